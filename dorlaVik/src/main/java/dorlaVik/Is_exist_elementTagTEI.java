/*
 * Tells the JSP translator that the is_exist_element tag creates a Boolean scripting variable with
 * the fixed name "exist", whatever id is given, visible from the start tag.
 */
package dorlaVik;

import java.util.Enumeration;
import java.util.Vector;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class Is_exist_elementTagTEI extends TagExtraInfo
{

    public Is_exist_elementTagTEI()
    {
    }

    public VariableInfo[] getVariableInfo(TagData data)
    {
        Vector vars = new Vector();
        VariableInfo varInfo[] = null;
        
            // The type is fully qualified, so no page import is needed.
            VariableInfo exist_Var = new VariableInfo("exist", "java.lang.Boolean", true, VariableInfo.AT_BEGIN);
            vars.addElement(exist_Var);

        // One fixed entry; the id attribute is not read, so no Error is thrown when it is missing.
        varInfo = new VariableInfo[vars.size()];
        int i = 0;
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
