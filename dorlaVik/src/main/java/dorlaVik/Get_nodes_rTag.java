package dorlaVik;

import javax.servlet.jsp.tagext.TagSupport;

/**
 * Tag handler that walks a slash-separated path through direct children, starting at the node
 * attribute. It exposes, under the id name, the list of children that match the last segment.
 */
public class Get_nodes_rTag extends TagSupport
{
    // Instance variables
    private java.lang.String id;
    private java.lang.String path;
    private org.w3c.dom.Node node;

    // Constants (Node Type)
    static final int ELEMENT_TYPE = 1;
    /**
     * Like ELEMENT_TYPE, these mirror the DOM Node type codes returned by getNodeType(), which
     * get_childs switches on.
     */
    static final int	ATTR_TYPE	 = 2;
    static final int TEXT_TYPE	= 3;
    static final int	CDATA_TYPE	= 4;
    static final int ENTITYREF_TYPE	= 5;
    static final int ENTITY_TYPE = 6;
    static final int PROCINSTR_TYPE	= 7;
    static final int COMMENT_TYPE	= 8;
    static final int DOCUMENT_TYPE	= 9;
    static final int DOCTYPE_TYPE	= 10;
    static final int DOCFRAG_TYPE	= 11;
    static final int NOTATION_TYPE	= 12;

    // Creation-customizable methods:
    public void otherDoStartTagOperations()
    {
        // Default implementation does nothing
        // Intended to be customized in subclasses
    }

    public boolean theBodyShouldBeEvaluated()
    {
        // Default implementation
        return true;
    }

    public void otherDoEndTagOperations()
    {
        // Default implementation does nothing
        // Intended to be customized in subclasses
    }

    public boolean shouldEvaluateRestOfPageAfterEndTag()
    {
        // Default implementation
        return true;
    }

    /**
    * Do something to handle the re-evaluation of the tag's body
    * @return false to end the iteration over the body
    */
    public boolean theBodyShouldBeEvaluatedAgain()
    {
        // Default implementation
        return false;
    }

    // Tag handler methods
    public int doStartTag() throws javax.servlet.jsp.JspException
    {
        // The handler is stored in page scope under id before the value is computed. The result
        // then replaces it under the same id.
        String referenceID = getId();
        if ( referenceID == null )
        {
            throw new javax.servlet.jsp.JspException("Get_nodes_rTag:: <get_nodes_r ... > tag is missing the required id attribute");
        }
        // Expose this implicit object as a scripting variable
        super.pageContext.setAttribute(referenceID, this, javax.servlet.jsp.PageContext.PAGE_SCOPE);

        // appropriately create and initialize all scripting variables
        String nameVar = getId();
        if ( nameVar != null )
        {
            java.util.ArrayList valueObject = setValueOfVariable_nodeArray();
            if ( valueObject != null)
            {
                // Expose variable as a scripting variable
                super.pageContext.setAttribute(nameVar, valueObject);
            }
        }


        otherDoStartTagOperations();
        // Now, evaluate the body (or not!)
        if (theBodyShouldBeEvaluated())
            return javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE;
        else
            return javax.servlet.jsp.tagext.BodyTagSupport.SKIP_BODY;
    }

    public int doEndTag() throws javax.servlet.jsp.JspException
    {
        otherDoEndTagOperations();
        // Determine whether or not the rest of page should be evaluated
        if (shouldEvaluateRestOfPageAfterEndTag())
            return javax.servlet.jsp.tagext.BodyTagSupport.EVAL_PAGE;
        else
            return javax.servlet.jsp.tagext.BodyTagSupport.SKIP_PAGE;
    }



    // Getter and setter methods
    public java.lang.String getId()
    {
        return this.id;
    }

    public void setId(java.lang.String value)
    {
        this.id = value;
    }

    public java.lang.String getPath()
    {
        return this.path;
    }

    public void setPath(java.lang.String value)
    {
        this.path = value;
    }


    public org.w3c.dom.Node getNode()
    {
        return this.node;
    }

    public void setNode(org.w3c.dom.Node value)
    {
        this.node = value;
    }

    /**
     * Unlike the getElementsByTagName-based tags, each step looks only at direct children.
     * Example: path "a/b" from a node with two a children returns only the b children of the first
     * a. An empty path returns the initial empty list, which is non-null and so is still exposed.
     * A segment with no matching child ends the walk with an empty list.
     */
    public java.util.ArrayList setValueOfVariable_nodeArray()
    {
        // The walk works on local copies, so the attribute fields stay as the page set them.
        java.lang.String path = this.path;
        org.w3c.dom.Node node = this.node;
        int index = 0;
        java.util.ArrayList path_array = new java.util.ArrayList();
        java.util.ArrayList node_array = new java.util.ArrayList();

        //stringのトリミング
       	path = path.trim();

        //分割
        while( (index = path.indexOf('/')) != -1){
	        if(index !=0) path_array.add(path.substring(0, index));
        	path = path.substring(index+1, path.length());	// pathを修正
        }
        if(!path.equals("")) path_array.add(path);

        for(int i = 0 ; i < path_array.size(); i++){
        		path = (String)path_array.get(i);
				node_array = get_childs(node, path);
        		if(node_array.size() < 1) break;
        		node = (org.w3c.dom.Node)node_array.get(0);
		}

        return(node_array);

    }



    // Collects the element children of node whose name equals nodename
    public java.util.ArrayList get_childs(org.w3c.dom.Node node, String nodename)
    {
        org.w3c.dom.NodeList nodeList = node.getChildNodes();
        java.util.ArrayList matches = new java.util.ArrayList();

        for (int i = 0; i < nodeList.getLength(); i++) {
            node = nodeList.item(i);
            int type = node.getNodeType();
            switch (type) {
                case ELEMENT_TYPE:
                    String name = node.getNodeName();
                    // DOM gives '#'-prefixed names such as #text to non-element nodes. This guard
                    // skips any element whose name starts with '#'.
                    if (name.startsWith("#")) {
                        // do nothing
                    } else {
			            if(node.getNodeName().equals(nodename)) matches.add(node);
                    }
                    break;
                default:
                    // do nothing
            }
        }
         return matches;
   }



}
