/*
 * Builds the label tool dialog from a rendered template, using the group project's label
 * configuration to fill it. buildComponent loads the configuration once and passes it, with the
 * rendered GUI, through private helpers. Each helper looks up template objects by jsx name and
 * changes them in place. The layer list is filled before the stored reference layer is applied, so
 * a remembered layer replaces the multi-layer preselection. Display styles reach the dialog either
 * as predefined records for a selector or, when the configuration has none, as single values
 * copied into the font, color and stroke widgets.
 */
package com.tormerel.gui.tool.label;

import com.tormerel.comm.beans.wocomm_cs.GET_GUICOMPONENT_Client;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.Fontstyle_List;
import com.tormerel.core.config.project.LABEL_STYLE_Config;
import com.tormerel.core.config.project.TOOL_LABEL_Config;
import com.tormerel.core.connectivity.GuiTemplate;
import com.tormerel.core.connectivity.RenderedGui;
import com.tormerel.core.connectivity.TibcoRenderer;
import com.tormerel.core.connectivity.tibco.Data_GUI;
import com.tormerel.core.connectivity.tibco.Object_GUI;
import com.tormerel.core.connectivity.tibco.Record;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.functions.executor.color.ArgbColor;
import com.tormerel.functions.executor.color.ColorConverter;
import com.tormerel.gui.GuiComponentRequestHandler;
import com.tormerel.gui.builders.LayerGui;
import com.tormerel.gui.propertyhandler.DelegatingHandler;
import com.tormerel.gui5.catalog.ToolStateBuilder;

import java.util.List;
import java.util.Locale;

/**
 * Builds the label tool mask.
 * 
 */
public class ToolLabelComponent extends GuiComponentRequestHandler<GET_GUICOMPONENT_Client, DelegatingHandler>
{
    @Override
    public RenderedGui buildComponent(GET_GUICOMPONENT_Client request, DelegatingHandler caller)
    {
        // The template is rendered first because every later step changes its objects in place, so
        // the returned GUI carries all edits.
        RenderedGui result = TibcoRenderer.createGui(GuiTemplate.TOOL_LABEL);
        TOOL_LABEL_Config config = loadConfig();

        Object_GUI layerSel = result.findObjectByJsxName("toollabel_layer_sel");
        fillLayerList(config, layerSel);
        // This must follow fillLayerList, which may preselect the "-1" multi-layer record. A
        // stored reference layer id, when present, overwrites that selection.
        setDefaultValue(layerSel);
        populateStyles(config, result);
        hideSections(config, result);
        result.findObjectByJsxName("toollabel_splitter_sel").getStrings().setJsxvalue(config.getLabel_Splitter());

        return result;
    }

    private static TOOL_LABEL_Config loadConfig()
    {
        /* Load the label configuration from the group project. */
        TOOL_LABEL_Config config = GroupProjectSession.requireGroupProject().getConfiguration().getConfig(TOOL_LABEL_Config.class);

        // With no stored configuration a fresh TOOL_LABEL_Config is used, so the helpers can call
        // its getters without null checks and simply see that class's defaults.
        if (config == null)
        {
            config = new TOOL_LABEL_Config();
        }
        return config;
    }

    private static void hideSections(TOOL_LABEL_Config config, RenderedGui result)
    {
        // jsxrows is a comma-separated list of row sizes: index 1 is the styles row and index 2
        // the field-list row. The list therefore needs at least three entries, or the assignments
        // below throw ArrayIndexOutOfBoundsException.
        String[] rows = result.findObjectByJsxName("toollabel_layout").getStrings().getJsxrows().split(",");
        boolean found = false;
        Object_GUI fieldList = result.findObjectByJsxName("section_blk_fieldlist");
        if (config.isShow_Fields_Dialog())
        {
            // A shown section is renamed to the shared name section_blk. A hidden one keeps its
            // own name, gets display none and has its row size set to 0.
            fieldList.getStrings().setJsxname("section_blk");
        }
        else
        {
            fieldList.getStrings().setJsxdisplay("none");
            rows[2] = "0";
            found = true;
        }

        Object_GUI styles = result.findObjectByJsxName("section_blk_styles");
        if (config.isShow_Styles_Dialog())
        {
            styles.getStrings().setJsxname("section_blk");
        }
        else
        {
            styles.getStrings().setJsxdisplay("none");
            rows[1] = "0";
            found = true;
        }

        // The rows are joined and written back only when a section was hidden. For example,
        // "30,120,*" with the styles section hidden becomes "30,0,*".
        if (found)
        {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < rows.length; i++)
            {
                if (i > 0)
                {
                    sb.append(",");
                }
                sb.append(rows[i]);
            }
            result.findObjectByJsxName("toollabel_layout").getStrings().setJsxrows(sb.toString());
        }
    }

    private static void populateStyles(TOOL_LABEL_Config config, RenderedGui result)
    {
        List<LABEL_STYLE_Config> labelStyles = config.getLABEL_STYLES();

        // With predefined styles, the selector gets an XML data list with one record per style;
        // otherwise the else branch copies single configured values into the individual widgets.
        if (!labelStyles.isEmpty())
        {
            StringBuilder sb = new StringBuilder("<data jsxid=\"jsxroot\">");
            for (int i = 0; i < labelStyles.size(); i++)
            {
                StringBuilder style = new StringBuilder("");
                LABEL_STYLE_Config current = labelStyles.get(i);
                // The style object uses single quotes so it can sit inside the double-quoted
                // syn_markupstyle attribute. Each color is parsed and rewritten as uppercase hex
                // RGBA.
                style.append("{");
                style.append("font:'" + current.getLabel_Font() + "',");
                style.append("style:'" + current.getLabel_Style() + "',");
                style.append("size:" + current.getLabel_Size() + ",");
                style.append("textcolor:'" + (ColorConverter.toHexRgba(ColorConverter.parse(current.getLabel_Text_Color())).toUpperCase(Locale.ENGLISH)) + "',");
                style.append("bgcolor:'" + (ColorConverter.toHexRgba(ColorConverter.parse(current.getLabel_Text_Bgcolor())).toUpperCase(Locale.ENGLISH)) + "',");
                style.append("usebg: " + current.isUse_Background() + ",");
                style.append("linewidth:" + current.getLabel_Line_Size() + ",");
                style.append("linecolor:'" + (ColorConverter.toHexRgba(ColorConverter.parse(current.getLabel_Line_Color())).toUpperCase(Locale.ENGLISH)) + "'");
                style.append("}");
                // Record ids follow list order (displaystyle_0, displaystyle_1, ...). jsxtext is
                // the style name looked up for the user's language.
                sb.append("<record jsxid=\"displaystyle_" + i + "\" jsxtext=\"" + ResourceLookup.sortedFor(current.getLabel_Style_Name(), InjectorHolder.getInjector().getInstance(LanguageResolver.class).getUserLanguage()) + "\" syn_markupstyle=\"" + style.toString() + "\"/>");
            }
            sb.append("</data>");
            result.findObjectByJsxName("toollabel_displaystyle_sel").getStrings().setJsxxml(sb.toString());
            // Preselects the record built from index 0, the first configured style.
            result.findObjectByJsxName("toollabel_displaystyle_sel").getStrings().setJsxvalue("displaystyle_0");
            // The selector and its label have their display cleared only when there is more than
            // one style; with a single style their display stays as the template sets it.
            if (labelStyles.size() > 1)
            {
                result.findObjectByJsxName("toollabel_displaystyle_sel").getStrings().setJsxdisplay("");
                result.findObjectByJsxName("toollabel_displaystyle_lbl").getStrings().setJsxdisplay("");
            }
        }
        else
        {
            // Each setting is copied only when it is non-null, so a missing value leaves the
            // template's widget value untouched.
            if (config.getLabel_Font() != null)
            {
                result.findObjectByJsxName("font").getStrings().setJsxvalue(config.getLabel_Font().value());
            }
            if (config.getLabel_Style() != null)
            {
                Fontstyle_List fontstyle = config.getLabel_Style();
                // The bold button state is "1" only when the font style value is exactly "bold";
                // any other style gives "0".
                result.findObjectByJsxName("btn_bold").getVariants().setJsxstate("bold".equals(fontstyle.value()) ? "1" : "0");
            }
            if (config.getLabel_Size() != null)
            {
                // The font size is clamped to 1..21 and the slider is set to five times that
                // value. For example, 30 gives size 21 and slider 105, while 0 gives size 1 and
                // slider 5.
                int size = Math.max(Math.min(config.getLabel_Size().intValue(), 21), 1);
                result.findObjectByJsxName("fontsize").getStrings().setJsxvalue(String.valueOf(size));
                result.findObjectByJsxName("fontslider").getVariants().setJsxvalue(String.valueOf(size * 5));
            }
            if (config.getLabel_Text_Color() != null)
            {
                ArgbColor col = ColorConverter.parse(config.getLabel_Text_Color());
                // The text field gets the uppercase hex, while both background colors get the
                // string exactly as toHexRgba returns it.
                result.findObjectByJsxName("fontcolor").getStrings().setJsxvalue(ColorConverter.toHexRgba(col).toUpperCase(Locale.ENGLISH));
                result.findObjectByJsxName("fontcolor").getStrings().setJsxbgcolor(ColorConverter.toHexRgba(col));
                result.findObjectByJsxName("fontcolor_disp").getStrings().setJsxbgcolor(ColorConverter.toHexRgba(col));
            }
            if (config.getLabel_Text_Bgcolor() != null)
            {
                ArgbColor col = ColorConverter.parse(config.getLabel_Text_Bgcolor());
                result.findObjectByJsxName("bgcolor").getStrings().setJsxvalue(ColorConverter.toHexRgba(col).toUpperCase(Locale.ENGLISH));
                result.findObjectByJsxName("bgcolor").getStrings().setJsxbgcolor(ColorConverter.toHexRgba(col));
                result.findObjectByJsxName("bgcolor_disp").getStrings().setJsxbgcolor(ColorConverter.toHexRgba(col));
            }
            if (config.getLabel_Line_Size() != null)
            {
                // The line width is clamped to 0..10 and the slider is set to ten times that
                // value. For example, 15 gives width 10 and slider 100, and -3 gives 0.
                int size = Math.max(Math.min(config.getLabel_Line_Size().intValue(), 10), 0);
                result.findObjectByJsxName("strokewidth").getStrings().setJsxvalue(String.valueOf(size));
                result.findObjectByJsxName("widthslider").getVariants().setJsxvalue(String.valueOf(size * 10));
            }
            if (config.getLabel_Line_Color() != null)
            {
                ArgbColor col = ColorConverter.parse(config.getLabel_Line_Color());
                result.findObjectByJsxName("strokecolor").getStrings().setJsxvalue(ColorConverter.toHexRgba(col).toUpperCase(Locale.ENGLISH));
                result.findObjectByJsxName("strokecolor").getStrings().setJsxbgcolor(ColorConverter.toHexRgba(col));
                result.findObjectByJsxName("strokecolor_disp").getStrings().setJsxbgcolor(ColorConverter.toHexRgba(col));
            }
            boolean backgroundOpt = config.isUse_Background();
            result.findObjectByJsxName("use_background").getVariants().setJsxchecked(backgroundOpt ? "1" : "0");
        }
    }

    private static void fillLayerList(TOOL_LABEL_Config config, Object_GUI layerSel)
    {
        Data_GUI layers = LayerGui.loadCurrentLayers();

        // The extra entry is added only when there are at least two layers and the configuration
        // allows multi-layer selection. It goes in at index 0, so it is listed first, and its id
        // "-1" becomes the preselected value.
        if (layers.getRecords().size() > 1 && config.isMulti_Ly_Sel())
        {
            Record multiLy = new Record();
            multiLy.setJsxid("-1");
            multiLy.setJsxtext("{TOOLLABEL.MULTILAYER}");
            layerSel.getStrings().setJsxvalue("-1");
            layers.getRecords().add(0, multiLy);
        }
        // The XML is produced after the insertion, so it includes the added record when there is
        // one.
        layerSel.getStrings().setJsxxml(layers.toXML());
    }

    private static void setDefaultValue(Object_GUI layerSel)
    {
        // This looks up the reference layer id stored for this tool's configuration class. A null
        // result leaves the current selection as it is.
        String refLayerId = ToolStateBuilder.getRefLayerId(TOOL_LABEL_Config.class);
        if (refLayerId != null)
        {
            layerSel.getStrings().setJsxvalue(refLayerId);
        }
    }
}
