/*
 * Resolves a tool parameter to an ITool. A built-in tool is accepted only if it is on the URL
 * allow list. A value with no lookup result is searched for in the project's tools by external
 * call identifier. Each rejection throws with code EXTCALL_TOOL_NOT_POSSIBLE.
 */
package com.tormerel.core.connectivity.external;

import com.tormerel.core.connectivity.param.ExtendedParameter;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;
import com.tormerel.functions.impl.tool.ITool;
import com.tormerel.functions.impl.tool.TOOL;
import com.tormerel.functions.impl.tool.Tools;

import java.util.EnumSet;

import org.apache.commons.lang3.StringUtils;

class ToolResolver extends Holder<CallParameters> {

  /**
   * The built-in tools that a URL may activate; any other built-in tool is rejected in resolve.
   */
  private final static EnumSet<TOOL> URL_ALLOWED_TOOLS = EnumSet.of(
      TOOL.EDIT, TOOL.IDENTIFY_LAYER, TOOL.IDENTIFY_MAPTIP, TOOL.HELP, TOOL.MARKUP, TOOL.LABEL,
      TOOL.UPLOAD_GEODATA, TOOL.RASTERINFO,
      TOOL.MEASURE_POINT, TOOL.MEASURE_LINE, TOOL.MEASURE_AREA, TOOL.MEASURE_PERPENDICULAR, TOOL.MEASURE_ARCLENGTH,
      TOOL.PRINT, TOOL.MEASURE_PERPENDICULAR
  );

  protected ToolResolver(CallParameters callParameters) {
    super(callParameters);
  }

  ITool resolve(Object value) {
    Tools.LookupResult result = Tools.fromStringWithType((String) value);
    // Only built-in tools are checked here; a null lookup result passes and goes on to the project
    // lookup.
    if (isNotAllowedOverUrl(result)) {
      throw ThrowableUtil.wrapWithCode(
          String.format("The tool '%s' can not be activated over the URL. Only these tools can be activated over the url: %s",
              value, URL_ALLOWED_TOOLS),
          null,
          CLIENT_ERROR_CODE.EXTCALL_TOOL_NOT_POSSIBLE,
          value);
    }
    if (result == null) {
      return lookupTool(value);
    } else {
      return result.getTool();
    }
  }

  private static boolean isNotAllowedOverUrl(Tools.LookupResult result) {
    return null != result && result.isBuiltin() && !URL_ALLOWED_TOOLS.contains(result.getTool());
  }

  private ITool lookupTool(Object value) {
    ITool tool = null;
    String externalCallId = (String) value;
    // Without a project no lookup happens, so the tool stays null and the exception below is
    // thrown.
    if (StringUtils.isNotBlank(getCallParameters().getProject())) {
      // use the tool information of the project
      tool = getCallParameters().lookupTool(externalCallId);
    }
    if (null == tool) {
      throw ThrowableUtil.wrapWithCode(
          String.format("No tool with external call identifier '%s' found", externalCallId),
          null,
          CLIENT_ERROR_CODE.EXTCALL_TOOL_NOT_POSSIBLE,
          externalCallId);
    }
    // For geoprocessing, the original external call identifier is also stored as
    // GEOPROCESSING_TOOL on the call parameters.
    if (TOOL.GEOPROCESSING == tool) {
      this.getCallParameters().putValue(ExtendedParameter.GEOPROCESSING_TOOL, value);
    }
    return tool;
  }

  /** The call parameters this part reads; same as {@link #getService()}. */
  CallParameters getCallParameters() {
    return getService();
  }
}
