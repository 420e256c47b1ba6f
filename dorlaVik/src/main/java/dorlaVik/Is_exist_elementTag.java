/*
 * Tests whether a slash-separated element path can be followed from a document or from a given
 * element, and publishes the answer as the Boolean page variable "exist". doStartTag stores the
 * handler under id, then calls setValueOfVariable_exist, which splits the path, checks that
 * exactly one starting point was given and searches step by step. Unlike the get_singlenode tags,
 * each step searches every descendant rather than only direct children. The body is included once
 * and the rest of the page always runs.
 */
package dorlaVik;

import java.util.ArrayList;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Is_exist_elementTag
    extends TagSupport

{
    private String id = null;
    private Document document = null;
    /**
     * Alternative starting point to document; setting both or neither makes the lookup throw
     * JspTagException.
     */
    private Element element = null;
    private String path = null;

    public Is_exist_elementTag()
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
            throw new JspException("Is_exist_elementTag:: <is_exist_element ... > tag is missing the required id attribute");
        // id is required and names the page-scope handler, but the result is always published as
        // "exist", not under id.
        pageContext.setAttribute(__id, this, PageContext.PAGE_SCOPE);
        __id = "exist";
        if(__id != null)
        {
            Boolean valueObject = setValueOfVariable_exist();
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
    public Element getElement() {
      return element;
    }
    public void setElement(Element newElement) {
      element = newElement;
    }
    public String getPath() {
      return path;
    }
    public void setPath(String newPath) {
      path = newPath;
    }
    /**
     * Never returns null, so "exist" is always set. path must be non-null, since trim is called on
     * it before anything is checked.
     */
    public Boolean setValueOfVariable_exist() throws JspTagException
    {
        Boolean exist = Boolean.TRUE;
        // The walk works on local copies, so the attribute fields stay as the page set them.
        String path = this.path;
        Element element = this.element;
        int index = 0;
        ArrayList path_array = new ArrayList();
        path = path.trim();
        
        // Example: "a//b/" yields [a, b]; empty pieces before a slash are dropped.
        while (( index = path.indexOf('/') ) != -1 )
        {
          if ( index != 0 ) path_array.add( path.substring(0,index) );
          path = path.substring( index+1, path.length() );
        }
        if ( !path.equals("") ) path_array.add( path );
// exactly one of document or element must be given
if (document == null && element == null)
{
  throw new JspTagException("is_exist_element tag:document か　element 属性を指定してください。");
}
else if ( document != null && element != null)
{
  throw new JspTagException("is_exist_element tag:document か　element 属性の一方のみを指定してください。");
}

        NodeList nodeList;
        // An empty or all-slash path names no element.
        if (path_array.size() < 1) return Boolean.FALSE;
        // getElementsByTagName matches at any depth in document order, so item(0) is the first
        // such element anywhere below the start point, or null when the list is empty.
        if (element == null)
        {
          path = (String)path_array.get(0);
          nodeList = document.getElementsByTagName(path);
          if (nodeList.getLength() < 1) exist = Boolean.FALSE;
          element = (Element)nodeList.item(0);
        }
        else
        {
          path = (String)path_array.get(0);
          nodeList = element.getElementsByTagName(path);
          if (nodeList.getLength() < 1) exist = Boolean.FALSE;
          element = (Element)nodeList.item(0);
        }
        // The loop runs only if the first step found an element, so the null left by item(0) on a
        // miss is never searched from.
        if (path_array.size() > 1 && exist == Boolean.TRUE )
        {
          for( int i = 1; i < path_array.size(); i++)
          {
            path = (String)path_array.get(i);
            // Example: path "a/b" from a document finds the first a anywhere, then looks for a b
            // anywhere inside that a; a b elsewhere does not count.
            nodeList = element.getElementsByTagName(path);
            if (nodeList.getLength() < 1) 
            {
              exist = Boolean.FALSE;
              break;
            }
            element = (Element)nodeList.item(0);
          } 
        }
      return exist;
    }
}
