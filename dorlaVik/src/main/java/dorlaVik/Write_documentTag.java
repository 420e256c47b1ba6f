/*
 * Serializes a DOM document to a file when the tag opens. otherDoStartTagOperations opens
 * filepath, maps the encode attribute to a Java charset name plus an XML declaration, and writes
 * that declaration through fw_write. It then hands the document element to serializeNode, which
 * recursively writes elements, attributes and trimmed text with tab indentation through the shared
 * writer fw. Comments, processing instructions and other node kinds are dropped, and afterwards
 * the body is included and the page continues.
 */
package dorlaVik;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Write_documentTag extends TagSupport  { 

  private Document document;
  private String   filepath;
  private String   encode;
  private OutputStreamWriter fw;

  public void otherDoStartTagOperations() throws JspTagException {

    // encode is changed to a writer name below and set back at the end, so the attribute stays as
    // the page set it.
    String given = encode;
    FileOutputStream fs = null;

    try {

      fs = new FileOutputStream(filepath);

      String xml="";

      if (encode == null) { xml="<?xml version=\"1.0\"?>\n";}

      else {

        // Each branch pairs a charset name for OutputStreamWriter with the label put in the
        // declaration; e.g. Shift-JIS and SHIFT-JIS both write with SJIS but declare Shift-JIS.
        if (encode.equals("EUC-JP") || encode.equals("euc-jp")) {

            encode="euc-jp" ;
	    xml="<?xml version=\"1.0\" encoding=\"EUC-JP\"?>\n";
	}

        else if (encode.equals("Shift-JIS") || encode.equals("shift-jis") || encode.equals("SHIFT-JIS")) {

    	    // serializeNode compares encode with == against the literal "SJIS"; assigning the
    	    // literal here, even when the page already passed SJIS, yields that same interned
    	    // string, so CRLF line ends follow.
    	    encode="SJIS" ;
	    xml="<?xml version=\"1.0\" encoding=\"Shift-JIS\"?>\r\n";
	}

        else if (encode.equals("SJIS") || encode.equals("sjis")) {

    	    encode="SJIS" ;
	    xml="<?xml version=\"1.0\" encoding=\"SJIS\"?>\r\n";
	}

        else if (encode.equals("UTF-8") || encode.equals("utf-8")) {

    	    encode="utf-8" ;
	    xml="<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
	}

	else { xml="<?xml version=\"1.0\" encoding=\"" + encode + "\"?>\n";}
      }

      // fw is shared with serializeNode and fw_write, so those methods only work between this line
      // and the close below.
      // With no encode the writer uses the platform default charset.
      fw = (encode == null) ? new OutputStreamWriter(fs) : new OutputStreamWriter(fs,encode);

      fw_write(xml);

      Element docelm = document.getDocumentElement();
      serializeNode(docelm,0);

      fw.close();

    } catch (IOException e) {

      throw new JspTagException("write_document tag:"+e);
    } finally {

      encode = given;
      // Closes the file when writing failed; after fw.close() this does nothing.
      if (fs != null) try { fs.close(); } catch (IOException e) {}
    }
  }


  public boolean theBodyShouldBeEvaluated() {

    return true;
  }

  public void otherDoEndTagOperations() {
  }

  public boolean shouldEvaluateRestOfPageAfterEndTag() {

    return true;
  }

  public boolean theBodyShouldBeEvaluatedAgain() {

    return false;
  }

  public int doStartTag() throws JspException  {

    otherDoStartTagOperations();

    if (theBodyShouldBeEvaluated() == true) {

      return Tag.EVAL_BODY_INCLUDE;
    } else {
      return Tag.SKIP_BODY;
    }
  }

  public int doEndTag() throws JspException  {

    otherDoEndTagOperations() ;

    if (shouldEvaluateRestOfPageAfterEndTag() == true) {
 
      return Tag.EVAL_PAGE;
    } else {
      return Tag.SKIP_PAGE;
    }

  }


  public void serializeNode(Node node,int level) throws IOException {

    int type = node.getNodeType();

    switch (type)  { 

      case Node.TEXT_NODE:

        String text = node.getNodeValue();
        // Text is trimmed, so whitespace-only text nodes from a parsed document vanish and the
        // tabs written here replace them.
        fw_write(escape(text.trim()));
     break;

     case Node.ELEMENT_NODE: {

       String tag = node.getNodeName();

       for (int j = 0; j < level; j++) fw_write("\t");

       fw_write("<" + tag);

       NamedNodeMap attribs = node.getAttributes();

       for (int i = 0 ; i < attribs.getLength() ; i++)	{

         Node attrib = attribs.item( i );
         fw_write(" ");

         String name = attrib.getNodeName();
         fw_write(name);
	   
         fw_write("=");
	   
	   
         fw_write("\"");
         String value = attrib.getNodeValue();
	   
         fw_write(escape(value));
         fw_write("\"");

       }

       fw_write(">");


       NodeList children = node.getChildNodes();
       // Element children decide the layout: if any exist, a newline follows the start tag and
       // children are indented one tab deeper; otherwise text stays inline, as in <b>x</b>.
       boolean	hasElementChildren = false;

       for (int i = 0; i < children.getLength(); i++) {

         if (children.item(i).getNodeType() == Node.ELEMENT_NODE ) {

	   hasElementChildren = true;
	   break;
	 }
       }

       if (hasElementChildren) {

         if (encode == "SJIS") fw_write("\r");
         fw_write("\n");
         level++;
       }

       for (int l=0; l < children.getLength(); l++) {

         Node child = children.item(l);
         serializeNode(child,level);
       }

       // level is a local copy, so this only undoes the increment above; without element children
       // it drops below the caller's level, which has no effect because the indent loop below is
       // then skipped.
       level--;


       if (hasElementChildren) {
            for (int k = 0; k < level; k++) fw_write("\t");
       }

       if (encode == "SJIS") {

	 fw_write("</" + tag + ">\r\n");
       } else {

	 fw_write("</" + tag + ">\n");
       }
     }
     break;

     default:
     break;
    }

    return;
  }

  // Escapes the XML markup characters of a text or attribute value
  private static String escape(String s) {

    // Apostrophes are kept, which works because attribute values are always written inside double
    // quotes.
    StringBuffer buf = new StringBuffer();

    for (int i = 0; i < s.length(); i++) {

      char c = s.charAt(i);

      switch (c) {
        case '&': buf.append("&amp;"); break;
        case '<': buf.append("&lt;"); break;
        case '>': buf.append("&gt;"); break;
        case '"': buf.append("&quot;"); break;
        default: buf.append(c);
      }
    }

    return buf.toString();
  }

  public void fw_write(String s) throws IOException {

    fw.write(s,0,s.length());
    return;
  }


  public Document getDocument() {

    return document;
  }

  public void setDocument(Document value) {

    document = value;
  }

  public String getFilepath() {

    return filepath;
  }

  public void setFilepath(String value) {

    filepath = value;
  }

  public String getEncode() {

    return encode;
  }

  public void setEncode(String value) {

    encode = value;
  }

}
