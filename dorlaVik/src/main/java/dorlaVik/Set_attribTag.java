/*
 * Sets one attribute on a DOM element when the tag opens. The container injects element,
 * attrib_name and attrib_value through the setters, then doStartTag calls
 * otherDoStartTagOperations to apply them. After that the body is included as it is and the rest
 * of the page runs.
 */
package dorlaVik;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

import org.w3c.dom.DOMException;
import org.w3c.dom.Element;

public class Set_attribTag extends TagSupport { 

  private Element element;
  private String attrib_name;
  private String attrib_value;

  public void otherDoStartTagOperations() throws JspTagException {

    // setAttribute replaces any earlier value under the same name; a DOMException, such as for an
    // invalid name or a read-only element, is rewrapped as a JspTagException so the page sees a
    // tag error.
    try { element.setAttribute(attrib_name, attrib_value); }
    catch (DOMException dome) {

      throw new JspTagException("set_attrib tag:"+dome);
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

  /**
   * The attribute is set before the body runs, so code in the body already sees the new value.
   */
  public int doStartTag() throws JspException  {
    otherDoStartTagOperations();

    if (theBodyShouldBeEvaluated() == true) {
      return Tag.EVAL_BODY_INCLUDE;
    } else {
      return Tag.SKIP_BODY;
    }
  }

  public int doEndTag() throws JspException {
    otherDoEndTagOperations() ;

    if (shouldEvaluateRestOfPageAfterEndTag() == true) {
      return Tag.EVAL_PAGE;
    } else {
      return Tag.SKIP_PAGE;
    }
  }


  public String getAttrib_name() {

    return attrib_name;
  }

  public void setAttrib_name(String value) {

    attrib_name = value;
  }

  public String getAttrib_value() {

    return attrib_value;
  }

  public void setAttrib_value(String value) {

    attrib_value = value;
  }

  public Element getElement() {

    return element;
  }

  public void setElement(Element value) {

    element = value;
  }

}
