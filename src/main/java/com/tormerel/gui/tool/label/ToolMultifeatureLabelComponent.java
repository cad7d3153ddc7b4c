/*
 * Builds the multi-feature label tool dialog from a rendered template, using the group project's
 * multi-feature label configuration to fill it. buildComponent loads the configuration once and
 * passes it through private helpers, each of which edits named template objects in place. The
 * layer list is built from LayerGui.loadOtherLayers and has no added multi-layer entry. Display
 * styles reach the dialog either as selectable predefined records or, when none are configured, as
 * single values copied into the font, color and stroke widgets.
 */
package com.tormerel.gui.tool.label;

import com.tormerel.comm.beans.wocomm_cs.GET_GUICOMPONENT_Client;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.Fontstyle_List;
import com.tormerel.core.config.project.LABEL_STYLE_Config;
import com.tormerel.core.config.project.TOOL_MULTIFEATURE_LABEL_Config;
import com.tormerel.core.connectivity.GuiTemplate;
import com.tormerel.core.connectivity.RenderedGui;
import com.tormerel.core.connectivity.TibcoRenderer;
import com.tormerel.core.connectivity.tibco.Object_GUI;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.functions.executor.color.ColorConverter;
import com.tormerel.gui.GuiComponentRequestHandler;
import com.tormerel.gui.builders.LayerGui;
import com.tormerel.gui.propertyhandler.DelegatingHandler;
import com.tormerel.gui5.catalog.ToolStateBuilder;

import java.util.List;
import java.util.Locale;

/**
 * Builds the multi feature label tool mask.
 * 
 */
public class ToolMultifeatureLabelComponent extends GuiComponentRequestHandler<GET_GUICOMPONENT_Client, DelegatingHandler>
{
    @Override
    public RenderedGui buildComponent(GET_GUICOMPONENT_Client request, DelegatingHandler caller)
    {
        // Every later step looks up objects in this rendered template by jsx name and changes
        // them, so the returned GUI carries all edits.
        RenderedGui result = TibcoRenderer.createGui(GuiTemplate.TOOL_MULTIFEATURE_LABEL);
        TOOL_MULTIFEATURE_LABEL_Config config = loadConfig();

        Object_GUI layerSel = result.findObjectByJsxName("toolmultifeaturelabel_layer_sel");
        fillLayerXml(layerSel);
        // fillLayerXml sets no selection, so the stored reference layer id is the only
        // preselection made here. When it is null, the template's value stays.
        setDefaultValue(layerSel);
        populateStyles(config, result);
        hideSections(config, result);
        result.findObjectByJsxName("toolmultifeaturelabel_splitter_sel").getStrings().setJsxvalue(config.getLabel_Splitter());

        return result;
    }

    private static void hideSections(TOOL_MULTIFEATURE_LABEL_Config config, RenderedGui result)
    {
        // jsxrows holds comma-separated row sizes, with index 1 for styles and index 2 for the
        // field list. It needs at least three entries, or the index assignments below throw
        // ArrayIndexOutOfBoundsException.
        String[] rows = result.findObjectByJsxName("toolmultifeaturelabel_layout").getStrings().getJsxrows().split(",");
        boolean found = false;
        Object_GUI fieldList = result.findObjectByJsxName("section_blk_fieldlist");
        if (config.isShow_Fields_Dialog())
        {
            // A shown section takes the shared name section_blk. A hidden one keeps its name, gets
            // display none and has its row size set to 0.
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

        // The rows are rejoined only when something was hidden. For example, "30,120,*" with the
        // field list hidden becomes "30,120,0".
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
            result.findObjectByJsxName("toolmultifeaturelabel_layout").getStrings().setJsxrows(sb.toString());
        }
    }

    private static void populateStyles(TOOL_MULTIFEATURE_LABEL_Config config, RenderedGui result)
    {
        List<LABEL_STYLE_Config> labelStyles = config.getLABEL_STYLES();

        // With predefined styles, one XML record per style is built for the display-style
        // selector; the else branch instead falls back to single configured values.
        if (!labelStyles.isEmpty())
        {
            StringBuilder sb = new StringBuilder("<data jsxid=\"jsxroot\">");
            for (int i = 0; i < labelStyles.size(); i++)
            {
                StringBuilder style = new StringBuilder("");
                LABEL_STYLE_Config current = labelStyles.get(i);
                // Single quotes keep the style object valid inside the double-quoted
                // syn_markupstyle attribute. Each color becomes uppercase hex RGBA.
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
                // Ids run displaystyle_0, displaystyle_1 and so on in list order, and the text is
                // the style name resolved for the user's language.
                sb.append("<record jsxid=\"displaystyle_" + i + "\" jsxtext=\"" + ResourceLookup.sortedFor(current.getLabel_Style_Name(), InjectorHolder.getInjector().getInstance(LanguageResolver.class).getUserLanguage()) + "\" syn_markupstyle=\"" + style.toString() + "\"/>");
            }
            sb.append("</data>");
            result.findObjectByJsxName("toolmultifeaturelabel_displaystyle_sel").getStrings().setJsxxml(sb.toString());
            // Selects the record built from the first configured style.
            result.findObjectByJsxName("toolmultifeaturelabel_displaystyle_sel").getStrings().setJsxvalue("displaystyle_0");
            // The selector and its label have their display cleared only with two or more styles;
            // with a single style their display stays as in the template.
            if (labelStyles.size() > 1)
            {
                result.findObjectByJsxName("toolmultifeaturelabel_displaystyle_sel").getStrings().setJsxdisplay("");
                result.findObjectByJsxName("toolmultifeaturelabel_displaystyle_lbl").getStrings().setJsxdisplay("");
            }
        }
        else
        {
            // Each value is applied only when non-null, so a missing setting keeps the template's
            // widget value.
            if (config.getLabel_Font() != null)
            {
                result.findObjectByJsxName("font").getStrings().setJsxvalue(config.getLabel_Font().value());
            }
            if (config.getLabel_Style() != null)
            {
                Fontstyle_List fontstyle = config.getLabel_Style();
                // The state becomes "1" only for the font style value "bold", and "0" for any
                // other style.
                result.findObjectByJsxName("btn_bold").getVariants().setJsxstate("bold".equals(fontstyle.value()) ? "1" : "0");
            }
            if (config.getLabel_Size() != null)
            {
                // The size is clamped to 1..21 and the slider gets five times it. For example, 25
                // gives size 21 and slider 105.
                int size = Math.max(Math.min(config.getLabel_Size().intValue(), 21), 1);
                result.findObjectByJsxName("fontsize").getStrings().setJsxvalue(String.valueOf(size));
                result.findObjectByJsxName("fontslider").getVariants().setJsxvalue(String.valueOf(size * 5));
            }
            if (config.getLabel_Text_Color() != null)
            {
                // The color is converted once and reused: the uppercase form goes in the field
                // value, and the unchanged form sets both background colors.
                String htmlColor = ColorConverter.toHexRgba(ColorConverter.parse(config.getLabel_Text_Color()));
                result.findObjectByJsxName("fontcolor").getStrings().setJsxvalue(htmlColor.toUpperCase(Locale.ENGLISH));
                result.findObjectByJsxName("fontcolor").getStrings().setJsxbgcolor(htmlColor);
                result.findObjectByJsxName("fontcolor_disp").getStrings().setJsxbgcolor(htmlColor);
            }
            if (config.getLabel_Text_Bgcolor() != null)
            {
                String htmlColor = ColorConverter.toHexRgba(ColorConverter.parse(config.getLabel_Text_Bgcolor()));
                result.findObjectByJsxName("bgcolor").getStrings().setJsxvalue(htmlColor.toUpperCase(Locale.ENGLISH));
                result.findObjectByJsxName("bgcolor").getStrings().setJsxbgcolor(htmlColor);
                result.findObjectByJsxName("bgcolor_disp").getStrings().setJsxbgcolor(htmlColor);
            }
            if (config.getLabel_Line_Size() != null)
            {
                // The width is clamped to 0..10 and the slider gets ten times it. For example, 12
                // gives width 10 and slider 100.
                int size = Math.max(Math.min(config.getLabel_Line_Size().intValue(), 10), 0);
                result.findObjectByJsxName("strokewidth").getStrings().setJsxvalue(String.valueOf(size));
                result.findObjectByJsxName("widthslider").getVariants().setJsxvalue(String.valueOf(size * 10));
            }
            if (config.getLabel_Line_Color() != null)
            {
                String htmlColor = ColorConverter.toHexRgba(ColorConverter.parse(config.getLabel_Line_Color()));
                result.findObjectByJsxName("strokecolor").getStrings().setJsxvalue(htmlColor.toUpperCase(Locale.ENGLISH));
                result.findObjectByJsxName("strokecolor").getStrings().setJsxbgcolor(htmlColor);
                result.findObjectByJsxName("strokecolor_disp").getStrings().setJsxbgcolor(htmlColor);
            }
            boolean backgroundOpt = config.isUse_Background();
            result.findObjectByJsxName("use_background").getVariants().setJsxchecked(backgroundOpt ? "1" : "0");
        }
    }

    private static void setDefaultValue(Object_GUI layerSel)
    {
        // The reference layer id is keyed by this tool's configuration class. A null result leaves
        // the layer selection unchanged.
        String refLayerId = ToolStateBuilder.getRefLayerId(TOOL_MULTIFEATURE_LABEL_Config.class);
        if (refLayerId != null)
        {
            layerSel.getStrings().setJsxvalue(refLayerId);
        }
    }

    private static void fillLayerXml(Object_GUI layerSel)
    {
        // The selector's XML comes straight from LayerGui.loadOtherLayers, with no record added.
        layerSel.getStrings().setJsxxml(LayerGui.loadOtherLayers().toXML());
    }

    private static TOOL_MULTIFEATURE_LABEL_Config loadConfig()
    {
        /* Load the label configuration from the group project. */
        TOOL_MULTIFEATURE_LABEL_Config config = GroupProjectSession.requireGroupProject().getConfiguration().getConfig(TOOL_MULTIFEATURE_LABEL_Config.class);

        // With no stored configuration a fresh instance is used, so the helpers read that class's
        // defaults instead of dereferencing null.
        if (config == null)
        {
            config = new TOOL_MULTIFEATURE_LABEL_Config();
        }
        return config;
    }
}
