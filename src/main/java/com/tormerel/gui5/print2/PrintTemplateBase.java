/*
 * Static helpers that copy connection options into print template beans. PrintTemplateBuilder
 * calls them directly, and EsriPrintTemplateFactory reaches them through inheritance. A plain
 * option yields only label and value. An Esri print element yields label and value, scale
 * settings, printable size, optional series and index blocks, a set of flags and ids, and one
 * print field per child. The fill methods write into a template passed in, so the subclass can
 * supply its own Esri bean type.
 */
package com.tormerel.gui5.print2;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Print_Field;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Print_Multipage;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Print_Template;
import com.tormerel.core.connectivity.items.ConnectionOption;
import com.tormerel.core.connectivity.items.PrintFieldElement;
import com.tormerel.core.connectivity.items.templates.EsriPrintElement;

class PrintTemplateBase {
    /**
     * The constructor is protected so that EsriPrintTemplateFactory can extend this class.
     */
    protected PrintTemplateBase() {
    }
    
    static Type_Gui5_Print_Template createPrintTemplate(ConnectionOption element) {
        Type_Gui5_Print_Template template = new Type_Gui5_Print_Template();
        fillBasicFields(element, template);
        return template;
    }

    /**
     * String.valueOf makes the template hold text, whatever type the option value has.
     */
    protected static void fillBasicFields(ConnectionOption element, Type_Gui5_Print_Template template) {
        template.setLabel(element.getLabel());
        template.setValue(String.valueOf(element.getValue()));
    }
    
    static Type_Gui5_Print_Template createEsriPrintTemplate(EsriPrintElement element) {
        Type_Gui5_Print_Template template = new Type_Gui5_Print_Template();
        fillEsriTemplate(element, template);
        return template;
    }

    /**
     * The template is filled in place, and each helper writes its own distinct fields, so no step
     * overwrites another's result.
     */
    protected static void fillEsriTemplate(EsriPrintElement element, Type_Gui5_Print_Template template) {

        setLabelAndValue(element, template);
        setScaleFields(element, template);
        setPrintableSize(element, template);

        // The series and index blocks are created only when the element reports them; otherwise
        // the template's print series and print index stay unset.
        if (element.hasPrintSeries()) setMultipageSeries(element, template);
        if (element.hasPrintIndex()) setMultipageIndex(element, template);

        template.setIs_Default_Hires(element.isDefaultHires());
        template.setRotation_Default(element.getRotationDefault());
        template.setExtcallid(element.getExtcallId());
        template.setIs_Legend_Modification_Enabled(element.isLegendModificationEnabled());
        template.setIs_Minimal_Modification_Enabled(element.isMinimalModificationEnabled());
        template.setIs_Default_Minimal(element.isDefaultMinimal());
        template.setIs_Modifiable_Legend_On(element.isModifiableLegendOn());
        template.setHas_Multipage_Legend(element.hasMultipageLegend());
        template.setHas_Static_Content(element.hasStaticContent());
        template.setIs_Default_Static_Content(element.isDefaultStaticContent());
        template.setIs_Static_Content_Modification_Enabled(element.isStaticContentModificationEnabled());
        template.setPrintpage_Id(element.getPrintpageId());

        addPrintFields(element, template);

    }

    private static void setLabelAndValue(EsriPrintElement element, Type_Gui5_Print_Template template) {
        template.setLabel(element.getLabel());
        template.setValue(String.valueOf(element.getValue()));
    }

    private static void setScaleFields(EsriPrintElement element, Type_Gui5_Print_Template template) {
        template.setPrint_Scales(element.getPrintScales());
        template.setIs_Free_Scale_Enabled(element.isFreeScaleEnabled());
        template.setIs_Free_Sr_Enabled(element.isFreeSrEnabled());
    }

    /**
     * The series block carries the page limit, the overlap and the overview border colour picker
     * flag. The index block below uses its own page limit and a seamless flag instead of an
     * overlap.
     */
    private static void setMultipageSeries(EsriPrintElement element, Type_Gui5_Print_Template template) {
        Type_Gui5_Print_Multipage series = new Type_Gui5_Print_Multipage();
        series.setMax_Pages(element.getMaxPages());
        series.setOverlap(element.getOverlap());
        series.setOverview_Page_Border_Colorpicker_Enabled(element.isOverviewBorderColorpickerEnabled());
        template.setPrint_Series(series);
    }

    private static void setMultipageIndex(EsriPrintElement element, Type_Gui5_Print_Template template) {
        Type_Gui5_Print_Multipage index = new Type_Gui5_Print_Multipage();
        index.setMax_Pages(element.getIndexMaxPages());
        index.setIs_Index_Seamless(element.isIndexSeamless());
        index.setOverview_Page_Border_Colorpicker_Enabled(element.isIndexOverviewBorderColorpickerEnabled());
        template.setPrint_Index(index);
    }

    private static void setPrintableSize(EsriPrintElement element, Type_Gui5_Print_Template template) {
        template.setWidth_Printable(element.getWidthPrintable());
        template.setHeight_Printable(element.getHeightPrintable());
    }

    // The children of an Esri print element are its print fields
    private static void addPrintFields(EsriPrintElement element, Type_Gui5_Print_Template template) {
        for (ConnectionOption child : element.getChildren()) {
            addPrintField(child, template);
        }
    }

    private static void addPrintField(ConnectionOption child, Type_Gui5_Print_Template template) {
        // The cast requires every child of an Esri print element to be a PrintFieldElement; any
        // other child type throws ClassCastException.
        template.getPrint_Fields().add(toPrintField((PrintFieldElement) child));
    }

    private static Type_Gui5_Print_Field toPrintField(PrintFieldElement element) {
        Type_Gui5_Print_Field field = new Type_Gui5_Print_Field();
        field.setLabel(element.getLabel());
        field.setValue(String.valueOf(element.getValue()));
        // Display values are copied one by one into the bean's own list, keeping their order.
        for (String s : element.getValueDisplays()) {
            field.getValue_Displaies().add(s);
        }
        return field;
    }
}
