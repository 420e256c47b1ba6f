/*
 * Tests pDom by parsing XML from files that a TemporaryFolder rule creates and removes for each
 * test, then checking what its lookup, build, delete and write methods return or throw. sample
 * builds one fixed tree that most of the tests read. assertThrows passes only when the call throws
 * an exception whose message contains the given text. JUnit makes a new instance for each test, so
 * each test starts with a fresh pDom and folder, but the cases inside one test share a single
 * bean.
 */
package pdom;

import static org.junit.Assert.*;

import java.beans.PropertyChangeEvent;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class pDomTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final pDom dom = new pDom();

	/**
	 * The text is written as UTF-8, and newFile fails when the name already exists, so each name
	 * is used once per test.
	 */
	private File file(String name, String text) throws Exception {
		File f = tmp.newFile(name);
		Files.write(f.toPath(), text.getBytes("UTF-8"));
		return f;
	}

	/** root has two a; the first holds item "one" and, one level down, b/item "two". */
	private Document sample() throws Exception {
		// The text nodes "x" and "y" around the first item are what get_element_value later joins
		// into "xy".
		return dom.create_document(file("s.xml",
				"<root><a n=\"1\">x<item>one</item>y<b><item>two</item></b></a><a n=\"2\"><item>three</item></a></root>").getPath());
	}

	/**
	 * fail throws an AssertionError, which is not an Exception, so it escapes the catch and a call
	 * that does not throw still fails the test.
	 */
	private static void assertThrows(String message, Exec e) {
		try {
			e.run();
			fail("no Exception: " + message);
		} catch (Exception ex) {
			assertTrue(ex.getMessage(), ex.getMessage().contains(message));
		}
	}

	/**
	 * Unlike Runnable, this lets the lambdas throw checked exceptions.
	 */
	private interface Exec { void run() throws Exception; }

	@Test
	public void createDocumentParsesAFileOrStartsEmpty() throws Exception {
		assertEquals("root", sample().getDocumentElement().getTagName());
		// Without a path the document is empty and has no root element.
		assertNull(dom.create_document().getDocumentElement());
		String missing = new File(tmp.getRoot(), "none.xml").getPath();
		String bad = file("bad.xml", "<root><a></root>").getPath();
		assertThrows("create_document :", () -> dom.create_document(missing));
		assertThrows("create_document :", () -> dom.create_document(bad));
	}

	@Test
	public void pathLookupsFollowTheFirstMatchAndSearchAllDescendants() throws Exception {
		Document doc = sample();
		Element root = doc.getDocumentElement();
		// Empty segments from the slashes are ignored, and "a" follows only the first match.
		// "item" is then searched among all descendants of that a, giving "one" and the nested
		// b/item "two", while "three" under the second a is left out.
		NodeList items = dom.get_elements(doc, "/root//a/item/");
		assertEquals(2, items.getLength());
		assertEquals("two", items.item(1).getTextContent());
		assertEquals(3, dom.get_elements(root, "item").getLength());
		assertEquals("one", dom.get_first_element(doc, "a/item").getTextContent());
		assertEquals("two", dom.get_first_element(root, "b/item").getTextContent());
		// Each failing lookup names the segment it could not find.
		assertThrows("get_elements :x", () -> dom.get_elements(doc, "root/x"));
		assertThrows("get_elements :x", () -> dom.get_elements(root, "x"));
		assertThrows("get_first_element :x", () -> dom.get_first_element(doc, "x/a"));
		assertThrows("get_first_element :x", () -> dom.get_first_element(root, "a/x"));
		// is_exist_element returns Boolean.FALSE instead of throwing when a segment is missing.
		assertEquals(Boolean.TRUE, dom.is_exist_element(doc, "root/a/b/item"));
		assertEquals(Boolean.FALSE, dom.is_exist_element(doc, "x/a"));
		assertEquals(Boolean.FALSE, dom.is_exist_element(doc, "root/x"));
		assertEquals(Boolean.TRUE, dom.is_exist_element(root, "b"));
		assertEquals(Boolean.FALSE, dom.is_exist_element(root, "x"));
		assertEquals(Boolean.FALSE, dom.is_exist_element(root, "a/x"));
	}

	@Test
	public void listAccessChecksEmptyListsAndTheIndexRange() throws Exception {
		Document doc = sample();
		NodeList as = dom.get_elements(doc, "a");
		assertEquals(Integer.valueOf(2), dom.get_size(as));
		assertEquals("2", dom.get_element(as, 1).getAttribute("n"));
		// getElementsByTagName gives an empty list, which is checked before the index.
		NodeList none = doc.getElementsByTagName("x");
		assertThrows("nodelistが空です", () -> dom.get_element(none, 0));
		// Size 2 allows only indexes 0 and 1, so both 2 and -1 are rejected.
		assertThrows("indexの値が範囲外です", () -> dom.get_element(as, 2));
		assertThrows("indexの値が範囲外です", () -> dom.get_element(as, -1));
	}

	@Test
	public void readingNamesValuesAndAttributes() throws Exception {
		Document doc = sample();
		Element a = dom.get_first_element(doc, "a");
		Element two = dom.get_first_element(a, "b/item");
		assertEquals("b", dom.get_element_name(dom.get_parent(two)));
		assertNull(dom.get_parent(doc.getDocumentElement()));
		// Yields 2 because it counts the nested b/item as well as the direct item.
		assertEquals(2, dom.get_child_elements(a, "item").getLength());
		// Only the direct text children of a are joined; b has none, so its value is the empty
		// string.
		assertEquals("xy", dom.get_element_value(a));
		assertEquals("", dom.get_element_value(dom.get_first_element(a, "b")));
		assertEquals("one", dom.get_child_value(a, "item"));
		assertThrows("get_child_value : x", () -> dom.get_child_value(a, "x"));
		assertEquals("1", dom.get_attrib(a, "n"));
	}

	@Test
	public void buildingAndDeleting() throws Exception {
		Document doc = dom.create_document();
		Element root = dom.make_element(doc, "root");
		dom.add_child_element(doc, root);
		// A document takes only one root element, so adding a second one fails.
		assertThrows("add_child_element :", () -> dom.add_child_element(doc, dom.make_element(doc, "other")));
		assertThrows("make_element :", () -> dom.make_element(doc, "1 bad"));
		Element b = dom.make_element(doc, "b");
		Element a = dom.make_element(doc, "a");
		Element c = dom.make_element(doc, "c");
		dom.add_child_element(root, b);
		// Inserts a before b; the call with a null ref appends c at the end.
		dom.insert_child_element(root, a, b);
		dom.insert_child_element(root, c, null);
		// Fails because b is a child of root, not of a.
		assertThrows("insert_child_element :", () -> dom.insert_child_element(a, c, b));
		dom.add_text_node(root, dom.make_text_node(doc, "old"));
		// The expected XML shows only "new", so the text set here replaces "old" instead of adding
		// to it.
		dom.set_element_value(root, "new");
		dom.set_attrib(root, "k", "v");
		assertEquals("<root k=\"v\"><a/><b/><c/>new</root>", xml(root));

		dom.del_child_element(root, b);
		// b is no longer a child of root, so deleting it again fails.
		assertThrows("del_child_element :", () -> dom.del_child_element(root, b));
		dom.del_text(root);
		dom.del_attrib(root, "k");
		assertEquals("<root><a/><c/></root>", xml(root));
	}

	private static String xml(Element e) {
		// Serializes with DOM Level 3 Load and Save and strips the XML declaration, so only the
		// element markup is compared.
		return ((org.w3c.dom.ls.DOMImplementationLS) e.getOwnerDocument().getImplementation()).createLSSerializer()
				.writeToString(e).replaceFirst("^<\\?xml[^>]*>", "");
	}

	@Test
	public void writeDocumentInEveryEncodingBranch() throws Exception {
		Document doc = dom.create_document(file("w.xml",
				"<root a=\"&amp;&lt;&gt;&quot;\">\n  <t>日本語 &amp; &lt;x&gt; \"q\"</t>\n</root>").getPath());
		// The writer indents with a tab instead of the two spaces in the source and escapes the
		// double quotes in the text as &quot;.
		String body = "<root a=\"&amp;&lt;&gt;&quot;\">\n\t<t>日本語 &amp; &lt;x&gt; &quot;q&quot;</t>\n</root>\n";
		// name given, name declared, charset of the bytes, line end
		String[][] cases = {
			{"EUC-JP", "EUC-JP", "EUC-JP", "\n"}, {"Shift-JIS", "Shift-JIS", "Shift_JIS", "\r\n"},
			{"UTF-8", "UTF-8", "UTF-8", "\n"},
			// an unlisted name, after listed ones on the same bean
			{"UTF-16", "UTF-16", "UTF-16", "\n"}, {"sjis", "SJIS", "Shift_JIS", "\r\n"},
		};
		// Every case runs on the same bean. "sjis" is declared as SJIS but encoded as Shift_JIS,
		// and the replace turns every "\n" in the expected text into that case's line end.
		for (String[] c : cases) {
			File f = tmp.newFile();
			dom.write_document(doc, f.getPath(), c[0]);
			String expected = ("<?xml version=\"1.0\" encoding=\"" + c[1] + "\"?>\n" + body).replace("\n", c[3]);
			assertEquals(c[0], expected, new String(Files.readAllBytes(f.toPath()), c[2]));
		}
		File f = tmp.newFile();
		// no name, after SJIS on the same bean
		dom.write_document(doc, f.getPath());
		// Without a name the declaration has no encoding attribute, and the bytes are read in the
		// platform default charset.
		assertEquals("<?xml version=\"1.0\"?>\n" + body,
				new String(Files.readAllBytes(f.toPath()), Charset.defaultCharset()));
	}

	@Test
	public void sampleProperty() {
		List<PropertyChangeEvent> events = new ArrayList<>();
		java.beans.PropertyChangeListener listener = events::add;
		dom.addPropertyChangeListener(listener);
		dom.setSampleProperty("x");
		// PropertyChangeSupport fires no event when the old and new values are equal and not null,
		// so this second set adds nothing.
		dom.setSampleProperty("x");
		assertEquals(1, events.size());
		assertEquals("SampleProperty", events.get(0).getPropertyName());
		assertNull(events.get(0).getOldValue());
		assertEquals("x", events.get(0).getNewValue());
		dom.removePropertyChangeListener(listener);
		// The listener has been removed, so the count stays at 1.
		dom.setSampleProperty("y");
		assertEquals(1, events.size());
	}
}
