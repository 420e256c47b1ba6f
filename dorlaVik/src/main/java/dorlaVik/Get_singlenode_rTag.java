package dorlaVik;

import java.util.ArrayList;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Like Get_singlenodeTag, but walks the slash-separated path from the node attribute instead of a
 * document root, and publishes the result through doStartTag.
 */
public class Get_singlenode_rTag
    extends TagSupport

{
    private String id = null;
    private org.w3c.dom.Node node = null;
    private String path = null;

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

    public Get_singlenode_rTag()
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
            throw new JspException("Get_singlenode_rTag:: <get_singlenode_r ... > tag is missing the required id attribute");
        // The handler itself goes to page scope; the attribute set below under the same id holds
        // the found node, and with no node it is removed, so the variable is null.
        pageContext.setAttribute(__id, this, PageContext.PAGE_SCOPE);
        __id = getId();
        if(__id != null)
        {
            Node valueObject = setValueOfVariable_node();
            if(valueObject != null)
                pageContext.setAttribute(__id, valueObject);
            else pageContext.removeAttribute(__id, PageContext.PAGE_SCOPE);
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
    public org.w3c.dom.Node getNode() {
      return node;
    }
    public void setNode(org.w3c.dom.Node newNode) {
      node = newNode;
    }
    public String getPath() {
      return path;
    }
    public void setPath(String newPath) {
      path = newPath;
    }
    public Node setValueOfVariable_node()
    {
      int index = 0;
      ArrayList path_array = new ArrayList();
      // The walk works on local copies, so the attribute fields stay as the page set them.
      Node node = this.node;
      String path = this.path.trim();

      // split the path on '/' and walk down from the given node to the first matching child at each step
      while (( index = path.indexOf('/') ) != -1 )
      {
        // Leading, trailing and doubled slashes give no segment: "a//b/" becomes ["a", "b"].
        if ( index != 0 ) path_array.add( path.substring(0,index) );
        path = path.substring( index+1, path.length() );
      }
      if ( !path.equals("") ) path_array.add( path );

      ArrayList node_array = new ArrayList();
      for ( int i = 0; i<path_array.size(); i++)
      {
        path = (String) path_array.get(i);
        node_array = get_childs( node,path );
        // If a step has no matching child, the result is null; an empty path returns the given
        // node unchanged.
        if ( node_array.size() < 1 ) return null;
        node = (Node)node_array.get(0);
      }
      return node;
    }

    /**
     * Returns the direct element children named exactly nodename, in document order.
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
                 if ( name.equals(nodename) ) matches.add( node );
                 break;
               }
          }
        }
      return matches;

    }
}
