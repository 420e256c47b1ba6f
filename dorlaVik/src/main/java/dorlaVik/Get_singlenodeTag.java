/*
 * Resolves a slash-separated element path against a DOM Document and publishes the first matching
 * element as a page-scope variable named by id, for a JSP custom tag. doStartTag first stores the
 * handler itself under id, then asks setValueOfVariable_node, which here always yields null, and
 * finally runs otherDoStartTagOperations, which does the real walk and overwrites the attribute.
 * Each path step calls get_childs to collect the direct element children with that name and keeps
 * only the first. The body is included once and the rest of the page always runs.
 */
package dorlaVik;

import java.util.ArrayList;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Get_singlenodeTag
    extends TagSupport

{
    private String id = null;
    private String path = null;
    /**
     * Starting point of the walk; the first path segment is matched against its children, so it
     * must name the root element.
     */
    private org.w3c.dom.Document document = null;

    /**
     * These values equal the DOM Node type codes; only ELEMENT_TYPE is tested, in get_childs.
     */
    static final int ELEMENT_TYPE = 1;
    static final int ATTR_TYPE = 2;
    static final int TEXT_TYPE = 3;
    static final int CDATA_TYPE = 4;
    static final int ENTITYREF_TYPE = 5;
    static final int ENTITY_TYPE = 6;
    static final int PROCINSTR_TYPE = 7;
    static final int COMMENT_TYPE = 8;
    static final int DOCUMENT_TYPE = 9;
    static final int DOCTYPE_TYPE = 10;
    static final int DOCFRAG_TYPE = 11;
    static final int NOTATION_TYPE = 12;
    
    public Get_singlenodeTag()
    {
    }

    public boolean theBodyShouldBeEvaluated()
    {
        return true;
    }

    public void otherDoStartTagOperations()
    {
      // Example: " /a//b/ " trims to "/a//b/"; the loop skips the empty pieces before each slash
      // and collects [a, b], and the tail after the last slash is empty, so nothing more is added.
      int index = 0;
      ArrayList path_array = new ArrayList();
      // The walk works on a local copy, so the path field stays as the page set it.
      String path = this.path.trim();
      
      // split the path on '/' and walk down to the first matching child at each step
      while (( index = path.indexOf('/') ) != -1 )
      {
        if ( index != 0 ) path_array.add( path.substring(0,index) );
        path = path.substring( index+1, path.length() );
      }
      if ( !path.equals("") ) path_array.add( path );
      
      // An empty or all-slash path leaves node as the document itself, and that is what gets
      // published.
      org.w3c.dom.Node node = document;
      ArrayList node_array = new ArrayList();
      for ( int i = 0; i<path_array.size() ; i++)
      {
        path = (String) path_array.get(i);
        node_array = get_childs( node,path );
        // Takes the first matching child; if a step matches none, the result is null.
        if ( node_array.size() < 1 ) { node = null; break; }
        node = (Node)node_array.get(0);
      }
      // Page scope; this replaces whatever doStartTag stored under the same id, and a null node
      // removes it, so the variable is null.
      super.pageContext.setAttribute(id, node);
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
            throw new JspException("Get_singlenodeTag:: <get_singlenode ... > tag is missing the required id attribute");
        // Page scope is given explicitly here, while later writes use the two-argument form, which
        // also targets page scope.
        pageContext.setAttribute(__id, this, PageContext.PAGE_SCOPE);
        __id = getId();
        if(__id != null)
        {
            Node valueObject = setValueOfVariable_node();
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

    public Node setValueOfVariable_node()
    {
        return null;
    }

    /**
     * Looks one level down only, so grandchildren are never matched; the result keeps document
     * order, so index 0 is the earliest sibling with that name, and an empty list means no match.
     */
    public ArrayList get_childs( org.w3c.dom.Node node,String nodename)
    {

      org.w3c.dom.NodeList nodeList = node.getChildNodes();
      ArrayList matches = new ArrayList();
      for( int i=0; i < nodeList.getLength(); i++){
         node = nodeList.item( i );
         int type = node.getNodeType();
         switch ( type ) {
            case ELEMENT_TYPE:
               String name = node.getNodeName();
               if ( !(name.startsWith("#"))) {
                 if ( name.equals(nodename) ) {matches.add( node );}
                 break;
               }
          }
        }
      return matches;

    }

    public String getId() {
      return id;
    }
    public void setId(String newId) {
      id = newId;
    }
    public String getPath() {
      return path;
    }
    public void setPath(String newPath) {
      path = newPath;
    }
    public Document getDocument() {
      return document;
    }
    public void setDocument(Document newDocument) {
      document = newDocument;
    }
}
