package dorlaVik;

import javax.servlet.jsp.tagext.TagSupport;

/**
 * Tag handler that walks a slash-separated path down from the element attribute. It exposes, under
 * the id name, the NodeList found for the last path segment.
 */
public class Get_elements_rTag extends TagSupport
{
    // Instance variables
    private java.lang.String id;
    private java.lang.String path;
    private org.w3c.dom.Element element;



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
        // The handler itself is stored in page scope under id before the value is computed, so it
        // stays there for this page even if the lookup below throws.
        String referenceID = getId();
        if ( referenceID == null )
        {
            throw new javax.servlet.jsp.JspException("Get_elements_rTag:: <get_elements_r ... > tag is missing the required id attribute");
        }
        // Expose this implicit object as a scripting variable
        super.pageContext.setAttribute(referenceID, this, javax.servlet.jsp.PageContext.PAGE_SCOPE);

        // appropriately create and initialize all scripting variables
        String nameVar = getId();
        if ( nameVar != null )
        {
            // The result goes into page scope under the same id. A null result removes the page
            // attribute of that name, so the variable is null.
            org.w3c.dom.NodeList valueObject = setValueOfVariable_nodeList();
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
     * Each segment is looked up with getElementsByTagName, which searches all descendants of the
     * current element, not only its children. The first match becomes the start of the next step.
     * A segment that matches nothing ends the walk with its empty list. A path with no segments
     * skips the loop and returns null.
     */
    public org.w3c.dom.NodeList setValueOfVariable_nodeList()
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
	        // Example: " /a//b/ " trims to "/a//b/" and splits to [a, b]. Empty pieces from
	        // leading, doubled or trailing slashes are dropped.
	        if(index !=0) path_array.add(path.substring(0, index));
        	path = path.substring(index+1, path.length());	// pathを修正
        }
        if(!path.equals("")) path_array.add(path);

        for(int i = 0 ; i < path_array.size(); i++){
        		path = (String)path_array.get(i);
        		nodeList = element.getElementsByTagName(path);
        		if(nodeList.getLength() < 1) break;
        		element = (org.w3c.dom.Element)nodeList.item(0);
		}

        return(nodeList);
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

    public org.w3c.dom.Element getElement()
    {
        return this.element;
    }

    public void setElement(org.w3c.dom.Element value)
    {
        this.element = value;
    }


}
