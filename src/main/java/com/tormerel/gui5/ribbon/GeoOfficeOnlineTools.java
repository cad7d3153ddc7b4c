/*
 * Turns a GeoOffice online tool configuration into ribbon buttons for the active group project.
 * isAuthorized gates the whole tool. It checks the config type, then asks the group project's
 * GeoOffice tools whether they are enabled and allowed for the project's online config, this tool,
 * the group project and the current session user. getOnlineTools then emits one button for each
 * enabled query flag. It adds an online-data button only when the group project also enables
 * online data.
 */
package com.tormerel.gui5.ribbon;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Ribbon_Tool;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.config.project.GEOOFFICE_ONLINE_CONFIG_Config;
import com.tormerel.core.config.project.TOOL_AGDA_GEOOFFICE_ONLINE_Config;
import com.tormerel.core.config.project.Tool_Base;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds static helpers only, and the private constructor prevents instances.
 */
class GeoOfficeOnlineTools {

  private GeoOfficeOnlineTools() {
  }

  /**
   * Any other config type returns false before the session is consulted, so no group project or
   * user lookup happens for it.
   */
  static boolean isAuthorized(Tool_Base base) {
    if (!(base instanceof TOOL_AGDA_GEOOFFICE_ONLINE_Config)) {
      return false;
    }
    GroupProject groupProject = GroupProjectSession.requireGroupProject();
    // This short-circuits: when the GeoOffice tools are disabled, isAllowed is never called and
    // the current user is never fetched.
    return groupProject.getGeoOfficeTools().isEnabled()
            && groupProject.getGeoOfficeTools().isAllowed(groupProject.getProject().getConfig(GEOOFFICE_ONLINE_CONFIG_Config.class),
            (TOOL_AGDA_GEOOFFICE_ONLINE_Config) base,
            groupProject,
            SessionUsers.getCurrentOrThrow());
  }

  static List<Type_Gui5_Ribbon_Tool> getOnlineTools(Tool_Base base) {
    if (!(base instanceof TOOL_AGDA_GEOOFFICE_ONLINE_Config)) {
      return Collections.emptyList();
    }
    // The capacity of 5 matches the five possible buttons below.
    List<Type_Gui5_Ribbon_Tool> result = new ArrayList<>(5);
    TOOL_AGDA_GEOOFFICE_ONLINE_Config tools = (TOOL_AGDA_GEOOFFICE_ONLINE_Config) base;
    // The order of these checks fixes the button order; with only the regions and online-data
    // flags set, the result is BEV_POS then ONLINE_DATA.
    if (tools.isUse_Bev_Gst_Queries_Tool()) {
      result.add(createTool("TOOLGEOOFFICEONLINE_BEV_GST", "GEO_BEV_GST"));
    }
    if (tools.isUse_Bev_Regions_Queries_Tool()) {
      result.add(createTool("TOOLGEOOFFICEONLINE_BEV_POS", "GEO_BEV_POS"));
    }
    if (tools.isUse_Judiciary_Gst_Queries_Tool()) {
      result.add(createTool("TOOLGEOOFFICEONLINE_BMJ_GST", "GEO_BMJ_GST"));
    }
    if (tools.isUse_Judiciary_Ez_Queries_Tool()) {
      result.add(createTool("TOOLGEOOFFICEONLINE_BMJ_EZ", "GEO_BMJ_EZ"));
    }
    // The group project is looked up only here, because only the online-data button also depends
    // on a group project setting.
    final GroupProject groupProject = GroupProjectSession.requireGroupProject();
    if (tools.isUse_Add_Online_Data_Tool()
            && groupProject.getGeoOfficeTools().isOnlineDataEnabled()) {
      result.add(createTool("TOOLGEOOFFICEONLINE_ONLINE_DATA", "GEO_ONLINE_DATA"));
    }
    return result;
  }

  /**
   * Builds a bare button that carries only an alias and a tool id, leaving visibility, title and
   * icon unset.
   */
  private static Type_Gui5_Ribbon_Tool createTool(String alias, String idTool) {
    Type_Gui5_Ribbon_Tool tool = new Type_Gui5_Ribbon_Tool();
    tool.setAlias(alias);
    tool.setId_Tool(idTool);
    return tool;
  }
}
