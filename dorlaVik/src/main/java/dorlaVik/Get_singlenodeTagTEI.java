/*
 * Tells the JSP translator that the get_singlenode tag declares one scripting variable, named by
 * its id attribute, of type Node, created new and usable from the start tag onward.
 */
package dorlaVik;

import java.util.Enumeration;
import java.util.Vector;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class Get_singlenodeTagTEI extends TagExtraInfo
{

    public Get_singlenodeTagTEI()
    {
    }

    public VariableInfo[] getVariableInfo(TagData data)
    {
        Vector vars = new Vector();
        VariableInfo varInfo[] = null;
        String id_Value;
        if((id_Value = data.getAttributeString("id")) != null)
        {
            // The variable is visible from the start tag on; the unqualified type "Node" needs an
            // import of org.w3c.dom.Node in the page.
            VariableInfo id_attrVar = new VariableInfo(id_Value, "Node", true, VariableInfo.AT_BEGIN);
            vars.addElement(id_attrVar);
        } else
        {
            // Raised at translation time when the page omits id, since the variable would have no
            // name.
            throw new Error("TagLibrary inconsistency: attribute (id) not found");
        }
        varInfo = new VariableInfo[vars.size()];
        int i = 0;
        // Copies the vector into an array, which here always holds exactly one entry.
        for(Enumeration en = vars.elements(); en.hasMoreElements();)
        {
            varInfo[i] = (VariableInfo)en.nextElement();
            i++;
        }

        return varInfo;
    }

    public boolean isValid(TagData data)
    {
        return true;
    }
}
