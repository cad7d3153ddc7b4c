/*
 * Binds the shared custom web integration check to one numbered ungrouped slot; check reads the
 * single functionality in this array at index 0.
 */
package com.tormerel.core.authorization.toolchecks.customweb;

import com.tormerel.functions.impl.tool.IFunctionality;
import com.tormerel.functions.impl.tool.custom.EToolCustom;

public final class CustomWebIntegrationUngroupedTool extends CustomWebIntegrationChecker {

  private final IFunctionality[] tools;

  public CustomWebIntegrationUngroupedTool(final int slot) {
    this.tools = new IFunctionality[]{EToolCustom.CUSTOM_WEB_INTEGRATION_UNGROUPED.indexed(slot)};
  }

  @Override
  public IFunctionality[] getFunctionalities() {
    return tools;
  }
}
