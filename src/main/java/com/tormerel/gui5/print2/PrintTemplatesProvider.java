/*
 * Answers a GUI request for plain print templates. The requested printpage_id selects the options
 * from PrintTemplates, and each option is converted by PrintTemplateBuilder. The id is kept as the
 * default only if it is non-void and equals a value somewhere in the option tree. The groupProject
 * argument is not read.
 */
package com.tormerel.gui5.print2;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Print_Templates;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.connectivity.items.ConnectionOption;
import com.tormerel.gui5.namedbeans.NamedBeanGenerator;
import com.tormerel.gui5.print.PrintTemplates;

import java.util.List;

public class PrintTemplatesProvider implements NamedBeanGenerator {
    public Type_Gui5_Print_Templates buildPrintTemplates(GroupProject groupProject, Type_Gui5_Qr qr) {
        String templateValue = qr.getPropertyValueByName("printpage_id");
        List<ConnectionOption> templates = PrintTemplates.getTemplates(templateValue);
        
        Type_Gui5_Print_Templates root = new Type_Gui5_Print_Templates();
        for (ConnectionOption option : templates) {
            PrintTemplateBuilder builder = new PrintTemplateBuilder(option);
            root.getPrint_Templates().add(builder.toTemplate());
        }
        // isVoid is checked first, so the tree is never searched for a void id. For example, an id
        // found only as a child of a group still becomes the default, while an id absent from the
        // tree leaves the default unset.
        if (!Objects.isVoid(templateValue) && isDefaultTemplateIn(templateValue, templates)) {
            root.setDefault_Template_Value(templateValue);
        }
        
        return root;
    }
    
    // Searches the template tree recursively for the given value
    private static boolean isDefaultTemplateIn(String templateValue, List<ConnectionOption> templates) {
        boolean found = false;
        for (ConnectionOption option : templates) {
            // found is ORed with each comparison, so one match anywhere keeps the result true, yet
            // every option is still visited.
            found |= option.getValue().equals(templateValue);
            if (!option.getChildren().isEmpty()) {
                // Recursion descends only into options that have children, and any match in a
                // subtree is merged into this level's result.
                found |= isDefaultTemplateIn(templateValue, option.getChildren());
            }
        }
        return found;
    }
    
    @Override
    public Type_Gui5_Named_Bean build(GroupProject groupProject, Type_Gui5_Qr qr) {
        return buildPrintTemplates(groupProject, qr);
    }
}
