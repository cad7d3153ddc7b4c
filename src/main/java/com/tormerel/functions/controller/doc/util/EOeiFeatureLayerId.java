/*
 * Layer identifiers with the external name each one is matched against, for example ID_WATER with
 * "LY_WATER".
 */
package com.tormerel.functions.controller.doc.util;

import org.apache.commons.lang3.StringUtils;

public enum EOeiFeatureLayerId {
  ID_ADDRESS("LY_ADDRESS"),
  ID_WATER("LY_WATER"),
  ID_INFO("LY_INFO"),
  ID_DANGER("LY_DANGER"),
  ID_DOCUMENT("LY_DOCUMENT"),
  ID_ALERT_PLAN("LY_ALERT_PLAN"),
  ID_TIGAS("LY_TIGAS");

  private final String name;

  private EOeiFeatureLayerId(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  /**
   * Blank input gives null, and names match without regard to case: "ly_water" gives ID_WATER,
   * while an unknown name gives null.
   */
  public static EOeiFeatureLayerId get(String name) {
    if (StringUtils.isBlank(name)) {
      return null;
    }
    for (EOeiFeatureLayerId e : values()) {
      if (StringUtils.equalsIgnoreCase(e.name, name)) {
        return e;
      }
    }
    return null;
  }

}
