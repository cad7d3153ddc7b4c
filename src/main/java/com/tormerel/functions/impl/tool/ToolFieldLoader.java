package com.tormerel.functions.impl.tool;

import com.tormerel.core.config.project.TOOLS_Config;
import com.tormerel.core.config.project.Tool_Base;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.logging.Logs;

import java.util.Optional;

import org.apache.commons.lang3.reflect.FieldUtils;

public class ToolFieldLoader {
  
  private ToolFieldLoader() {
    /* Utility class */
  }

  /**
   * @return Runtime identifier of a tool Field(Type) in {@link TOOLS_Config}
   */
  private static String fieldName(ITool tool) {
    // Must match the field naming in TOOLS_Config, for example "tool_" followed by the name, or
    // readTool finds no field.
    return "tool_".concat(tool.name());
  }

  /**
   * @return the tool name prefixed with "TOOL_"
   */
  public static String constantName(ITool tool) {
    return "TOOL_".concat(tool.name());
  }

  /**
   * Dynamically read (if present) a tool Field(Type) from a given {@link TOOLS_Config} object
   * 
   * @return result of {@link FieldUtils#readField(Object, String, boolean)} as Optional
   */
  public static Optional<Tool_Base> readTool(TOOLS_Config toolsConfig, ITool tool) {
    try {
      // Reads the field by name through reflection, with true forcing access to non-public fields.
      // A field that is present but holds null, or whose value is not a Tool_Base, ends up in the
      // second catch or as an empty Optional.
      return Optional.ofNullable(
        (Tool_Base) FieldUtils.readField(toolsConfig, fieldName(tool), true));
    } catch (IllegalArgumentException | IllegalAccessException e) {
      ErrorUtil.handleThrowable(e);
      return Optional.empty();
    } catch (Exception npe) {
      Logs.CONFIG.error(npe);
      return Optional.empty();
    }
  }
}
