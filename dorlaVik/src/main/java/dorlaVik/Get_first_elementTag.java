package dorlaVik;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Tag handler that resolves a slash-separated path to the first matching element and exposes it
 * under the id name. The search starts from either the document or the element attribute.
 */
public class Get_first_elementTag extends TagSupport
{
    // Instance variables
    private java.lang.String id;
    private java.lang.String path;
    private org.w3c.dom.Document document;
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
        String referenceID = getId();
        if ( referenceID == null )
        {
            throw new javax.servlet.jsp.JspException("Get_first_elementTag:: <get_first_element ... > tag is missing the required id attribute");
        }
        // Expose this implicit object as a scripting variable
        super.pageContext.setAttribute(referenceID, this, javax.servlet.jsp.PageContext.PAGE_SCOPE);

        // appropriately create and initialize all scripting variables
        String nameVar = getId();
        if ( nameVar != null )
        {
            // A failed lookup throws JspTagException, which is a JspException. It propagates out
            // of doStartTag after the handler was already stored in page scope.
            org.w3c.dom.Element valueObject = setValueOfVariable_out_element();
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



    /**
     * Rule: exactly one of document and element must be set. Every segment must match at least
     * once, or a JspTagException naming that segment is thrown, so the result is never null.
     * Example: path "root/item" finds the first root, then the first item among all its
     * descendants.
     */
    public org.w3c.dom.Element setValueOfVariable_out_element() throws javax.servlet.jsp.JspTagException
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

		// property check
        if(document == null && element == null) throw (new JspTagException("get_first_element tag:document か\u3000element 属性を指定してください。"));
        if(document != null && element != null) throw (new JspTagException("get_first_element tag:document か\u3000element 属性の一方のみを指定してください。"));


        // An empty or all-slash path names no element.
        if(path_array.size() < 1) throw (new JspTagException("get_first_element tag:" + path + "要素がありません。"));

        //DocumentでもElementでも受け付けるように
        if( element == null){
        	path = (String)path_array.get(0);
        	nodeList = document.getElementsByTagName(path);
        	if(nodeList.getLength() < 1) throw (new JspTagException("get_first_element tag:" + path + "要素がありません。"));
	       		else element = (org.w3c.dom.Element)nodeList.item(0);
        }
        else{
        	path = (String)path_array.get(0);
	       	nodeList = element.getElementsByTagName(path);
        	if(nodeList.getLength() < 1) throw (new JspTagException("get_first_element tag:" + path + "要素がありません。"));
	       		else element = (org.w3c.dom.Element)nodeList.item(0);
        }
        // Segments after the first search only inside the previous match.
        if( path_array.size() > 1){
 	       for(int i = 1 ; i < path_array.size(); i++){
	      		path = (String)path_array.get(i);
        		nodeList = element.getElementsByTagName(path);
        	if(nodeList.getLength() < 1) throw (new JspTagException("get_first_element tag:" + path + "要素がありません。"));
	       		else element = (org.w3c.dom.Element)nodeList.item(0);
		}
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

    public org.w3c.dom.Element getElement()
    {
        return element;
    }

    public void setElement(org.w3c.dom.Element value)
    {
        element = value;
    }


}
