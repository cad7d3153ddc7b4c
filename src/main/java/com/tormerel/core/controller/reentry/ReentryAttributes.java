/*
 * Names of the request attributes that ReentryController sets so the reentry page can rebuild the
 * original request.
 */
package com.tormerel.core.controller.reentry;

public class ReentryAttributes {
  public static final String ATTRIBUTE_NAME_INBOUND_MODE = "inbound_mode";
  public static final String ATTRIBUTE_NAME_INBOUND_CONTROLLER = "inbound_controller";
  public static final String ATTRIBUTE_NAME_INBOUND_METHOD = "inbound_method";
  public static final String ATTRIBUTE_NAME_INBOUND_PARAMS = "inbound_params";

  private ReentryAttributes() {}
}
