package dorlaVik;

import javax.servlet.jsp.tagext.TagSupport;

/**
 * Tag handler that resolves a slash-separated path from the element attribute to one element and
 * exposes it under the id name.
 */
public class Get_single_element_rTag extends TagSupport
{
    // Instance variables
    private java.lang.String id;
    private org.w3c.dom.Element element;
    private java.lang.String path;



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
        // The handler is stored in page scope under id before the value is computed. A null
        // result then removes the page attribute of that name, so the variable is null.
        String referenceID = getId();
        if ( referenceID == null )
        {
            throw new javax.servlet.jsp.JspException("Get_single_element_rTag:: <get_single_element_r ... > tag is missing the required id attribute");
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
     * Each segment is searched among all descendants of the current element, and the first match
     * wins. An empty or all-slash path skips the loop and returns the element attribute itself.
     */
    public org.w3c.dom.Element setValueOfVariable_element()
    {

    	org.w3c.dom.NodeList nodeList = null;
        // The walk works on local copies, so the attribute fields stay as the page set them.
        java.lang.String path = this.path;
        org.w3c.dom.Element element = this.element;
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



        for(int i = 0 ; i < path_array.size(); i++){
        	path = (String)path_array.get(i);
	    	nodeList = element.getElementsByTagName(path);
        	// item(0) is null when a segment matches nothing, and the walk ends with null.
        	element = (org.w3c.dom.Element)nodeList.item(0);
        	if(element == null) break;
		}

        return(element);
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

    public org.w3c.dom.Element getElement()
    {
        return element;
    }

    public void setElement(org.w3c.dom.Element value)
    {
        element = value;
    }

    public java.lang.String getPath()
    {
        return path;
    }

    public void setPath(java.lang.String value)
    {
        path = value;
    }


}
