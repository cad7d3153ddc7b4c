/*
 * Names of the REST request parameters, each constant holding the exact key string that getName
 * returns. The per-layer entries come in pairs, such as "ly_water" and "featureIdsLyWater", and
 * EOeiFeatureLayer picks one of each pair for its layer. No lookup from a key string back to a
 * constant is defined here.
 */
package com.tormerel.functions.controller.doc.util;

public enum EOeiRestParam {
  PARAM_CLIENT_ID("clientId"),
  PARAM_USER("user"),
  PARAM_USER_GROUP("userGroup"),
  PARAM_LAYER_ID("layerId"),

  PARAM_FEATURE_LY_DOCUMENT("ly_document"),
  PARAM_FEATURE_LY_DANGER("ly_danger"),
  PARAM_FEATURE_LY_INFO("ly_info"),
  PARAM_FEATURE_LY_ALERT_PLAN("ly_alert_plan"),
  PARAM_FEATURE_LY_WATER("ly_water"),
  PARAM_FEATURE_LY_ADDRESS("ly_address"),
  PARAM_FEATURE_LY_TIGAS("ly_tigas"),

  /**
   * This plain "featureIds" key has no layer suffix and is not one of the parameters assigned to a
   * layer in EOeiFeatureLayer.
   */
  PARAM_FEATURE_IDS("featureIds"),
  PARAM_FEATURE_IDS_LY_DOCUMENT("featureIdsLyDocument"),
  PARAM_FEATURE_IDS_LY_DANGER("featureIdsLyDanger"),
  PARAM_FEATURE_IDS_LY_INFO("featureIdsLyInfo"),
  PARAM_FEATURE_IDS_LY_ALERT_PLAN("featureIdsLyAlertPlan"),
  PARAM_FEATURE_IDS_LY_WATER("featureIdsLyWater"),
  PARAM_FEATURE_IDS_LY_ADDRESS("featureIdsLyAddress"),
  PARAM_FEATURE_IDS_LY_TIGAS("featureIdsLyTigas"),

  /**
   * The last constant is followed by the semicolon that ends the list, so a new parameter must go
   * before it with a comma.
   */
  PARAM_MAINGROUPS("docAttributeMaingroups");

  private final String name;

  private EOeiRestParam(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
