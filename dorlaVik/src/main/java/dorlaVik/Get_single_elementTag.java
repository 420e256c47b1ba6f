package dorlaVik;

import javax.servlet.jsp.tagext.TagSupport;

/**
 * Tag handler that resolves a slash-separated path from the document attribute to one element and
 * exposes it under the id name.
 */
public class Get_single_elementTag extends TagSupport
{
    // Instance variables
    private java.lang.String id;
    private java.lang.String path;
    private org.w3c.dom.Document document;

    // Constants (Node Type)
    static final int ELEMENT_TYPE = 1;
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
        String referenceID = getId();
        if ( referenceID == null )
        {
            throw new javax.servlet.jsp.JspException("Get_single_elementTag:: <get_single_element ... > tag is missing the required id attribute");
        }
        // Expose this implicit object as a scripting variable
        super.pageContext.setAttribute(referenceID, this, javax.servlet.jsp.PageContext.PAGE_SCOPE);

        // appropriately create and initialize all scripting variables
        String nameVar = getId();
        if ( nameVar != null )
        {
            org.w3c.dom.Element valueObject = setValueOfVariable_element();
            if ( valueObject != null)
            {
                // Expose variable as a scripting variable
                super.pageContext.setAttribute(nameVar, valueObject);
            }
            // With no match the variable is null, not the handler stored above.
            else super.pageContext.removeAttribute(nameVar, javax.servlet.jsp.PageContext.PAGE_SCOPE);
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



    /**
     * The first segment is searched across the whole document, and each later one among all
     * descendants of the previous match. The first match wins at each step. Example:
     * "root/list/item" yields the first item inside the first list inside the first root. A
     * missing match, or a path with no segments, is not reported as an error: the result is null.
     */
    public org.w3c.dom.Element setValueOfVariable_element()
    {

    	org.w3c.dom.NodeList nodeList = null;
        // The walk works on a local copy, so the path field stays as the page set it.
        java.lang.String path = this.path;
        int index = 0;
        java.util.ArrayList path_array = new java.util.ArrayList();

        //stringのトリミング
       	path = path.trim();

        //分割
        while( (index = path.indexOf('/')) != -1){
	        if(index !=0) path_array.add(path.substring(0, index));
        	path = path.substring(index+1, path.length());	// pathを修正
        }
        if(!path.equals("")) path_array.add(path);

        if(path_array.size() < 1) return(null);
        nodeList = document.getElementsByTagName((String)path_array.get(0));
        org.w3c.dom.Element element = (org.w3c.dom.Element)nodeList.item(0);

        if( path_array.size() > 1){
 	       for(int i = 1 ; element != null && i < path_array.size(); i++){
	      		path = (String)path_array.get(i);
        		nodeList = element.getElementsByTagName(path);
        		// item(0) is null when nothing matches, and the walk ends with null.
        		element = (org.w3c.dom.Element)nodeList.item(0);
		}
			return(element);
	    }
        else return(element);
    }


    // Getter and setter methods
    public java.lang.String getId()
    {
        return id;
    }

    public void setId(java.lang.String value)
    {
        id = value;
    }

    public java.lang.String getPath()
    {
        return path;
    }

    public void setPath(java.lang.String value)
    {
        path = value;
    }

    public org.w3c.dom.Document getDocument()
    {
        return document;
    }

    public void setDocument(org.w3c.dom.Document value)
    {
        document = value;
    }


}
