/*
 * Names and configures result-field attributes for external apps, keeping two running counters:
 * one for auto-hit apps, which get generated names, and one for ordinary columns. buildAttribute,
 * createTargetName and nextColumnName advance these counters, while getAttributeName only reads
 * them. getTotalCount reports their sum, so callers must make these calls in the same order the
 * attributes are emitted.
 */
package com.tormerel.gui.result.meta;

import com.tormerel.comm.beans.wocomm_cs.ATTR_Client;
import com.tormerel.comm.beans.wocomm_cs.EXTERNALAPP_Client;
import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Attribute_Type;
import com.tormerel.functions.impl.externalapp2.ExternalAppBase;
import com.tormerel.gui.builders2.ExternalAppBuilder;

/**
 * Creates XML Result Fields attribute definition from configured fields
 *
 */
public class AttributeBuilder {
  /**
   * Counts auto-hit attributes built so far; e.g. after two auto-hit apps it holds 2 and the names
   * given were extapp0 and extapp1.
   */
  private int extAppCount = 0;
  private int columnCount = 0;

  /**
   * Builds attribute from ExternalApp.
   */
  public ATTR_Client buildAttribute(ExternalAppBase<?, ?> extApp, String columnName) {
    ATTR_Client attr = new ATTR_Client();
    EXTERNALAPP_Client appClient = ExternalAppBuilder.buildExternalApp(extApp);
    attr.setEXTERNALAPP(appClient);
    // Auto-hit apps get a generated name and show buttons. Other apps use their display name when
    // they act as result header, otherwise the supplied column name, and count as a column.
    if (extApp.isAutohit()) {
      attr.setName("extapp" + extAppCount);
      appClient.setProvide_Buttons(true);
      extAppCount++;
    } else {
      if (extApp.isResultHeader()) {
        attr.setName(extApp.getDisplayName());
      } else {
        attr.setName(columnName);
      }
      appClient.setProvide_Buttons(false);
      columnCount++;
    }
    attr.setUse_Result_Header(extApp.isResultHeader());
    attr.setColumnsize(extApp.getColumnSize());
    attr.setType(Enum_Gui5_Attribute_Type.STRING);
    return attr;
  }
  
  /**
   * Return attr name from external app
   */
  public String getAttributeName(ExternalAppBase<?, ?> extApp) {
    if (extApp.isAutohit()) {
      // Gives the name the next attribute would get without advancing either counter.
      return "extapp" + extAppCount;
    } else {
      return "c" + columnCount;
    }
  }

  public String createTargetName(ExternalAppBase<?, ?> extApp) {
    if (extApp.isAutohit()) {
      return "extapp" + extAppCount++ + "_target";
    } else {
      return "c" + columnCount++ + "_target";
    }
  }

  public String nextColumnName() {
    return "c" + columnCount++;
  }

  int getTotalCount() {
    return columnCount + extAppCount;
  }
}
