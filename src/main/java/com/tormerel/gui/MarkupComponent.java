/*
 * Builds the markup and measure tool panel: it renders the mobile or desktop template and presets
 * its style controls from the project's markup config, as either a list of named presets or single
 * control defaults. Next it fills the drawing type select from the project's enabled tools.
 * Finally it builds a client script that sets flags and ends with initTool. The script is run
 * after deserialization; meeting point symbols get a table and snap profiles are applied last.
 * isMeasure3DEnabled repeats only the line part of the 3D check.
 */
package com.tormerel.gui;

import com.tormerel.comm.beans.wocomm_cs.GET_GUICOMPONENT_Client;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.client.agent.ClientProvider;
import com.tormerel.core.client.browser.BrowserType;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.config.appli.Product_Level_List;
import com.tormerel.core.config.project.Fontstyle_List;
import com.tormerel.core.config.project.MARKUP_STYLE_Config;
import com.tormerel.core.config.project.TOOL_MARKUP_Config;
import com.tormerel.core.config.project.TOOL_MEASURE_AREA_Config;
import com.tormerel.core.config.project.TOOL_MEASURE_LINE_Config;
import com.tormerel.core.config.project.TOOL_MEASURE_POINT_Config;
import com.tormerel.core.connectivity.GuiTemplate;
import com.tormerel.core.connectivity.RenderedGui;
import com.tormerel.core.connectivity.TibcoRenderer;
import com.tormerel.core.connectivity.tibco.Object_GUI;
import com.tormerel.core.connectivity.tibco.Serialization_GUI;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.functions.executor.color.ColorConverter;
import com.tormerel.functions.impl.display.MeetingPointItem;
import com.tormerel.functions.impl.terrain.measure.TerrainDescription;
import com.tormerel.functions.impl.tool.IFunctionality;
import com.tormerel.functions.impl.tool.TOOL;
import com.tormerel.gui.builders.SnapGui;
import com.tormerel.gui.propertyhandler.DelegatingHandler;
import com.tormerel.gui5.style.ToolMarkupStyleProvider;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class MarkupComponent
        extends GuiComponentRequestHandler<GET_GUICOMPONENT_Client, DelegatingHandler> {

    @Override
    public RenderedGui buildComponent(GET_GUICOMPONENT_Client request,
            DelegatingHandler handler) {
        RenderedGui tempGui;
        // The injected GuiResolver is asked whether the client is mobile, and that decides which
        // template is rendered.
        if (InjectorHolder.getInjector().getInstance(GuiResolver.class).isMobile()) {
            tempGui = TibcoRenderer.createGui(GuiTemplate.TOOL_MARKUP_MOBILE);
        } else {
            tempGui = TibcoRenderer.createGui(GuiTemplate.TOOL_MARKUP);
        }

        // Script statements are appended to this string throughout the method; initTool is added
        // last, so every flag is set before the tool starts.
        String importScript = "jsx3.require('tools.ToolMarkup');";
        GroupProject currentProjekt = GroupProjectSession.requireGroupProject();

        Object_GUI redliningTypeSelect = tempGui.findObjectByJsxName("redliningtype");
        // The items stay null unless the meeting point functionality is present, and the symbol
        // table further down reads them only in that case.
        List<MeetingPointItem> items = null;
        boolean isMeetingPoint = false;

        // All flags start false and are switched on only by the functionality checks further down.
        boolean toolfunc_symbols = false;
        boolean toolfunc_polygon = false;
        boolean toolfunc_line = false;
        boolean toolfunc_point = false;
        boolean toolfunc_measure = false;
        TOOL_MARKUP_Config toolMarkup = currentProjekt.getProject()
                .getConfig(TOOL_MARKUP_Config.class);
        // A missing config is replaced by a fresh default object, so the getters below never run
        // on null and the default's values decide the presets.
        if (toolMarkup == null) {
            toolMarkup = new TOOL_MARKUP_Config();
        }

        List<MARKUP_STYLE_Config> listStyles = toolMarkup.getMARKUP_STYLES();
        // A non-empty preset list fills the style select; otherwise each single config value
        // presets its own control.
        if (!listStyles.isEmpty()) {
            // Each preset becomes one record under the jsxroot data element.
            StringBuilder stringXML = new StringBuilder("<data jsxid=\"jsxroot\">");
            for (int i = 0; i < listStyles.size(); i++) {
                MARKUP_STYLE_Config _style = listStyles.get(i);

                // This builds a script object literal, for example
                // {textlength:50,font:'Arial',style:'bold',size:12,...,measure: {bguse: true,
                // bgcol: '...', bordercol: '...'}}. Strings use single quotes because the literal
                // sits inside a double-quoted XML attribute.
                StringBuilder styleString = new StringBuilder();
                styleString.append("{textlength:" + _style.getMarkup_Textmaxlength() + ",");
                styleString.append("font:'" + _style.getMarkup_Font() + "',");
                styleString.append("style:'" + _style.getMarkup_Style() + "',");
                styleString.append("size:" + _style.getMarkup_Size() + ",");
                // Each color is parsed, turned into hex RGBA and upper-cased with Locale.ENGLISH,
                // so the result does not depend on the server locale.
                styleString.append(
                        "textcolor:'"
                                + ColorConverter.toHexRgba(ColorConverter.parse(_style.getMarkup_Text_Color()))
                                        .toUpperCase(Locale.ENGLISH)
                                + "',");
                styleString.append(
                        "bgcolor:'"
                                + ColorConverter.toHexRgba(
                                        ColorConverter.parse(_style.getMarkup_Text_Bgcolor()))
                                        .toUpperCase(Locale.ENGLISH)
                                + "',");
                styleString.append("usebg: " + _style.isUse_Background() + ",");
                styleString.append("linewidth:" + _style.getMarkup_Line_Size() + ",");
                styleString.append(
                        "linecolor:'"
                                + ColorConverter.toHexRgba(ColorConverter.parse(_style.getMarkup_Shape_Color()))
                                        .toUpperCase(Locale.ENGLISH)
                                + "',");
                styleString.append(
                        "fillcolor:'"
                                + ColorConverter.toHexRgba(ColorConverter.parse(_style.getMarkup_Fill_Color()))
                                        .toUpperCase(Locale.ENGLISH)
                                + "',");
                styleString.append(
                        "fillopacity:"
                                + ToolMarkupStyleProvider.getStyleFillOpacity(_style)
                                + ",");
                // Measure label settings are nested as their own object inside the style literal.
                styleString.append("measure: {");
                styleString.append(
                        "bguse: " + _style.isMeasure_Use_Background());
                styleString.append(
                        ", bgcol: '"
                                + ColorConverter.toHexRgba(
                                        ColorConverter.parse(_style.getMeasure_Text_Bgcolor()))
                                        .toUpperCase(Locale.ENGLISH)
                                + "'");
                styleString.append(
                        ", bordercol: '"
                                + ColorConverter.toHexRgba(
                                        ColorConverter.parse(_style.getMeasure_Text_Bgcolor()))
                                        .toUpperCase(Locale.ENGLISH)
                                + "'");
                styleString.append("}");
                styleString.append("}");
                // Record ids are "markupstyle_" plus the list index, so the first preset is
                // "markupstyle_0". The label is looked up for the user's language from the
                // injected LanguageResolver.
                stringXML.append(
                        "<record jsxid=\"markupstyle_" + i + "\" jsxtext=\""
                                + ResourceLookup.sortedFor(_style.getMarkup_Style_Name(),
                                        InjectorHolder.getInjector().getInstance(LanguageResolver.class)
                                                .getUserLanguage())
                                + "\" syn_markupstyle=\"" + styleString.toString() + "\"/>");
            }
            stringXML.append("</data>");
            tempGui.findObjectByJsxName("markupstyles_select").getStrings()
                    .setJsxxml(stringXML.toString());
            // The first preset is preselected; it exists because this branch runs only for a
            // non-empty list.
            tempGui.findObjectByJsxName("markupstyles_select").getStrings().setJsxvalue("markupstyle_0");
        } else {
            // In this branch a null config value leaves the control at its template default.
            if (toolMarkup.getMarkup_Textmaxlength() != null) {
                BigInteger markupTextmaxlength = toolMarkup.getMarkup_Textmaxlength();
                tempGui.findObjectByJsxName("redliningtext").getVariants().setJsxmaxlength(
                        markupTextmaxlength.toString());
            }
            if (toolMarkup.getMarkup_Font() != null) {
                String markupFont = toolMarkup.getMarkup_Font().value();
                tempGui.findObjectByJsxName("font").getStrings().setJsxvalue(markupFont);
            }
            if (toolMarkup.getMarkup_Style() != null) {
                Fontstyle_List markupStyle = toolMarkup.getMarkup_Style();
                // The bold button is pressed ("1") only when the style value is exactly "bold";
                // any other style leaves it at "0".
                tempGui.findObjectByJsxName("btn_bold").getVariants().setJsxstate(
                        ("bold".equals(markupStyle.value())) ? "1" : "0");
            }

            if (toolMarkup.getMarkup_Size() != null) {
                BigInteger markupSize = toolMarkup.getMarkup_Size();
                int markupSizeINT;
                // On mobile the font size is only kept at 1 or more; on desktop it is clamped to
                // 1..36.
                if (InjectorHolder.getInjector().getInstance(GuiResolver.class).isMobile()) {
                    markupSizeINT = Math.max(markupSize.intValue(), 1);
                } else {
                    markupSizeINT = Math.max(Math.min(markupSize.intValue(), 36), 1);
                }
                tempGui.findObjectByJsxName("fontsize").getStrings().setJsxvalue(
                        String.valueOf(markupSizeINT));
                // The slider uses size times 2.85, capped at 100: size 12 gives 34.2, and size 36
                // gives 102.6, which is capped to 100.
                tempGui.findObjectByJsxName("fontslider").getVariants().setJsxvalue(
                        String.valueOf(Math.min(markupSizeINT * 2.85, 100.)));
            }

            if (toolMarkup.getMarkup_Text_Color() != null) {
                // The uppercase form becomes the field value, while the converted string as
                // returned sets the background of the field and of its display swatch.
                String fontcolor = ColorConverter
                        .toHexRgba(ColorConverter.parse(toolMarkup.getMarkup_Text_Color()));
                tempGui.findObjectByJsxName("fontcolor").getStrings().setJsxvalue(
                        fontcolor.toUpperCase(Locale.ENGLISH));
                tempGui.findObjectByJsxName("fontcolor").getStrings().setJsxbgcolor(fontcolor);
                tempGui.findObjectByJsxName("fontcolor_disp").getStrings().setJsxbgcolor(fontcolor);
            }

            if (toolMarkup.getMarkup_Text_Bgcolor() != null) {
                String bgcolor = ColorConverter
                        .toHexRgba(ColorConverter.parse(toolMarkup.getMarkup_Text_Bgcolor()));
                tempGui.findObjectByJsxName("bgcolor").getStrings().setJsxvalue(
                        bgcolor.toUpperCase(Locale.ENGLISH));
                tempGui.findObjectByJsxName("bgcolor").getStrings().setJsxbgcolor(bgcolor);
                tempGui.findObjectByJsxName("bgcolor_disp").getStrings().setJsxbgcolor(bgcolor);
            }

            if (toolMarkup.getMarkup_Line_Size() != null) {
                BigInteger markupLineSize = toolMarkup.getMarkup_Line_Size();
                // Line width is clamped to 1..10 and the slider shows ten times that, so 4 maps to
                // 40 and 15 is clamped to 10, which maps to 100.
                int markupLineSizeINT = Math.max(Math.min(markupLineSize.intValue(), 10), 1);
                tempGui.findObjectByJsxName("strokewidth").getStrings().setJsxvalue(
                        String.valueOf(markupLineSizeINT));
                tempGui.findObjectByJsxName("widthslider").getVariants().setJsxvalue(
                        String.valueOf(markupLineSizeINT * 10));
            }
            if (toolMarkup.getMarkup_Shape_Color() != null) {
                String strokecolor = ColorConverter
                        .toHexRgba(ColorConverter.parse(toolMarkup.getMarkup_Shape_Color()));
                tempGui.findObjectByJsxName("strokecolor").getStrings().setJsxvalue(
                        strokecolor.toUpperCase(Locale.ENGLISH));
                tempGui.findObjectByJsxName("strokecolor").getStrings().setJsxbgcolor(strokecolor);
                tempGui.findObjectByJsxName("strokecolor_disp").getStrings().setJsxbgcolor(strokecolor);
            }

            if (toolMarkup.getMarkup_Fill_Color() != null) {
                String fillcolor = ColorConverter
                        .toHexRgba(ColorConverter.parse(toolMarkup.getMarkup_Fill_Color()));
                tempGui.findObjectByJsxName("fillcolor").getStrings().setJsxvalue(
                        fillcolor.toUpperCase(Locale.ENGLISH));
                tempGui.findObjectByJsxName("fillcolor").getStrings().setJsxbgcolor(fillcolor);
                tempGui.findObjectByJsxName("fillcolor_disp").getStrings().setJsxbgcolor(fillcolor);
            }

            if (toolMarkup.getMarkup_Fill_Color_Transparency() != null) {
                BigInteger fillcolorTransparency = toolMarkup.getMarkup_Fill_Color_Transparency();
                // The config holds a transparency percent, which becomes an opacity from 0 to 1
                // cut down to one decimal. For example, 25 gives 75, then 0.75, then 0.7, and the
                // slider shows about 70. A value of 150 clamps to 0, and -20 clamps to 1.
                float normFloat = 100.0F - fillcolorTransparency.intValue();
                float fillcolortransparencyFloat = Math.max(Math.min((normFloat / 100), 1), 0);
                // round down to one decimal place
                fillcolortransparencyFloat = ((int) (fillcolortransparencyFloat * 10))
                        / 10f;
                tempGui.findObjectByJsxName("fillopacity").getStrings().setJsxvalue(
                        String.valueOf(fillcolortransparencyFloat));
                tempGui.findObjectByJsxName("opacityslider").getVariants().setJsxvalue(
                        String.valueOf(fillcolortransparencyFloat * 100));
            }

            // Unlike the null-guarded values above, both checkboxes and the measure background
            // color are set every time this branch runs.
            String checkedStatus = (toolMarkup.isMeasure_Use_Background()) ? "1" : "0";
            tempGui.findObjectByJsxName("measure_use_background").getVariants().setJsxchecked(
                    checkedStatus);

            String measureBgcolor = ColorConverter
                    .toHexRgba(ColorConverter.parse(toolMarkup.getMeasure_Text_Bgcolor()))
                    .toUpperCase(Locale.ENGLISH);
            tempGui.findObjectByJsxName("measure_bgcolor").getStrings().setJsxvalue(measureBgcolor);
            tempGui.findObjectByJsxName("measure_bgcolor_disp").getStrings().setJsxbgcolor(measureBgcolor);

            checkedStatus = (toolMarkup.isUse_Background()) ? "1" : "0";
            tempGui.findObjectByJsxName("use_background").getVariants().setJsxchecked(checkedStatus);

        }

        String measureSelectXML = "<data jsxid=\"jsxroot\">";

        // The order of these checks matters. MEETINGPOINT and MARKUP clear toolfunc_measure, but
        // they run first, so any measure functionality sets it again. MARKUP together with
        // MEASURE_LINE therefore ends with measure on and all geometry types enabled.
        if (currentProjekt.hasFunctionality((IFunctionality) TOOL.MEETINGPOINT)) {
            isMeetingPoint = true;
            toolfunc_measure = false;
            // The group project is fetched from the session again here; the items include whatever
            // getMeetingPointItems(true) returns.
            items = GroupProjectSession.requireGroupProject().getProject().getMeetingPointItems(true);
        }

        if (currentProjekt.hasFunctionality((IFunctionality) TOOL.MARKUP)) {
            toolfunc_measure = false;
            toolfunc_polygon = true;
            toolfunc_line = true;
            toolfunc_point = true;
            toolfunc_symbols = true;
        }

        if (currentProjekt.hasFunctionality((IFunctionality) TOOL.MEASURE_POINT)) {
            toolfunc_measure = true;
            toolfunc_point = true;
        }

        if (currentProjekt.hasFunctionality((IFunctionality) TOOL.MEASURE_LINE)) {
            toolfunc_measure = true;
            toolfunc_line = true;
        }

        if (currentProjekt.hasFunctionality((IFunctionality) TOOL.MEASURE_AREA)) {
            toolfunc_measure = true;
            toolfunc_polygon = true;
        }

        // create optgroup SELECT control
        if (toolfunc_point == true) {
            // Type ids are fixed per kind (1 point, 2 line, 3 polygon, 4 circle, 5 text, 6
            // symbol), so a type keeps its id whichever other types are present.
            measureSelectXML = measureSelectXML + ("<record jsxid=\"1\" jsxtext=\"{TOOLREDLINING.TYPE.POINT}\"/>");
        }
        if (toolfunc_line == true) {
            measureSelectXML = measureSelectXML + ("<record jsxid=\"2\" jsxtext=\"{TOOLREDLINING.TYPE.LINE}\"/>");
        }
        if (toolfunc_polygon == true) {
            measureSelectXML = measureSelectXML + ("<record jsxid=\"3\" jsxtext=\"{TOOLREDLINING.TYPE.POLYGON}\"/>");
        }
        if (toolfunc_symbols == true) {
            measureSelectXML = measureSelectXML + ("<record jsxid=\"4\" jsxtext=\"{TOOLREDLINING.TYPE.CIRCLE}\"/>");
            measureSelectXML = measureSelectXML + ("<record jsxid=\"5\" jsxtext=\"{TOOLREDLINING.TYPE.TEXT}\"/>");
        }
        if (isMeetingPoint == true) {
            measureSelectXML = measureSelectXML + ("<record jsxid=\"6\" jsxtext=\"{TOOLREDLINING.TYPE.SYMBOL}\"/>");
        }
        measureSelectXML = measureSelectXML + ("</data>");
        redliningTypeSelect.getStrings().setJsxxml(measureSelectXML);

        // These flags hide parts of the client GUI: one when no measure tool is enabled, the other
        // when MARKUP is absent.
        if (!toolfunc_measure) {
            importScript = importScript + "tools.ToolMarkup.bNoMeasureGUI=true;";
        }

        if (!toolfunc_symbols) {
            importScript = importScript + "tools.ToolMarkup.bNoMarkupGUI=true;";
        }

        // The line config is declared outside the block so that the 3D section can reuse it
        // instead of loading it again.
        TOOL_MEASURE_LINE_Config toolMeasureLine = null;
        // read in measure_lineLength for measure
        if (toolfunc_line && toolfunc_measure) {
            // These controls are looked up only when both line drawing and measuring are enabled;
            // otherwise the template keeps their defaults.
            Object_GUI measure_segments = tempGui.findObjectByJsxName("measure_segments");
            Object_GUI measure_totallength = tempGui.findObjectByJsxName("measure_totallength");

            toolMeasureLine = currentProjekt.getProject()
                    .getConfig(TOOL_MEASURE_LINE_Config.class);

            if (toolMeasureLine != null && toolMeasureLine.isShow_Segments()) {
                measure_segments.getVariants().setJsxchecked("1");
            }
            if (toolMeasureLine != null && toolMeasureLine.isShow_Overall_Length()) {
                measure_totallength.getVariants().setJsxchecked("1");
            }
            Object_GUI line_measure_vertices = tempGui.findObjectByJsxName(
                    "line_measure_vertices_cb");
            if (toolMeasureLine != null && toolMeasureLine.isShow_Vertices()) {
                line_measure_vertices.getVariants().setJsxchecked("1");
            }

            Object_GUI line_measure_subtotals = tempGui.findObjectByJsxName(
                    "line_measure_subtotals_cb");
            // With no line config the subtotal checkbox is left as the template has it. With
            // subtotal calculation on, it is checked only when subtotals are active.
            if (toolMeasureLine != null) {
                if (toolMeasureLine.isUse_Subtotal_Calc()) {
                    if (toolMeasureLine.isSubtotal_Active()) {
                        line_measure_subtotals.getVariants().setJsxchecked("1");
                    }
                } else {
                    // hide subtotals checkbox completely in case subtotals
                    // calculation is deactivated
                    line_measure_subtotals.getStrings().setJsxdisplay("none");
                }
            }
        }

        // special tool functionality for 3D measure areas
        boolean toolMeasure3DPointEnabled = false;
        boolean toolMeasure3DLineEnabled = false;
        boolean toolMeasure3DPolygonEnabled = false;
        // The basic product level never gets 3D measuring. For other levels, the terrain is
        // fetched only if at least one measure config asks for 3D, and each kind is then enabled
        // only when the terrain exists and reports itself available.
        if (currentProjekt.getProject().getProductLevel() != Product_Level_List.WEB_OFFICE___BASIC) {
            boolean toolMeasure3DActivated = false;
            TOOL_MEASURE_POINT_Config toolMeasurePoint = currentProjekt.getProject()
                    .getConfig(TOOL_MEASURE_POINT_Config.class);
            // This reuses the line config if the 2D block already loaded it.
            if (null == toolMeasureLine) {
                toolMeasureLine = currentProjekt.getProject()
                        .getConfig(TOOL_MEASURE_LINE_Config.class);
            }
            TOOL_MEASURE_AREA_Config toolMeasureArea = currentProjekt.getProject()
                    .getConfig(TOOL_MEASURE_AREA_Config.class);

            if (toolMeasurePoint != null && toolMeasurePoint.isMeasure_3D()) {
                toolMeasure3DActivated = true;
            }
            if (toolMeasureLine != null && toolMeasureLine.isMeasure_3D()) {
                toolMeasure3DActivated = true;
            }
            if (toolMeasureArea != null && toolMeasureArea.isMeasure_3D()) {
                toolMeasure3DActivated = true;
            }

            if (toolMeasure3DActivated) {
                TerrainDescription terrain = currentProjekt.getProject().getTerrainDescription();
                if (terrain != null && terrain.isAvailable()) {
                    if (toolMeasurePoint != null && toolMeasurePoint.isMeasure_3D()) {
                        toolMeasure3DPointEnabled = true;
                    }
                    if (toolMeasureLine != null && toolMeasureLine.isMeasure_3D()) {
                        toolMeasure3DLineEnabled = true;
                    }
                    if (toolMeasureArea != null && toolMeasureArea.isMeasure_3D()) {
                        toolMeasure3DPolygonEnabled = true;
                    }
                }
            }
        }

        if (toolMeasure3DPointEnabled || toolMeasure3DLineEnabled || toolMeasure3DPolygonEnabled) {
            // An empty display value shows the 3D button; when no kind is enabled, the template's
            // display setting stays.
            tempGui.findObjectByJsxName("btn_measure3d").getStrings().setJsxdisplay("");
        }

        // This produces, for example, "tools.ToolMarkup.measure3d={ point:true, line:false,
        // polygon:false};".
        importScript = importScript
                + ("tools.ToolMarkup.measure3d={ point:" + toolMeasure3DPointEnabled
                        + ", line:" + toolMeasure3DLineEnabled
                        + ", polygon:" + toolMeasure3DPolygonEnabled + "};");

        // The finished script might read
        // "jsx3.require('tools.ToolMarkup');tools.ToolMarkup.bNoMeasureGUI=true;tools.ToolMarkup.measure3d={...};tools.ToolMarkup.initTool();".
        // It runs on the client once the component has been deserialized.
        importScript = importScript + "tools.ToolMarkup.initTool();";
        ((Serialization_GUI) tempGui.getComponent()).setOnAfterDeserialize(importScript);

        // if meetingpoint symbols are needed, build the symbol table
        if (isMeetingPoint == true) {
            // The symbols are laid out in a table with four cells per row.
            Object_GUI symbols_blk = tempGui.findObjectByJsxName("symbols_blk");
            StringBuilder td_src = new StringBuilder(
                    "<table border='0' width='100%' cellpadding='5' id='symbol_table'>");
            td_src.append("<tr>");

            // use IE6 alphaImage Workaround for IE6 clients
            boolean useAlphaTransparency = false;
            // Only when the client is reported as IE6 does each image load through the
            // AlphaImageLoader filter, with a transparent placeholder as its src.
            if (ClientProvider.getCurrentClient().getBrowserType() == BrowserType.IE6) {
                useAlphaTransparency = true;
            }

            String alphaImageFilter = "filter:progid:DXImageTransform.Microsoft.AlphaImageLoader( src='";

            // create a <td> element for each MeetingPointItem
            int ItemNo = 1;
            if (items != null && !items.isEmpty()) {
                for (Iterator<MeetingPointItem> iter = items.iterator(); iter.hasNext();) {
                    MeetingPointItem _item = iter.next();

                    if (useAlphaTransparency) {

                        td_src.append(
                                "<td id='" + _item.getId() + "' class='symbol_td' onclick='tools.ToolMarkup.selectSymbol( this );'>");

                        // build src string with filter
                        td_src.append("<img style=\"");
                        td_src.append(
                                alphaImageFilter + _item.getImageUrl() + "')");
                        // sym_url always carries the real image URL and offsets, whichever img
                        // markup is used, so selectSymbol can read them from either form.
                        td_src.append(
                                "\" src='client_workspace/basicresources/transparent.gif' sym_url='"
                                        + _item.getImageUrl() + "' xOff='" + _item.getXOffset()
                                        + "' yOff='" + _item.getYOffset()
                                        + "' border='0'/>");
                        td_src.append("</td>");
                    } else {
                        td_src.append(
                                "<td id='" + _item.getId() + "' class='symbol_td' onclick='tools.ToolMarkup.selectSymbol( this );'>");

                        // build src string without filter
                        td_src.append(
                                "<img src='" + _item.getImageUrl() + "' sym_url='"
                                        + _item.getImageUrl() + "' xOff='" + _item.getXOffset()
                                        + "' yOff='" + _item.getYOffset()
                                        + "' border='0'/>");
                        td_src.append("</td>");
                    }
                    // ItemNo counts from 1, so a row break follows items 4, 8, 12 and so on. Eight
                    // items fill two rows and leave an empty third row before the table closes.
                    if (ItemNo % 4 == 0) {

                        td_src.append("</tr><tr>");
                    }
                    ItemNo = ItemNo + 1;
                }
            }

            // This closes the row that is still open; with no items the table holds just one empty
            // row.
            td_src.append("</tr></table>");
            symbols_blk.getStrings().setJsxtext(td_src.toString());
        }

        // Snap profiles are applied after every other change to the rendered tree.
        SnapGui.applySnapProfiles(tempGui);

        return tempGui;
    }

    /**
     * Returns true only when the product level is not basic, the line measure config asks for 3D
     * and the project terrain exists and is available. Point and area configs are not checked
     * here, unlike in buildComponent.
     */
    public static boolean isMeasure3DEnabled() {
        boolean result = false;
        GroupProject currentProjekt = GroupProjectSession.requireGroupProject();
        if (currentProjekt.getProject().getProductLevel() != Product_Level_List.WEB_OFFICE___BASIC) {
            TOOL_MEASURE_LINE_Config toolMeasureLine = currentProjekt.getProject()
                    .getConfig(TOOL_MEASURE_LINE_Config.class);
            if (toolMeasureLine != null && toolMeasureLine.isMeasure_3D()) {
                TerrainDescription terrain = currentProjekt.getProject().getTerrainDescription();
                if (terrain != null && terrain.isAvailable()) {
                    result = true;
                }
            }
        }
        return result;
    }
}
