/*
 * Describes the scripting variable of the get_singlenode_r tag for the JSP translator: one new
 * Node variable, named by the id attribute, available from the start tag.
 */
package dorlaVik;

import java.util.Enumeration;
import java.util.Vector;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class Get_singlenode_rTagTEI extends TagExtraInfo
{

    public Get_singlenode_rTagTEI()
    {
    }

    public VariableInfo[] getVariableInfo(TagData data)
    {
        Vector vars = new Vector();
        VariableInfo varInfo[] = null;
        String id_Value;
        if((id_Value = data.getAttributeString("id")) != null)
        {
            // The variable is usable from the start tag onward. "Node" is
            // unqualified, so the page must import org.w3c.dom.Node.
            VariableInfo id_attrVar = new VariableInfo(id_Value, "Node", true, VariableInfo.AT_BEGIN);
            vars.addElement(id_attrVar);
        } else
        {
            // Without an id there is no variable name, so page translation is stopped with an
            // Error.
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
     * Every attribute combination is accepted here; the tag handler itself checks id at run time.
     */
    public boolean isValid(TagData data)
    {
        return true;
    }
}
