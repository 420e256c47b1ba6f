/*
 * Declares, for the JSP container, one scripting variable for this tag. The variable is named by
 * the tag's id attribute, typed as a DOM Text node, and visible from the tag's start onward;
 * isValid accepts any attributes.
 */
package dorlaVik;

import java.util.Enumeration;
import java.util.Vector;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;


public class Make_text_nodeTagTEI extends TagExtraInfo {


    public VariableInfo[] getVariableInfo(TagData data) {


        Vector vars = new Vector();

        String id_Value = data.getAttributeString("id");

        // A missing id means the tag descriptor and this class disagree, so this throws an Error
        // instead of returning no variables.
        if (id_Value == null)
          throw new Error("TagLibrary inconsistency: attribute (id) not found");

        VariableInfo id_attrVar
        = new VariableInfo(id_Value, "org.w3c.dom.Text", true, VariableInfo.AT_BEGIN);

        vars.addElement(id_attrVar);


        VariableInfo[] varInfoArray = new VariableInfo[vars.size()];
        int i = 0;

        Enumeration en = vars.elements();
        while (en.hasMoreElements()) {
            varInfoArray[i] = (VariableInfo) en.nextElement();
            i++;
        }

        return varInfoArray;
    }

   
    public boolean isValid(TagData data) {
	return true;
    }
}
