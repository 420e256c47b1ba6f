/*
 * Starts an embedded Tomcat on a port the system picks, serves src/test/webapp from it, requests
 * JSP pages over HTTP and compares the trimmed body text with expected output. start must run
 * before any request, because it sets base, which get relies on. lookup.jsp and missing.jsp are
 * fetched once there, and each lookup test then reads one "key=value" line from them through line.
 * The write test is different: write.jsp answers with the path of a file it wrote, and the test
 * reads that file's bytes back in the charset it expects.
 */
package dorlaVik;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import org.apache.catalina.startup.Tomcat;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the JSP pages under src/test/webapp in an embedded Tomcat, which pools tag handlers as a
 * deployment does, and checks what they print. The pages load the library by its TLD uri.
 */
public class TagsTest {

	/**
	 * Shared by start and stop, so the same server that was started is the one shut down.
	 */
	private static Tomcat tomcat;
	private static String base;
	/** What lookup.jsp and missing.jsp print, requested once for all the lookup tests. */
	private static String lookup, missing;

	@BeforeClass
	public static void start() throws Exception {
		tomcat = new Tomcat();
		tomcat.setBaseDir(Files.createTempDirectory("tomcat").toString());
		// Port 0 lets the system pick a free port, so the real port is known only after start and
		// is read there.
		tomcat.setPort(0);
		// Creates the default connector; without one the server would start but not listen for
		// HTTP.
		tomcat.getConnector();
		tomcat.addWebapp("", new File("src/test/webapp").getAbsolutePath());
		tomcat.start();
		base = "http://localhost:" + tomcat.getConnector().getLocalPort() + "/";
		// Both pages are fetched only after base is set, because get builds its URL from it.
		lookup = get("lookup.jsp");
		missing = get("missing.jsp");
	}

	@AfterClass
	public static void stop() throws Exception {
		tomcat.stop();
		tomcat.destroy();
	}

	private static String get(String page) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(base + page).openConnection();
		// A status of 400 or more sends the body to the error stream, so a page that fails still
		// yields its text for comparison.
		InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// read returns -1 at the end of the stream, which stops the loop; with a non-empty buffer
		// it never returns 0.
		for (int n; (n = in.read(buf)) > 0;) bytes.write(buf, 0, n);
		in.close();
		// Trimming drops the blank lines that JSP directives leave before and after the printed
		// text.
		return bytes.toString("UTF-8").trim();
	}

	@Test
	public void getFirstElementAndIsExistElementOnPooledHandlers() throws Exception {
		// The second request can be served by handlers Tomcat pooled after the first, so matching
		// output both times shows that no attribute set in the first request carries over.
		for (int request = 0; request < 2; request++) {
			assertEquals("true,\nfalse,\nfalse,\none,two,two", get("first.jsp"));
		}
	}

	@Test
	public void getFirstElementErrors() throws Exception {
		assertEquals("get_first_element tag:document か\u3000element 属性の一方のみを指定してください。", get("first_error.jsp?c=both"));
		assertEquals("get_first_element tag:document か\u3000element 属性を指定してください。", get("first_error.jsp?c=neither"));
		assertEquals("get_first_element tag:zz要素がありません。", get("first_error.jsp?c=missing"));
	}

	/** The value on the line "key=value" of a page's text. */
	private static String line(String text, String key) {
		// Splits on "\n" only, and the first line starting with the key wins.
		for (String line : text.split("\n")) {
			if (line.startsWith(key + "=")) return line.substring(key.length() + 1);
		}
		// A missing key fails the test here instead of returning null to the assertion.
		throw new AssertionError(key + " not printed");
	}

	@Test
	public void getSingleElementSearchesDescendants() throws Exception {
		assertEquals("two", line(lookup, "single_element"));
		assertEquals("null", line(missing, "single_element"));
	}

	@Test
	public void getSingleElementR() throws Exception {
		assertEquals("one", line(lookup, "single_element_r"));
		assertEquals("null,null", line(missing, "single_element_r"));
	}

	@Test
	public void getElementsRListsTheLastSegmentBelowTheFirstMatch() throws Exception {
		assertEquals("two", line(lookup, "elements_r"));
		assertEquals("0", line(missing, "elements_r"));
	}

	@Test
	public void getSize() throws Exception {
		assertEquals("2", line(lookup, "size"));
	}

	@Test
	public void getNodesRFollowsDirectChildrenOnly() throws Exception {
		assertEquals("1:one", line(lookup, "nodes_r"));
		assertEquals("0", line(missing, "nodes_r"));
	}

	@Test
	public void getSinglenode() throws Exception {
		assertEquals("two", line(lookup, "singlenode"));
		assertEquals("null", line(missing, "singlenode"));
	}

	@Test
	public void getSinglenodeR() throws Exception {
		assertEquals("one", line(lookup, "singlenode_r"));
		assertEquals("null", line(missing, "singlenode_r"));
	}

	@Test
	public void getParent() throws Exception {
		assertEquals("b", line(lookup, "parent"));
		assertEquals("null", line(missing, "parent"));
	}

	@Test
	public void buildingTags() throws Exception {
		String page = get("build.jsp");
		// make_element, make_text_node, set_attrib, insert_child_element before ref
		assertEquals("m:made:v", line(page, "made"));
		// insert_child_element without ref appends
		assertEquals("z", line(page, "appended"));
		// set_element_value from text and from its body, which the page does not print
		assertEquals("by text|by body|one", line(page, "values"));
		String bad = line(page, "bad_name");
		assertTrue(bad, bad.startsWith("make_element tag:") && bad.contains("INVALID_CHARACTER_ERR"));
		bad = line(page, "bad_ref");
		assertTrue(bad, bad.startsWith("insert_child_element tag:") && bad.contains("NOT_FOUND_ERR"));
	}

	@Test
	public void writeDocumentInEveryEncodingBranch() throws Exception {
		// encode given, name declared, charset of the bytes, line end
		String[][] cases = {
			{"EUC-JP", "EUC-JP", "EUC-JP", "\n"}, {"shift-jis", "Shift-JIS", "Shift_JIS", "\r\n"},
			{"SJIS", "SJIS", "Shift_JIS", "\r\n"}, {"utf-8", "UTF-8", "UTF-8", "\n"},
			{"UTF-16", "UTF-16", "UTF-16", "\n"}, {null, null, System.getProperty("file.encoding"), "\n"},
		};
		for (String[] c : cases) {
			// With no enc parameter the page writes in its default branch, and the trimmed
			// response is taken as a file path.
			File f = new File(get(c[0] == null ? "write.jsp" : "write.jsp?enc=" + c[0]));
			// The bytes are decoded in the charset from the case, so a wrong encoding shows up as
			// mangled text or a mismatch.
			String text = new String(Files.readAllBytes(f.toPath()), c[2]);
			String declaration = c[1] == null ? "<?xml version=\"1.0\"?>" : "<?xml version=\"1.0\" encoding=\"" + c[1] + "\"?>";
			// The header must carry the declared name, every line must end with that case's line
			// end, and each nesting level is indented by one tab.
			assertTrue(text, text.startsWith(declaration + c[3] + "<root>" + c[3] + "\t<a n=\"1\">" + c[3] + "\t\t<item>one</item>"));
			// Checks that &, ", < and > come back escaped in both the attribute and the text, and
			// that the file ends with a line end after </root>.
			assertTrue(text, text.endsWith("\t<c t=\"&amp;&quot;\">日本語 &lt;&gt;</c>" + c[3] + "</root>" + c[3]));
		}
	}
}
