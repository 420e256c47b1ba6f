package dorlaVik;

import javax.servlet.jsp.tagext.TagSupport;

/**
 * Tag handler that exposes the parent of the element attribute under the id name.
 */
public class Get_parentTag extends TagSupport
{
    // Instance variables
    private java.lang.String id;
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
        // The handler is stored in page scope under id before the parent is looked up, so it stays
        // there for this page even if the lookup throws.
        String referenceID = getId();
        if ( referenceID == null )
        {
            throw new javax.servlet.jsp.JspException("Get_parentTag:: <get_parent ... > tag is missing the required id attribute");
        }
        // Expose this implicit object as a scripting variable
        super.pageContext.setAttribute(referenceID, this, javax.servlet.jsp.PageContext.PAGE_SCOPE);

        // appropriately create and initialize all scripting variables
        String nameVar = getId();
        if ( nameVar != null )
        {
            // A null parent removes the page attribute under this id, so the variable is null.
            org.w3c.dom.Element valueObject = setValueOfVariable_parent();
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



    public org.w3c.dom.Element setValueOfVariable_parent()
    {
		// An element that is not attached to a tree has no parent, and this yields null.
		org.w3c.dom.Node node =  element.getParentNode();
		// For a document's root element the parent is the Document node, which is no element, and
		// this also yields null.
		return (node instanceof org.w3c.dom.Element) ? (org.w3c.dom.Element)node : null;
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


}
