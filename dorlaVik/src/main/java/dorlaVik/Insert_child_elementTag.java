/*
 * Inserts the child element into element, just before ref, when the start tag runs, and publishes
 * no scripting variable. Any DOM failure during the insert is rethrown as a JspTagException;
 * otherwise the body and the rest of the page run as usual.
 */
package dorlaVik;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

import org.w3c.dom.DOMException;
import org.w3c.dom.Element;

public class Insert_child_elementTag
    extends TagSupport
{
    private Element element = null;
    private Element child =null;
    /**
     * Reference sibling; when it is null, insertBefore appends child as the last child of element.
     */
    private Element ref =null;
    

    public Insert_child_elementTag()
    {
    }

    public boolean theBodyShouldBeEvaluated()
    {
        return true;
    }

    public void otherDoStartTagOperations() throws JspTagException
    {
        try
        {
           // Per DOM, a child already in a tree is first removed from its old parent; errors such
           // as ref not being a child of element, or child belonging to another document, raise
           // DOMException.
           element.insertBefore( child,ref );
        }
        catch ( DOMException dome )
        {
          throw new JspTagException ("insert_child_element tag:" + dome);
        }
    }

    public void otherDoEndTagOperations()
    {
    }

    public boolean shouldEvaluateRestOfPageAfterEndTag() //元々処理以降にあったページを表示してよい
    {
        return true;
    }

    public boolean theBodyShouldBeEvaluatedAgain() //対象物の挿入のみを行うタグなので evalBody を呼ばなくてよい
    {
        return false;
    }
    
    public int doStartTag() throws JspException
    {
        otherDoStartTagOperations();
        if(theBodyShouldBeEvaluated())
            return Tag.EVAL_BODY_INCLUDE;
        else
            return Tag.SKIP_BODY;
    }

    public int doEndTag() throws JspException
    {
        otherDoEndTagOperations();
        if(shouldEvaluateRestOfPageAfterEndTag())
            return Tag.EVAL_PAGE;
        else
            return Tag.SKIP_PAGE;
    }
      
    public Element getElement() {
      return element;
    }
    public void setElement(Element newElement) {
      element = newElement;
    }
    public Element getChild() {
      return child;
    }
    public void setChild(Element newChild) {
      child = newChild;
    }
    public Element getRef() {
      return ref;
    }
    public void setRef(Element newRef) {
      ref = newRef;
    }
}
