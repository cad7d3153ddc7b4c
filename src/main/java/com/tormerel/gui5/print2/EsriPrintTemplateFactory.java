/*
 * Builds GUI print template beans for Esri print elements. createTemplateWithConfig fills the
 * shared fields through inherited base-class helpers, copies the two layer-composite-legend flags,
 * and then appends one dynamic field for each generic element in the template config.
 * createTemplate only fills the basic fields from a connection option. Each call creates a new
 * template object, so no state is shared between calls.
 */
package com.tormerel.gui5.print2;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Esri_Print_Dynamic_Field;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Esri_Print_Template;
import com.tormerel.core.config.project.ESRI_PRINT_GENERIC_ELEMENT_Config;
import com.tormerel.core.config.project.ESRI_PRINT_TEMPLATE_Config;
import com.tormerel.core.config.project.RESOURCE_Config;
import com.tormerel.core.connectivity.items.ConnectionOption;
import com.tormerel.core.connectivity.items.templates.EsriPrintElement;

import java.util.Arrays;
import java.util.List;

final class EsriPrintTemplateFactory extends PrintTemplateBase {
    /**
     * The private constructor stops instantiation, so the class is used only through its static
     * methods.
     */
    private EsriPrintTemplateFactory() {
        super();
    }
    
    static Type_Gui5_Esri_Print_Template createTemplateWithConfig(EsriPrintElement esriElement, ESRI_PRINT_TEMPLATE_Config c) {
        Type_Gui5_Esri_Print_Template template = new Type_Gui5_Esri_Print_Template();
        fillEsriTemplate(esriElement, template);
        setLayerCompositeLegend(esriElement, template);
        // Dynamic fields are added last; a null config adds none and leaves the list empty.
        addDynamicFields(c, template);
        return template;
    }

    static Type_Gui5_Esri_Print_Template createTemplate(ConnectionOption element) {
        Type_Gui5_Esri_Print_Template template = new Type_Gui5_Esri_Print_Template();
        fillBasicFields(element, template);
        return template;
    }

    /**
     * A null config, a null element container or a null element list each add nothing. Fields are
     * appended in config order and the list is never cleared first, so calling this twice on one
     * template adds every field twice.
     */
    public static void addDynamicFields(ESRI_PRINT_TEMPLATE_Config c, Type_Gui5_Esri_Print_Template template) {
        if (c != null && c.getESRI_PRINT_GENERIC_ELEMENTS()!=null) {
            List<ESRI_PRINT_GENERIC_ELEMENT_Config> elements = c.getESRI_PRINT_GENERIC_ELEMENTS().getESRI_PRINT_GENERIC_ELEMENTS();
            if(elements!=null) for (ESRI_PRINT_GENERIC_ELEMENT_Config e : elements) {
                template.getDynamic_Fields_Esris().add(toDynamicField(e));
            }
        }
    }
    
    private static Type_Gui5_Esri_Print_Dynamic_Field toDynamicField(ESRI_PRINT_GENERIC_ELEMENT_Config e) {
        Type_Gui5_Esri_Print_Dynamic_Field field = new Type_Gui5_Esri_Print_Dynamic_Field();

        // The readonly flag is the inverse of the user-changeable flag.
        field.setIs_Readonly(!e.isUser_Changeable());
        
        // The first resource holds the selectable display values, separated by '|'
        if(e.getTextelement_Field()!=null && e.getTextelement_Field().getRESOURCES()!=null && !e.getTextelement_Field().getRESOURCES().isEmpty() && e.getTextelement_Field().getRESOURCES().get(0).getValue()!=null){
            // For example, "A|B|C" gives three display values. String.split drops trailing empty
            // strings, so "A|B|" gives only two.
            String[] split = e.getTextelement_Field().getRESOURCES().get(0).getValue().split("\\|");
                field.getValue_Displaies().addAll(Arrays.asList(split));
            }
        
        // The label is set only when the caption has at least one resource; otherwise it stays
        // unset.
        if(e.getTextelement_Caption()!=null && e.getTextelement_Caption().getRESOURCES()!=null && !e.getTextelement_Caption().getRESOURCES().isEmpty())
               field.setLabel(e.getTextelement_Caption().getRESOURCES().get(0).getValue());
        // The technical name is copied even when it is null.
        field.setValue(e.getTechnical_Name_Field());

        return field;
    }
    
    private static void setLayerCompositeLegend(EsriPrintElement esriElement, Type_Gui5_Esri_Print_Template template) {
        template.setIs_Layer_Composite_Legend_Modification_Enabled(esriElement.isLayerCompositeLegendModificationEnabled());
        template.setIs_Layer_Composite_Legend_On(esriElement.isLayerCompositeLegendOn());
    }
}
