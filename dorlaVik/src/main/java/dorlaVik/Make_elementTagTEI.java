/*
 * Declares the scripting variable of the make_element tag: a new org.w3c.dom.Element named by the
 * id attribute, usable from the start tag on.
 */
package dorlaVik;

import java.util.Enumeration;
import java.util.Vector;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class Make_elementTagTEI extends TagExtraInfo
{

    public Make_elementTagTEI()
    {
    }

    public VariableInfo[] getVariableInfo(TagData data)
    {
        Vector vars = new Vector();
        VariableInfo varInfo[] = null;
        String id_Value;
        if((id_Value = data.getAttributeString("id")) != null)
        {
            // The fully qualified type needs no page import.
            VariableInfo id_attrVar = new VariableInfo(id_Value, "org.w3c.dom.Element", true, VariableInfo.AT_BEGIN);
            vars.addElement(id_attrVar);
        } else
        {
            // Without id the variable cannot be named, so translation stops with an Error.
            throw new Error("TagLibrary inconsistency: attribute (id) not found");
        }
        varInfo = new VariableInfo[vars.size()];
        int i = 0;
        for(Enumeration en = vars.elements(); en.hasMoreElements();)
        {
            varInfo[i] = (VariableInfo)en.nextElement();
            i++;
        }

        return varInfo;
    }

    /**
     * Any attribute combination passes; id is checked here only by getVariableInfo and at run time
     * by the handler.
     */
    public boolean isValid(TagData data)
    {
        return true;
    }
}
