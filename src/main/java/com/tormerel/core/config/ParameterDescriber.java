/*
 * Builds a one-line label for a parameter: its XML root element name, then its non-blank display
 * name in quotes, then a parenthesised RowID and primary key when either is available.
 */
package com.tormerel.core.config;

import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.xml.bind.XmlAnnotationUtil;

import org.apache.commons.lang3.StringUtils;

/**
 * Describes a parameter for log messages or error handling.
 *
 */
class ParameterDescriber {

  private final ConfigParameter parameter;

  ParameterDescriber(ConfigParameter parameter) {
    this.parameter = parameter;
  }

  /**
   * @return a description of the passed configuration parameter, for logging
   *         purpose
   */
  String describe() {
    // Example: element layer, display name Roads, RowID 7 and key r1 give "layer 'Roads' (RowID 7,
    // id r1)"; with no RowID it is "layer 'Roads' (id r1)".
    StringBuilder description = new StringBuilder(XmlAnnotationUtil.getRootElementName(parameter));
    appendDisplayName(description);
    appendRowIds(description);
    return description.toString();
  }

  private void appendDisplayName(StringBuilder description) {
    String label = parameter.getDisplayName();
    if (StringUtils.isNotBlank(label) ) {
      description.append(" '").append(label).append("'");
    }
  }

  private void appendRowIds(StringBuilder description) {
    StringBuilder sbIds = null;

    // By RowID
    try {
      // Looked up by reflection; if the class has no public getRowID, or the call fails, the
      // exception is only traced and the RowID part is skipped.
      Object rowId = parameter.getClass().getMethod("getRowID").invoke(parameter);
      if(rowId != null){
        sbIds = new StringBuilder(" (RowID ").append(rowId);
      }
    } catch (Exception e) {
      traceException(e);
    }
    
    // By primary key
    try {
      Object key = parameter.getPrimaryKeyValue();
      if(key != null){
        if(sbIds == null){
          sbIds = new StringBuilder(" (id ");
        }
        else{
          sbIds.append(", id ");
        }
        sbIds.append(key);
      }
    } catch (Exception e) {
      traceException(e);
    }
    
    // Print if any data
    if(sbIds != null){
      // The closing parenthesis is added only here, once, after either part.
      description.append(sbIds.append(")").toString());
    }
  }

  private static void traceException(Exception e) {
    if(Logs.CONFIG.isTraceEnabled()){
      Logs.CONFIG.trace(e);
    }
  }
}
