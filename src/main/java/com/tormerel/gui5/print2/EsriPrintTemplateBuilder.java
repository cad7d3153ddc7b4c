/*
 * Converts a tree of connection options into Esri print template beans. An EsriPrintElement
 * becomes a leaf template, enriched with the configuration of the print section whose identifier
 * matches its value. Any other option becomes a plain group, whose children are built recursively
 * by new builders that share the same section list.
 */
package com.tormerel.gui5.print2;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Esri_Print_Template;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Print_Template;
import com.tormerel.core.config.project.ESRI_PRINT_TEMPLATE_Config;
import com.tormerel.core.connectivity.items.ConnectionOption;
import com.tormerel.core.connectivity.items.templates.EsriPrintElement;
import com.tormerel.functions.geoserver.export.PrintSectionList;
import com.tormerel.functions.impl.print.esri.template.EsriPrintTemplate;

class EsriPrintTemplateBuilder {
    private final ConnectionOption element;
    /**
     * These are the print sections searched for each Esri element's configuration; the list is
     * handed unchanged to every child builder.
     */
    private final PrintSectionList<EsriPrintTemplate> layers;
    
    EsriPrintTemplateBuilder(ConnectionOption element, PrintSectionList<EsriPrintTemplate> layers) {
        this.element = element;
        this.layers = layers;
    }
    
    Type_Gui5_Esri_Print_Template buildEsriTemplate() {
        if (element instanceof EsriPrintElement) {
            // Recursion stops at Esri elements, because the factory turns their children into
            // print fields rather than nested templates.
            return EsriPrintTemplateFactory.createTemplateWithConfig((EsriPrintElement) element, findLayerConfig(element, layers));
        }
        return buildPlainTemplate();
    }

    private Type_Gui5_Esri_Print_Template buildPlainTemplate() {
        Type_Gui5_Esri_Print_Template template;
        template = EsriPrintTemplateFactory.createTemplate(element);
        addChildTemplates(template);
        return template;
    }

    private void addChildTemplates(Type_Gui5_Print_Template container) {
        for (ConnectionOption child : element.getChildren()) {
            container.getPrint_Templates().add(new EsriPrintTemplateBuilder(child, layers).buildEsriTemplate());
        }
    }

    /**
     * A linear scan returns the template config of the first section whose identifier equals the
     * option value, or null when none matches. On null the factory adds no dynamic fields. The
     * parameters shadow the fields of the same names.
     */
    private ESRI_PRINT_TEMPLATE_Config findLayerConfig(ConnectionOption element, PrintSectionList<EsriPrintTemplate> layers) {
        for (EsriPrintTemplate layer : layers) {
            if (layer.getIdentifier().equals(element.getValue())) {
                return layer.getTemplate();
            }
        }
        return null;
    }
}
