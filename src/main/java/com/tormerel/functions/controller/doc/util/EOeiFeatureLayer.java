/*
 * Ties each layer identifier to the two REST parameters used for that layer: the layer parameter
 * and the feature-ids parameter. get maps an EOeiFeatureLayerId to its entry, and the getters give
 * the parameter constants whose names are read through EOeiRestParam.getName.
 */
package com.tormerel.functions.controller.doc.util;

public enum EOeiFeatureLayer {
  LY_ADDRESS(EOeiFeatureLayerId.ID_ADDRESS, EOeiRestParam.PARAM_FEATURE_LY_ADDRESS, EOeiRestParam.PARAM_FEATURE_IDS_LY_ADDRESS),
  LY_WATER(EOeiFeatureLayerId.ID_WATER, EOeiRestParam.PARAM_FEATURE_LY_WATER, EOeiRestParam.PARAM_FEATURE_IDS_LY_WATER),
  LY_INFO(EOeiFeatureLayerId.ID_INFO, EOeiRestParam.PARAM_FEATURE_LY_INFO, EOeiRestParam.PARAM_FEATURE_IDS_LY_INFO),
  LY_DANGER(EOeiFeatureLayerId.ID_DANGER, EOeiRestParam.PARAM_FEATURE_LY_DANGER, EOeiRestParam.PARAM_FEATURE_IDS_LY_DANGER),
  LY_DOCUMENT(EOeiFeatureLayerId.ID_DOCUMENT, EOeiRestParam.PARAM_FEATURE_LY_DOCUMENT, EOeiRestParam.PARAM_FEATURE_IDS_LY_DOCUMENT),
  LY_ALERT_PLAN(EOeiFeatureLayerId.ID_ALERT_PLAN, EOeiRestParam.PARAM_FEATURE_LY_ALERT_PLAN, EOeiRestParam.PARAM_FEATURE_IDS_LY_ALERT_PLAN),
  LY_TIGAS(EOeiFeatureLayerId.ID_TIGAS, EOeiRestParam.PARAM_FEATURE_LY_TIGAS, EOeiRestParam.PARAM_FEATURE_IDS_LY_TIGAS);

  private final EOeiFeatureLayerId layerId;

  private final EOeiRestParam featureIdsParam;

  private final EOeiRestParam featureLyParam;

  /**
   * Parameters come in the order layer parameter, then ids parameter, even though the fields are
   * declared the other way round. The constants above follow the parameter order.
   */
  private EOeiFeatureLayer(EOeiFeatureLayerId layerId, EOeiRestParam featureLyParam, EOeiRestParam featureIdsParam) {
    this.layerId = layerId;
    this.featureLyParam = featureLyParam;
    this.featureIdsParam = featureIdsParam;
  }

  public EOeiRestParam getRestFeatureLyParam() {
    return featureLyParam;
  }

  public EOeiRestParam getRestFeatureIdsParam() {
    return featureIdsParam;
  }

  /**
   * Linear scan that compares by identity. Every EOeiFeatureLayerId value has exactly one entry
   * here, so it returns null only for a null input.
   */
  public static EOeiFeatureLayer get(EOeiFeatureLayerId layerId) {
    if (layerId == null) {
      return null;
    } else {
      for (EOeiFeatureLayer l : values()) {
        if (l.layerId == layerId) {
          return l;
        }
      }
      return null;
    }
  }
}
