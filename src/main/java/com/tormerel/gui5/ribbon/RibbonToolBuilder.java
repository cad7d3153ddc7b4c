/*
 * Converts one tool entry into a ribbon button. buildTool sets the alias from the entry's tool and
 * the id from its base config, then applies visibility and type-specific details in that order.
 * Visibility first takes the tool-level rule for hideable tools, then forces the button hidden
 * when the desktop client filter rejects the Show_In_Gui setting of a custom web tool or a
 * Tool_Baral_. The details step adds an icon, a translated title and a lower-case type name for
 * custom web tools and geoprocessing tools. For a spatial analysis task it adds only the task
 * name.
 */
package com.tormerel.gui5.ribbon;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Ribbon_Tool;
import com.tormerel.core.config.project.Spatial_Analysis_Task;
import com.tormerel.core.config.project.TOOL_GEOPROCESSING_Config;
import com.tormerel.core.config.project.Tool_Baral_;
import com.tormerel.core.config.project.Tool_Base;
import com.tormerel.core.config.project.Tool_Web_Integration_Customtool_;
import com.tormerel.core.project.instance.configs.SpatialAnalysisFactory;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.functions.impl.tool.ToolEntry;
import com.tormerel.functions.impl.tool.ToolVisibility;
import com.tormerel.gui.toolsupport.ToolIconResolver;
import com.tormerel.gui.toolsupport.filter.DesktopClientFilter;

import java.util.Locale;

class RibbonToolBuilder {

  /**
   * Supplies both the tool descriptor and its base configuration, and is fixed for the builder's
   * lifetime.
   */
  private final ToolEntry toolItem;

  /**
   * These names are used lower-cased as the button type; GEOPROCESSING_TOOL becomes
   * "geoprocessing_tool".
   */
  private enum ToolType {
    WEB_INTEGRATION_CUSTOM_TOOL,
    GEOPROCESSING_TOOL
  }

  RibbonToolBuilder(ToolEntry toolItem) {
    this.toolItem = toolItem;
  }

  Type_Gui5_Ribbon_Tool buildTool() {
    Type_Gui5_Ribbon_Tool result = new Type_Gui5_Ribbon_Tool();
    result.setAlias(toolItem.getTool().name());

    Tool_Base tool = toolItem.getBase();
    result.setId_Tool(String.valueOf(tool.getId_Tool_Base()));

    // A non-hideable tool that the GUI filter does not hide keeps Show_In_Toolbar unset, which
    // RibbonsBuilder treats as shown.
    applyVisibility(toolItem, tool, result);
    applyToolDetails(tool, result);

    return result;
  }

  private static void applyVisibility(ToolEntry toolItem, Tool_Base tool, Type_Gui5_Ribbon_Tool result) {
    if (toolItem.getTool().isHideable()) {
      // Applies to hideable tools only; the GUI filter below can turn a true result into false but
      // never the reverse.
      result.setShow_In_Toolbar(ToolVisibility.isVisible(tool, toolItem.getTool()));
    }
    applyGuiVisibility(tool, result);
  }

  private static void applyGuiVisibility(Tool_Base tool, Type_Gui5_Ribbon_Tool result) {
    // This only ever sets false, so a tool hidden here stays hidden whatever ToolVisibility
    // decided.
    if (isHiddenInGui(tool)) {
      result.setShow_In_Toolbar(false);
    }
  }

  private static boolean isHiddenInGui(Tool_Base tool) {
    // Both branches apply the same filter to the tool's Show_In_Gui value, and any other tool type
    // is never hidden here.
    return (tool instanceof Tool_Web_Integration_Customtool_
            && !DesktopClientFilter.getInstance().accepts(((Tool_Web_Integration_Customtool_) tool).getShow_In_Gui()))
            || (tool instanceof Tool_Baral_
            && !DesktopClientFilter.getInstance().accepts(((Tool_Baral_) tool).getShow_In_Gui()));
  }

  private static void applyToolDetails(Tool_Base tool, Type_Gui5_Ribbon_Tool result) {
    // Only the first matching type applies; a tool that matches none gets no icon, title or type.
    if (tool instanceof Tool_Web_Integration_Customtool_) {
      applyCustomToolDetails(result, (Tool_Web_Integration_Customtool_) tool);
    } else if (tool instanceof TOOL_GEOPROCESSING_Config) {
      applyGeoprocessingDetails(result, (TOOL_GEOPROCESSING_Config) tool);
    } else if (tool instanceof Spatial_Analysis_Task) {
      applyToolType(result, (Spatial_Analysis_Task) tool);
    }
  }

  private static void applyToolType(Type_Gui5_Ribbon_Tool result, Spatial_Analysis_Task tool) {
    result.setType_Tool(SpatialAnalysisFactory.findTaskNameOf(tool));
  }

  private static void applyCustomToolDetails(Type_Gui5_Ribbon_Tool result, Tool_Web_Integration_Customtool_ tool) {
    // Any failure while resolving the icon is logged at debug level only and leaves an empty icon
    // URL, so the button is still built.
    try {
      result.setUrl_Icon(ToolIconResolver.getIconUrl(tool));
    } catch (Exception ex) {
      if (Logs.CONFIG.isDebugEnabled()) {
        Logs.CONFIG.debug(ex);
      }
      result.setUrl_Icon("");
    }
    // Custom tools take their title from the translated custom tool name.
    result.setTitle_Tool(ResourceLookup.translate(tool.getCustom_Tool_Name()));
    result.setType_Tool(ToolType.WEB_INTEGRATION_CUSTOM_TOOL.name().toLowerCase(Locale.ENGLISH));
  }

  private static void applyGeoprocessingDetails(Type_Gui5_Ribbon_Tool result, TOOL_GEOPROCESSING_Config tool) {
    // Errors here are not caught, so they propagate out of buildTool to its caller.
    result.setUrl_Icon(UrlFactory.INSTANCE.createUrl(tool.getTool_Icon()).asString());
    result.setTitle_Tool(ResourceLookup.translate(tool.getGeoprcessing_Tool_Name()));
    result.setType_Tool(ToolType.GEOPROCESSING_TOOL.name().toLowerCase(Locale.ENGLISH));
  }
}
