/*
 * Creates a new element with the given name in a document and publishes it as a page variable
 * named by id. doStartTag stores the handler under id, then overwrites it with the result of
 * setValueOfVariable_element; the body is included once and the rest of the page always runs.
 */
package dorlaVik;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Make_elementTag
    extends TagSupport

{
    private String id = null;
    private Document document = null;
    /**
     * Tag name handed unchanged to createElement; it is not trimmed or checked here, so any
     * validation is left to the DOM.
     */
    private String element_name = null;

    public Make_elementTag()
    {
    }

    public boolean theBodyShouldBeEvaluated()
    {
        return true;
    }

    public void otherDoStartTagOperations()
    {
    }

    public void otherDoEndTagOperations()
    {
    }

    public boolean shouldEvaluateRestOfPageAfterEndTag() //元々処理以降にあったページを表示してよい
    {
        return true;
    }

    public boolean theBodyShouldBeEvaluatedAgain()
    {
        return false;
    }

    public int doStartTag() throws JspException {

        String __id = getId();
        if(__id == null)
            throw new JspException("Make_elementTag:: <make_element ... > tag is missing the required id attribute");
        // The handler goes to page scope; the created element then replaces it under the same
        // name.
        pageContext.setAttribute(__id, this, PageContext.PAGE_SCOPE);
        __id = getId();
        if(__id != null)
        {
            Element valueObject = setValueOfVariable_element();
            // A created element is never null, so the handler stored above is always replaced.
            if(valueObject != null)
                pageContext.setAttribute(__id, valueObject);
        }
        otherDoStartTagOperations();
        if(theBodyShouldBeEvaluated())
            return Tag.EVAL_BODY_INCLUDE;
        else
            return Tag.SKIP_BODY;
    }

    public int doEndTag() throws JspException {

        otherDoEndTagOperations();
        if(shouldEvaluateRestOfPageAfterEndTag())
            return Tag.EVAL_PAGE;
        else
            return Tag.SKIP_PAGE;
    }

    /**
     * The new element belongs to document but has no parent yet, so it stays out of the tree until
     * inserted, for example by the insert_child_element tag. An illegal name, such as one with a
     * space, makes DOM throw DOMException, rethrown as JspTagException.
     */
    public Element setValueOfVariable_element() throws JspTagException
    {
        try{

          Element element = document.createElement(element_name);
          return element;
        }
        catch ( DOMException dome )
        {
          throw new JspTagException ("make_element tag:" + dome);
        }
    }

    public String getId() {
      return id;
    }
    public void setId(String newId) {
      id = newId;
    }
    public Document getDocument() {
      return document;
    }
    public void setDocument(Document newDocument) {
      document = newDocument;
    }
    public String getElement_name() {
      return element_name;
    }
    public void setElement_name(String newElement_name) {
      element_name = newElement_name;
    }
}
