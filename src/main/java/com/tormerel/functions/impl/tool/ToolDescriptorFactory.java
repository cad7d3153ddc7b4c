/*
 * Builds a CustomToolConfig from either of two tool configuration types, passing every value to
 * one positional constructor. fromCustomTool copies each setting straight from a
 * Tool_Web_Integration_Customtool_, resolving its repmodel reference to an identifier string
 * through repmodelIdentifier. fromBaral finds the external app URL and JavaScript function by
 * testing which concrete config class the Tool_Baral_ is, reads the shared settings from
 * Tool_Baral_ itself, and fills the remaining slots with fixed null or false values. Both methods
 * pass the source object as the last argument. Nothing is kept between calls, so the methods can
 * be called in any order.
 */
package com.tormerel.functions.impl.tool;

import com.tormerel.core.config.project.REPMODEL_Config;
import com.tormerel.core.config.project.TOOL_UT_SERVER_ADDRESSQUERY_Config;
import com.tormerel.core.config.project.TOOL_UT_SERVER_EDITMGMR_Config;
import com.tormerel.core.config.project.TOOL_UT_SERVER_NETTRACE_Config;
import com.tormerel.core.config.project.TOOL_UT_SERVER_OBJECTINFO_Config;
import com.tormerel.core.config.project.TOOL_UT_SERVER_OBJECTLISTS_Config;
import com.tormerel.core.config.project.TOOL_UT_SERVER_OBJECTMGMR_Config;
import com.tormerel.core.config.project.TOOL_UT_SERVER_OBJECTQUERY_Config;
import com.tormerel.core.config.project.TOOL_UT_SERVER_PARCELQUERY_Config;
import com.tormerel.core.config.project.TOOL_UT_SERVER_SELECTION_RECTANGLE_Config;
import com.tormerel.core.config.project.TOOL_WEB_CODI_CALCULATE_AREA_Config;
import com.tormerel.core.config.project.TOOL_WEB_CODI_CALCULATE_LENGTH_Config;
import com.tormerel.core.config.project.TOOL_WEB_CODI_CONSTRUCTION_CIRCLE_Config;
import com.tormerel.core.config.project.TOOL_WEB_CODI_CONSTRUCTION_CIRCLE_THROUGH_3_POINTS_Config;
import com.tormerel.core.config.project.TOOL_WEB_CODI_CONSTRUCTION_LINE_Config;
import com.tormerel.core.config.project.TOOL_WEB_CODI_CONSTRUCTION_LINE_NORMAL_THROUGH_POINTS_Config;
import com.tormerel.core.config.project.TOOL_WEB_CODI_CONSTRUCTION_LINE_PARALLEL_DISTANCE_Config;
import com.tormerel.core.config.project.TOOL_WEB_CODI_CONSTRUCTION_LINE_PARALLEL_THROUGH_POINTS_Config;
import com.tormerel.core.config.project.TOOL_WEB_CODI_CREATE_AREA_Config;
import com.tormerel.core.config.project.TOOL_WEB_CODI_CREATE_CIRCLE_Config;
import com.tormerel.core.config.project.TOOL_WEB_CODI_CREATE_LINE_Config;
import com.tormerel.core.config.project.TOOL_WEB_CODI_CREATE_RECTANGLE_Config;
import com.tormerel.core.config.project.TOOL_WEB_CODI_CREATE_SYMBOL_Config;
import com.tormerel.core.config.project.TOOL_WEB_CODI_CREATE_TEXT_Config;
import com.tormerel.core.config.project.TOOL_WEB_CODI_DELETE_CODI_OBJECTS_Config;
import com.tormerel.core.config.project.TOOL_WEB_CODI_DELETE_HELP_OBJECTS_Config;
import com.tormerel.core.config.project.TOOL_WEB_CODI_DESELECT_Config;
import com.tormerel.core.config.project.TOOL_WEB_CODI_DIMENSION_POINT_TO_POINT_Config;
import com.tormerel.core.config.project.TOOL_WEB_CODI_IDENTIFY_Config;
import com.tormerel.core.config.project.TOOL_WEB_CODI_LOAD_SKETCH_Config;
import com.tormerel.core.config.project.TOOL_WEB_CODI_OPTIONS_Config;
import com.tormerel.core.config.project.TOOL_WEB_CODI_SAVE_SKETCH_Config;
import com.tormerel.core.config.project.TOOL_WEB_CODI_SELECT_Config;
import com.tormerel.core.config.project.TOOL_WEB_CODI_ZOOM_CODI_OBJECTS_Config;
import com.tormerel.core.config.project.Tool_Baral_;
import com.tormerel.core.config.project.Tool_Web_Integration_Customtool_;

/**
 * Holds only static methods; the private constructor below keeps the class from being
 * instantiated, so callers go through fromCustomTool or fromBaral.
 */
public class ToolDescriptorFactory {

  private ToolDescriptorFactory() {
    /* Utility class */
  }

  /**
   * A null customTool throws NullPointerException at the first getter call, since nothing checks
   * it. Every other value, including a null URL or function, is passed on unchanged.
   */
  public static CustomToolConfig fromCustomTool(Tool_Web_Integration_Customtool_ customTool) {
    // The constructor takes its values by position, so this argument order must match its
    // parameter list. The five level values go in the order identify, advanced, simple, static,
    // sketch, and fromBaral keeps the same slots. Swapping two getters that return the same type
    // would still compile but would silently exchange the settings.
    return new CustomToolConfig(customTool.getCUSTOMTOOL_LEVEL_IDENTIFY(),
        customTool.getCUSTOMTOOL_LEVEL_ADVANCED(),
        customTool.getCUSTOMTOOL_LEVEL_SIMPLE(),
        customTool.getCUSTOMTOOL_LEVEL_STATIC(),
        customTool.getCUSTOMTOOL_LEVEL_SKETCH(),
        customTool.getTool_Callmode(),
        customTool.getUnload_Callback(),
        customTool.getCall_Mode(),
        customTool.getExternappurl(),
        customTool.getExternappurl_Communication(),
        customTool.isProvide_Usercontext(),
        customTool.isProvide_Usercontext_As_Authorization_Basic_Header_Field(),
        customTool.isProvide_Usercontext_Associated_Login(),
        customTool.isProvide_Snapgui(),
        customTool.getJavascript_Function(),
        repmodelIdentifier(customTool.getRef_Repmodel()),
        customTool);
  }

  /**
   * Returns the referenced repmodel's identifier as text, or null when there is no reference or
   * the repmodel is disabled. The parameter is typed Object, so the caller's value is checked only
   * by the cast below.
   */
  private static String repmodelIdentifier(Object refRepmodel) {
    if(refRepmodel != null) {
      // A reference that is not a REPMODEL_Config throws ClassCastException here; it is not
      // caught, so it reaches the caller of fromCustomTool.
      REPMODEL_Config repmodel = (REPMODEL_Config) refRepmodel;
      if(!repmodel.isDisabled()) {
        // String.valueOf turns the identifier into text; for example, a numeric identifier 42
        // becomes "42".
        return String.valueOf(repmodel.getIdentifier());
      }
    }
    // The same null stands for both "no reference" and "disabled repmodel", so the constructor
    // cannot tell the two apart.
    return null;
  }

  /**
   * Only Tool_Baral_ values are handled here, so the sketch level, associated login, snapgui and
   * repmodel slots get fixed values instead of being read. A null toolBaral fails no instanceof
   * test, skips the whole chain, and then throws NullPointerException at the first getter in the
   * constructor call.
   */
  public static CustomToolConfig fromBaral(Tool_Baral_ toolBaral) {
    // Both values start as empty strings rather than null. Any Tool_Baral_ subtype that matches
    // none of the branches below is passed on with "" for the URL and the function, and no error
    // is raised.
    String appurl = "";
    String javascriptFunction = "";
    // The URL and function are read through a cast to the concrete config class, so each supported
    // type needs its own branch. Only the first matching instanceof test runs. If one listed class
    // ever extended another, the branch that comes earlier would decide. A new tool type must be
    // added here, or it falls back to the empty defaults.
    if (toolBaral instanceof TOOL_UT_SERVER_OBJECTINFO_Config) {
      appurl = ((TOOL_UT_SERVER_OBJECTINFO_Config) toolBaral).getExternappurl();
      javascriptFunction = ((TOOL_UT_SERVER_OBJECTINFO_Config) toolBaral).getJavascript_Function();
    } else if (toolBaral instanceof TOOL_UT_SERVER_SELECTION_RECTANGLE_Config) {
      appurl = ((TOOL_UT_SERVER_SELECTION_RECTANGLE_Config) toolBaral).getExternappurl();
      javascriptFunction = ((TOOL_UT_SERVER_SELECTION_RECTANGLE_Config) toolBaral).getJavascript_Function();
    } else if (toolBaral instanceof TOOL_UT_SERVER_EDITMGMR_Config) {
      appurl = ((TOOL_UT_SERVER_EDITMGMR_Config) toolBaral).getExternappurl();
      javascriptFunction = ((TOOL_UT_SERVER_EDITMGMR_Config) toolBaral).getJavascript_Function();
    } else if (toolBaral instanceof TOOL_UT_SERVER_OBJECTMGMR_Config) {
      appurl = ((TOOL_UT_SERVER_OBJECTMGMR_Config) toolBaral).getExternappurl();
      javascriptFunction = ((TOOL_UT_SERVER_OBJECTMGMR_Config) toolBaral).getJavascript_Function();
    } else if (toolBaral instanceof TOOL_UT_SERVER_OBJECTLISTS_Config) {
      appurl = ((TOOL_UT_SERVER_OBJECTLISTS_Config) toolBaral).getExternappurl();
      javascriptFunction = ((TOOL_UT_SERVER_OBJECTLISTS_Config) toolBaral).getJavascript_Function();
    } else if (toolBaral instanceof TOOL_UT_SERVER_OBJECTQUERY_Config) {
      appurl = ((TOOL_UT_SERVER_OBJECTQUERY_Config) toolBaral).getExternappurl();
      javascriptFunction = ((TOOL_UT_SERVER_OBJECTQUERY_Config) toolBaral).getJavascript_Function();
    } else if (toolBaral instanceof TOOL_UT_SERVER_NETTRACE_Config) {
      appurl = ((TOOL_UT_SERVER_NETTRACE_Config) toolBaral).getExternappurl();
      javascriptFunction = ((TOOL_UT_SERVER_NETTRACE_Config) toolBaral).getJavascript_Function();
    } else if (toolBaral instanceof TOOL_UT_SERVER_ADDRESSQUERY_Config) {
      appurl = ((TOOL_UT_SERVER_ADDRESSQUERY_Config) toolBaral).getExternappurl();
      javascriptFunction = ((TOOL_UT_SERVER_ADDRESSQUERY_Config) toolBaral).getJavascript_Function();
    } else if (toolBaral instanceof TOOL_UT_SERVER_PARCELQUERY_Config) {
      appurl = ((TOOL_UT_SERVER_PARCELQUERY_Config) toolBaral).getExternappurl();
      javascriptFunction = ((TOOL_UT_SERVER_PARCELQUERY_Config) toolBaral).getJavascript_Function();
    } else if (toolBaral instanceof TOOL_WEB_CODI_OPTIONS_Config) {
      appurl = ((TOOL_WEB_CODI_OPTIONS_Config) toolBaral).getExternappurl();
      javascriptFunction = ((TOOL_WEB_CODI_OPTIONS_Config) toolBaral).getJavascript_Function();
    } else if (toolBaral instanceof TOOL_WEB_CODI_IDENTIFY_Config) {
      appurl = ((TOOL_WEB_CODI_IDENTIFY_Config) toolBaral).getExternappurl();
      javascriptFunction = ((TOOL_WEB_CODI_IDENTIFY_Config) toolBaral).getJavascript_Function();
    } else if (toolBaral instanceof TOOL_WEB_CODI_SELECT_Config) {
      appurl = ((TOOL_WEB_CODI_SELECT_Config) toolBaral).getExternappurl();
      javascriptFunction = ((TOOL_WEB_CODI_SELECT_Config) toolBaral).getJavascript_Function();
    } else if (toolBaral instanceof TOOL_WEB_CODI_DESELECT_Config) {
      appurl = ((TOOL_WEB_CODI_DESELECT_Config) toolBaral).getExternappurl();
      javascriptFunction = ((TOOL_WEB_CODI_DESELECT_Config) toolBaral).getJavascript_Function();
    } else if (toolBaral instanceof TOOL_WEB_CODI_CREATE_SYMBOL_Config) {
      appurl = ((TOOL_WEB_CODI_CREATE_SYMBOL_Config) toolBaral).getExternappurl();
      javascriptFunction = ((TOOL_WEB_CODI_CREATE_SYMBOL_Config) toolBaral).getJavascript_Function();
    } else if (toolBaral instanceof TOOL_WEB_CODI_CREATE_LINE_Config) {
      appurl = ((TOOL_WEB_CODI_CREATE_LINE_Config) toolBaral).getExternappurl();
      javascriptFunction = ((TOOL_WEB_CODI_CREATE_LINE_Config) toolBaral).getJavascript_Function();
    } else if (toolBaral instanceof TOOL_WEB_CODI_CREATE_AREA_Config) {
      appurl = ((TOOL_WEB_CODI_CREATE_AREA_Config) toolBaral).getExternappurl();
      javascriptFunction = ((TOOL_WEB_CODI_CREATE_AREA_Config) toolBaral).getJavascript_Function();
    } else if (toolBaral instanceof TOOL_WEB_CODI_CREATE_RECTANGLE_Config) {
      appurl = ((TOOL_WEB_CODI_CREATE_RECTANGLE_Config) toolBaral).getExternappurl();
      javascriptFunction = ((TOOL_WEB_CODI_CREATE_RECTANGLE_Config) toolBaral).getJavascript_Function();
    } else if (toolBaral instanceof TOOL_WEB_CODI_CREATE_TEXT_Config) {
      appurl = ((TOOL_WEB_CODI_CREATE_TEXT_Config) toolBaral).getExternappurl();
      javascriptFunction = ((TOOL_WEB_CODI_CREATE_TEXT_Config) toolBaral).getJavascript_Function();
    } else if (toolBaral instanceof TOOL_WEB_CODI_CREATE_CIRCLE_Config) {
      appurl = ((TOOL_WEB_CODI_CREATE_CIRCLE_Config) toolBaral).getExternappurl();
      javascriptFunction = ((TOOL_WEB_CODI_CREATE_CIRCLE_Config) toolBaral).getJavascript_Function();
    } else if (toolBaral instanceof TOOL_WEB_CODI_DELETE_CODI_OBJECTS_Config) {
      appurl = ((TOOL_WEB_CODI_DELETE_CODI_OBJECTS_Config) toolBaral).getExternappurl();
      javascriptFunction = ((TOOL_WEB_CODI_DELETE_CODI_OBJECTS_Config) toolBaral).getJavascript_Function();
    } else if (toolBaral instanceof TOOL_WEB_CODI_ZOOM_CODI_OBJECTS_Config) {
      appurl = ((TOOL_WEB_CODI_ZOOM_CODI_OBJECTS_Config) toolBaral).getExternappurl();
      javascriptFunction = ((TOOL_WEB_CODI_ZOOM_CODI_OBJECTS_Config) toolBaral).getJavascript_Function();
    } else if (toolBaral instanceof TOOL_WEB_CODI_CONSTRUCTION_LINE_Config) {
      appurl = ((TOOL_WEB_CODI_CONSTRUCTION_LINE_Config) toolBaral).getExternappurl();
      javascriptFunction = ((TOOL_WEB_CODI_CONSTRUCTION_LINE_Config) toolBaral).getJavascript_Function();
    } else if (toolBaral instanceof TOOL_WEB_CODI_CONSTRUCTION_LINE_PARALLEL_THROUGH_POINTS_Config) {
      appurl = ((TOOL_WEB_CODI_CONSTRUCTION_LINE_PARALLEL_THROUGH_POINTS_Config) toolBaral).getExternappurl();
      javascriptFunction = ((TOOL_WEB_CODI_CONSTRUCTION_LINE_PARALLEL_THROUGH_POINTS_Config) toolBaral).getJavascript_Function();
    } else if (toolBaral instanceof TOOL_WEB_CODI_CONSTRUCTION_LINE_PARALLEL_DISTANCE_Config) {
      appurl = ((TOOL_WEB_CODI_CONSTRUCTION_LINE_PARALLEL_DISTANCE_Config) toolBaral).getExternappurl();
      javascriptFunction = ((TOOL_WEB_CODI_CONSTRUCTION_LINE_PARALLEL_DISTANCE_Config) toolBaral).getJavascript_Function();
    } else if (toolBaral instanceof TOOL_WEB_CODI_CONSTRUCTION_LINE_NORMAL_THROUGH_POINTS_Config) {
      appurl = ((TOOL_WEB_CODI_CONSTRUCTION_LINE_NORMAL_THROUGH_POINTS_Config) toolBaral).getExternappurl();
      javascriptFunction = ((TOOL_WEB_CODI_CONSTRUCTION_LINE_NORMAL_THROUGH_POINTS_Config) toolBaral).getJavascript_Function();
    } else if (toolBaral instanceof TOOL_WEB_CODI_CONSTRUCTION_CIRCLE_Config) {
      appurl = ((TOOL_WEB_CODI_CONSTRUCTION_CIRCLE_Config) toolBaral).getExternappurl();
      javascriptFunction = ((TOOL_WEB_CODI_CONSTRUCTION_CIRCLE_Config) toolBaral).getJavascript_Function();
    } else if (toolBaral instanceof TOOL_WEB_CODI_CONSTRUCTION_CIRCLE_THROUGH_3_POINTS_Config) {
      appurl = ((TOOL_WEB_CODI_CONSTRUCTION_CIRCLE_THROUGH_3_POINTS_Config) toolBaral).getExternappurl();
      javascriptFunction = ((TOOL_WEB_CODI_CONSTRUCTION_CIRCLE_THROUGH_3_POINTS_Config) toolBaral).getJavascript_Function();
    } else if (toolBaral instanceof TOOL_WEB_CODI_DELETE_HELP_OBJECTS_Config) {
      appurl = ((TOOL_WEB_CODI_DELETE_HELP_OBJECTS_Config) toolBaral).getExternappurl();
      javascriptFunction = ((TOOL_WEB_CODI_DELETE_HELP_OBJECTS_Config) toolBaral).getJavascript_Function();
    } else if (toolBaral instanceof TOOL_WEB_CODI_DIMENSION_POINT_TO_POINT_Config) {
      appurl = ((TOOL_WEB_CODI_DIMENSION_POINT_TO_POINT_Config) toolBaral).getExternappurl();
      javascriptFunction = ((TOOL_WEB_CODI_DIMENSION_POINT_TO_POINT_Config) toolBaral).getJavascript_Function();
    } else if (toolBaral instanceof TOOL_WEB_CODI_CALCULATE_AREA_Config) {
      appurl = ((TOOL_WEB_CODI_CALCULATE_AREA_Config) toolBaral).getExternappurl();
      javascriptFunction = ((TOOL_WEB_CODI_CALCULATE_AREA_Config) toolBaral).getJavascript_Function();
    } else if (toolBaral instanceof TOOL_WEB_CODI_CALCULATE_LENGTH_Config) {
      appurl = ((TOOL_WEB_CODI_CALCULATE_LENGTH_Config) toolBaral).getExternappurl();
      javascriptFunction = ((TOOL_WEB_CODI_CALCULATE_LENGTH_Config) toolBaral).getJavascript_Function();
    } else if (toolBaral instanceof TOOL_WEB_CODI_LOAD_SKETCH_Config) {
      appurl = ((TOOL_WEB_CODI_LOAD_SKETCH_Config) toolBaral).getExternappurl();
      javascriptFunction = ((TOOL_WEB_CODI_LOAD_SKETCH_Config) toolBaral).getJavascript_Function();
    } else if (toolBaral instanceof TOOL_WEB_CODI_SAVE_SKETCH_Config) {
      // The last branch has no else after it, so an unmatched type leaves appurl and
      // javascriptFunction as they were set at the top.
      appurl = ((TOOL_WEB_CODI_SAVE_SKETCH_Config) toolBaral).getExternappurl();
      javascriptFunction = ((TOOL_WEB_CODI_SAVE_SKETCH_Config) toolBaral).getJavascript_Function();
    }

    // The order of arguments matches fromCustomTool, slot for slot. The fixed values are null for
    // the sketch level, false for associated login, false for snapgui, and null for the repmodel
    // identifier. The communication URL and the two user-context flags are still read from
    // toolBaral. The branch results fill the URL and function slots, and toolBaral itself is
    // passed last as the source object.
    return new CustomToolConfig(toolBaral.getCUSTOMTOOL_LEVEL_IDENTIFY(),
        toolBaral.getCUSTOMTOOL_LEVEL_ADVANCED(),
        toolBaral.getCUSTOMTOOL_LEVEL_SIMPLE(),
        toolBaral.getCUSTOMTOOL_LEVEL_STATIC(),
        null,
        toolBaral.getTool_Callmode(),
        toolBaral.getUnload_Callback(),
        toolBaral.getCall_Mode(),
        appurl,
        toolBaral.getExternappurl_Communication(),
        toolBaral.isProvide_Usercontext(),
        toolBaral.isProvide_Usercontext_As_Authorization_Basic_Header_Field(),
        false,
        false,
        javascriptFunction,
        null,
        toolBaral);
  }

}
