/*
 * Turns one connection option into a print template bean by recursing through the option tree. An
 * Esri print element becomes a full template through PrintTemplateBase. Any other option becomes a
 * labelled group that holds the templates built from its children.
 */
package com.tormerel.gui5.print2;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Print_Template;
import com.tormerel.core.connectivity.items.ConnectionOption;
import com.tormerel.core.connectivity.items.templates.EsriPrintElement;

class PrintTemplateBuilder {
    private final ConnectionOption element;
    
    PrintTemplateBuilder(ConnectionOption element) {
        this.element = element;
    }
    
    Type_Gui5_Print_Template toTemplate() {
        if (element instanceof EsriPrintElement) {
            // Esri elements end the recursion; their children become print fields instead of
            // nested templates.
            return PrintTemplateBase.createEsriPrintTemplate((EsriPrintElement) element);
        }
        return buildPlainTemplate();
    }

    private Type_Gui5_Print_Template buildPlainTemplate() {
        Type_Gui5_Print_Template template;
        template = PrintTemplateBase.createPrintTemplate(element);
        addChildTemplates(template);
        return template;
    }

    private void addChildTemplates(Type_Gui5_Print_Template container) {
        for (ConnectionOption child : element.getChildren()) {
            // A fresh builder is created for each child, so the recursion is as deep as the option
            // tree.
            container.getPrint_Templates().add(new PrintTemplateBuilder(child).toTemplate());
        }
    }
}
