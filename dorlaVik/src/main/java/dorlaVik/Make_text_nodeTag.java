/*
 * Creates a DOM text node holding the text attribute and publishes it as a page variable named by
 * id. doStartTag stores the handler under id, then overwrites it with the node from
 * setValueOfVariable_text_node; the body is included once and the rest of the page always runs.
 */
package dorlaVik;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

import org.w3c.dom.Document;
import org.w3c.dom.Text;

public class Make_text_nodeTag
    extends TagSupport

{
    /**
     * Owner of the new node; it must be set, or createTextNode is called on null and throws
     * NullPointerException.
     */
    private Document document;
    private String text;
    private String id;

    public Make_text_nodeTag()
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
            throw new JspException("Make_text_nodeTag:: <make_text_node ... > tag is missing the required id attribute");
        // The handler itself is stored in page scope; the text node then replaces it under the
        // same name.
        pageContext.setAttribute(__id, this, PageContext.PAGE_SCOPE);
        __id = getId();
        if(__id != null)
        {
            Text valueObject = setValueOfVariable_text_node();
            // createTextNode returns a node, so the handler stored under id is replaced.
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

    public Text setValueOfVariable_text_node()
    {

      // The node is created unattached, with no parent, so it only enters the tree once inserted
      // elsewhere; characters such as < are kept as data, not parsed as markup.
      Text text_node = document.createTextNode( text );
      return text_node;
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
    public String getText() {
      return text;
    }
    public void setText(String newText) {
      text = newText;
    }
}
