/*
 * Builds the client message that holds all label features of one layer. The layer id comes from
 * the source. Each leader feature is turned into a Label_Feature by its own LabelFeatureBuilder,
 * which shares the same source and polyline. withFeatures and withSource must be set before build.
 */
package com.tormerel.functions.impl.relates;

import com.tormerel.comm.beans.wocomm_cs.LABEL_FEATURES_Client;
import com.tormerel.comm.beans.wocomm_cs.Label_Feature;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.impl.LayerResultQuery;
import com.tormerel.functions.impl.multifeaturelabel.LeaderFeature;
import com.tormerel.geom.pointcoll.IPointCollPolyline;

import java.util.ArrayList;
import java.util.List;

public class LabelFeaturesBuilder {

  private List<LeaderFeature> features;
  private LayerResultQuery source;
  private IPointCollPolyline polyline;

  public LabelFeaturesBuilder withFeatures(List<LeaderFeature> features) {
    // Copies the list, so later changes to the caller's list do not alter what is built.
    this.features = new ArrayList<>(features);
    return this;
  }

  public LabelFeaturesBuilder withSource(LayerResultQuery source) {
    this.source = source;
    return this;
  }

  public LabelFeaturesBuilder withPolyline(IPointCollPolyline polyline) {
    this.polyline = polyline;
    return this;
  }

  public LABEL_FEATURES_Client build() {
    LABEL_FEATURES_Client client = new LABEL_FEATURES_Client();
    client.setLayerid(getLayer().getLayerId());

    // Adds one label feature per leader feature.
    features.stream().forEach(f -> client.getLABEL_FEATURES().add(buildLabelFeature(f)));

    return client;
  }

  protected Label_Feature buildLabelFeature(LeaderFeature feature) {
    return new LabelFeatureBuilder().withFeature(feature).withPolyline(polyline).withSource(source)
        .build();
  }

  protected AuthorizableUserLayer getLayer() {
    return (AuthorizableUserLayer) source.getLayer();
  }

}
