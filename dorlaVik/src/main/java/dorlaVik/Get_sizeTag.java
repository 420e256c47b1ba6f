/*
 * Publishes the length of a NodeList attribute as an Integer page variable named by id. doStartTag
 * first stores the handler under id, then replaces it with the count from setValueOfVariable_size;
 * the body is included once and the rest of the page always runs.
 */
package dorlaVik;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

import org.w3c.dom.NodeList;

public class Get_sizeTag
    extends TagSupport

{
    private String id = null;
    /**
     * Must be set before the start tag: the count is read straight from it, so a null list makes
     * setValueOfVariable_size throw NullPointerException.
     */
    private NodeList nodelist = null;

    public Get_sizeTag()
    {
    }

    public boolean theBodyShouldBeEvaluated()
    {
        return true;
    }

    /**
     * Hook kept empty; all work happens in setValueOfVariable_size.
     */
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
            throw new JspException("Get_sizeTag:: <get_size ... > tag is missing the required id attribute");
        // The handler itself is kept in page scope under the same name, until the result replaces
        // it.
        pageContext.setAttribute(__id, this, PageContext.PAGE_SCOPE);
        __id = getId();
        if(__id != null)
        {
            Integer valueObject = setValueOfVariable_size();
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

    public Integer setValueOfVariable_size()
    {
      // Never null, so the count always overwrites the handler stored under id; an empty list
      // gives 0.
      return new Integer(nodelist.getLength());
    }

    public String getId() {
      return id;
    }
    public void setId(String newId) {
      id = newId;
    }
    public NodeList getNodelist() {
      return nodelist;
    }
    public void setNodelist(org.w3c.dom.NodeList newNodelist) {
      nodelist = newNodelist;
    }
}
