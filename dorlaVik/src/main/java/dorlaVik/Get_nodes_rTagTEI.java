/*
 * Declares to the JSP translator that the child-node tag introduces a new scripting variable,
 * named by its id attribute, typed java.util.ArrayList and available from the start tag on. The
 * type matches the list of matching child elements the handler stores in page scope.
 */
package dorlaVik;

public class Get_nodes_rTagTEI extends javax.servlet.jsp.tagext.TagExtraInfo
{
    public javax.servlet.jsp.tagext.VariableInfo[] getVariableInfo(javax.servlet.jsp.tagext.TagData data)
    {
        java.util.Vector vars = new java.util.Vector();
        String id_Value = data.getAttributeString("id");
        if ( id_Value == null)
        {
            throw new Error("TagLibrary inconsistency: attribute (id) not found");
        }

        // The true flag asks the translator to declare a new Java variable of this name rather
        // than reuse an existing one.
        javax.servlet.jsp.tagext.VariableInfo id_attrVar = new javax.servlet.jsp.tagext.VariableInfo(id_Value, "java.util.ArrayList", true, javax.servlet.jsp.tagext.VariableInfo.AT_BEGIN);
        vars.addElement(id_attrVar);


        int i = 0;
        javax.servlet.jsp.tagext.VariableInfo[] varInfoArray = new javax.servlet.jsp.tagext.VariableInfo[vars.size()];
        java.util.Enumeration en = vars.elements();
        while (en.hasMoreElements())
        {
            varInfoArray[i] = (javax.servlet.jsp.tagext.VariableInfo)en.nextElement();
            i++;
        }
        return varInfoArray;
    }

    public boolean isValid(javax.servlet.jsp.tagext.TagData data)
    {
        // Return true unless you really wish to provide a customized
        // translation-time attribute validation
        return true;
    }

}
