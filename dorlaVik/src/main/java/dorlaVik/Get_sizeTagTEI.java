/*
 * Declares for the JSP translator the Integer scripting variable that the get_size tag creates,
 * named by its id attribute and visible from the start tag onward.
 */
package dorlaVik;

import java.util.Enumeration;
import java.util.Vector;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class Get_sizeTagTEI extends TagExtraInfo
{

    public Get_sizeTagTEI()
    {
    }

    public VariableInfo[] getVariableInfo(TagData data)
    {
        Vector vars = new Vector();
        VariableInfo varInfo[] = null;
        String id_Value;
        if((id_Value = data.getAttributeString("id")) != null)
        {
            // The count is usable right after the start tag; Integer is in java.lang, so the page
            // needs no import.
            VariableInfo id_attrVar = new VariableInfo(id_Value, "Integer", true, VariableInfo.AT_BEGIN);
            vars.addElement(id_attrVar);
        } else
        {
            // A page without id cannot name the variable, so translation fails with an Error
            // rather than a JspException.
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
     * No cross-attribute checks are done; every tag use is accepted.
     */
    public boolean isValid(TagData tagdata)
    {
        return true;
    }
}
