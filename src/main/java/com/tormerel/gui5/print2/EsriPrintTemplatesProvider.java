/*
 * Answers a GUI request for Esri print templates. It reads the print sections from the session's
 * group project and lets PrintTemplates build the top-level options for the requested print page
 * id. Each option is turned into a bean tree by EsriPrintTemplateBuilder, and the requested id is
 * recorded as the default. The groupProject argument is not used.
 */
package com.tormerel.gui5.print2;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Esri_Print_Templates;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.connectivity.items.ConnectionOption;
import com.tormerel.functions.geoserver.export.PrintSectionList;
import com.tormerel.functions.impl.print.esri.template.EsriPrintTemplate;
import com.tormerel.gui5.namedbeans.NamedBeanGenerator;
import com.tormerel.gui5.print.PrintTemplates;

import java.util.List;

public class EsriPrintTemplatesProvider implements NamedBeanGenerator {
    public Type_Gui5_Esri_Print_Templates buildEsriPrintTemplates(GroupProject groupProject, Type_Gui5_Qr qr) {
        PrintSectionList<EsriPrintTemplate> printSectionList  = GroupProjectSession.requireGroupProject().getAccessControl().getPrintDocument().getSections();
        // The requested print page id both selects the templates and becomes the default.
        String templateValue = qr.getPropertyValueByName("printpage_id");
        
        List<ConnectionOption> templates = PrintTemplates.buildTemplates(templateValue,printSectionList);
        
        Type_Gui5_Esri_Print_Templates root = new Type_Gui5_Esri_Print_Templates();
        for (ConnectionOption option : templates) {
            // Every builder gets the same section list, so nested Esri elements at any depth can
            // find their configuration.
            EsriPrintTemplateBuilder builder = new EsriPrintTemplateBuilder(option, printSectionList);
            root.getEsri_Print_Templates().add(builder.buildEsriTemplate());
        }
        // The default is set to the requested id as given, without a lookup in the built tree.
        root.setDefaultTemplate(templateValue);
        
        return root;
    }
    
    @Override
    public Type_Gui5_Named_Bean build(GroupProject groupProject, Type_Gui5_Qr qr) {
        return buildEsriPrintTemplates(groupProject, qr);
    }
}
