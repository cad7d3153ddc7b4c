/*
 * Binds the shared custom web integration check to one numbered grouped slot; check reads the
 * single functionality in this array at index 0.
 */
package com.tormerel.core.authorization.toolchecks.customweb;

import com.tormerel.functions.impl.tool.IFunctionality;
import com.tormerel.functions.impl.tool.custom.EToolCustom;

public final class CustomWebIntegrationTool extends CustomWebIntegrationChecker {

  private final IFunctionality[] tools;

  public CustomWebIntegrationTool(final int slot) {
    tools = new IFunctionality[]{EToolCustom.CUSTOM_WEB_INTEGRATION.indexed(slot)};
  }

  @Override
  public IFunctionality[] getFunctionalities() {
    return tools;
  }
}
