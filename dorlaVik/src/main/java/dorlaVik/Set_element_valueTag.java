/*
 * Replaces the text content of a DOM element, either from the text attribute or, when that is
 * unset, from the tag's evaluated body. doStartTag applies text at once. doAfterBody then passes
 * the buffered body to writeTagBodyContent, which uses it only if text was null and discards it,
 * so nothing reaches the page output. add_text removes every direct text child of the element and
 * appends a single new text node, leaving element children in place.
 */
package dorlaVik;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class Set_element_valueTag extends BodyTagSupport {

   private Element element;
   private String text;

  public void otherDoStartTagOperations() throws JspTagException  { 

    if (text != null) {

	add_text(text);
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
      // EVAL_BODY_TAG makes the container buffer the body in a BodyContent, which doAfterBody
      // reads instead of it going to the page.
      return BodyTagSupport.EVAL_BODY_TAG;
    } else {
      return BodyTagSupport.SKIP_BODY;
    }
  }

  public int doEndTag() throws JspException {
    otherDoEndTagOperations() ;

    if (shouldEvaluateRestOfPageAfterEndTag() == true) {
      return BodyTagSupport.EVAL_PAGE;
    } else {
      return BodyTagSupport.SKIP_PAGE;
    }
  }


  public int doAfterBody() throws JspException  {
    try {

      JspWriter		out         = getPreviousOut();
      BodyContent	bodyContent = getBodyContent();

      writeTagBodyContent(out, bodyContent) ;

    } catch (Exception ex) {
      throw new JspException(
                      "error in Set_element_valueTag: " + ex);
    }

    if (theBodyShouldBeEvaluatedAgain())
      return BodyTagSupport.EVAL_BODY_TAG;
    else
      return BodyTagSupport.SKIP_BODY;
  }


  public void writeTagBodyContent(JspWriter out,
                         			BodyContent bodyContent)
     throws IOException, JspTagException {

    // The attribute wins over the body: with text set, the element was already updated at start
    // and the body text is ignored.
    if (bodyContent != null && text == null) {

	String	body = bodyContent.getString();
	add_text(body);

    }

    // Clearing the buffer keeps the body out of the page, since out is never written to.
    bodyContent.clearBody() ;
  }



  public void add_text(String text) throws JspTagException {

    Document	document	= element.getOwnerDocument();
    Node	node		;
    Text 	text_node	= document.createTextNode(text);
           
    NodeList 	nodelist	= element.getChildNodes();
    int 	len      	= nodelist.getLength();

    try {

        // The child list is live, so walk it backwards while removing text nodes
        for (int i=len-1; i>=0; i--) {
            node = nodelist.item(i);

	    // Only direct text children go; CDATA sections and child elements keep their own text,
	    // e.g. <a>x<b>y</b>z</a> becomes <a><b>y</b>new</a>.
	    if (node.getNodeType() == Node.TEXT_NODE) {

		element.removeChild(node);
	    }
	}

	element.appendChild(text_node);

        } catch (DOMException dome) {

          throw new JspTagException("set_element_value tag:"+dome);
        }
    }

  public Element getElement() {

    return element;
  }
  public void setElement(Element value) {

    element  = value;
  }

  public String getText() {

    return text;
  }
  public void setText(String value) {

    text  = value;
  }
}
