package dorlaVik;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.w3c.dom.NodeList;

/**
 * Publishes the length of the nodelist attribute as an Integer in page scope under the id
 * attribute.
 */
public class Get_sizeTag
    extends TagSupport

{
    private String id = null;
    private NodeList nodelist = null;

    public Get_sizeTag()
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
            throw new JspException("Get_sizeTag:: <get_size ... > tag is missing the required id attribute");
        // The handler itself is kept in page scope under the same name, until the result replaces
        // it.
        pageContext.setAttribute(__id, this, pageContext.PAGE_SCOPE);
        __id = getId();
        if(__id != null)
        {
            Integer valueObject = setValueOfVariable_size();
            if(valueObject != null)
                pageContext.setAttribute(__id, valueObject);
        }
        otherDoStartTagOperations();
        if(theBodyShouldBeEvaluated())
            return 1;
        else
            return 0;
    }

    public int doEndTag() throws JspException {

        otherDoEndTagOperations();
        if(shouldEvaluateRestOfPageAfterEndTag())
            return 6;
        else
            return 5;
    }

    public Integer setValueOfVariable_size()
    {
      // An empty list gives 0; a null nodelist throws NullPointerException here. The count is
      // taken once, at the start tag.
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
