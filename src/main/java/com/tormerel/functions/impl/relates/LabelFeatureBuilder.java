/*
 * Assembles one Label_Feature for a leader feature. It holds an id made of the layer id and the
 * primary-key value, the related records, the label data, the feature geometry, the label point at
 * the leader line and a rotation angle. withFeature, withSource and withPolyline must all be
 * called before build, since the parts read these fields. The source's layer must be an
 * AuthorizableUserLayer.
 */
package com.tormerel.functions.impl.relates;

import com.tormerel.comm.beans.wocomm_cs.FEATURE_GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.Label_Feature;
import com.tormerel.comm.beans.wocomm_cs.Labels;
import com.tormerel.comm.beans.wocomm_cs.Relates;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.TOOL_MULTIFEATURE_LABEL_Config;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.impl.LayerResultQuery;
import com.tormerel.functions.impl.multifeaturelabel.LeaderFeature;
import com.tormerel.geom.pointcoll.CoordFormat;
import com.tormerel.geom.pointcoll.ECoordStringParams;
import com.tormerel.geom.pointcoll.IPointCollPolyline;

public class LabelFeatureBuilder {

  private LeaderFeature leaderFeature;
  private LayerResultQuery source;
  private IPointCollPolyline polyline;

  public LabelFeatureBuilder withFeature(LeaderFeature feature) {
    this.leaderFeature = feature;
    return this;
  }

  public LabelFeatureBuilder withSource(LayerResultQuery source) {
    this.source = source;
    return this;
  }

  public LabelFeatureBuilder withPolyline(IPointCollPolyline polyline) {
    this.polyline = polyline;
    return this;
  }

  /**
   * Only setRotation reads the polyline; the other parts depend on the feature and the source
   * alone.
   */
  Label_Feature build() {
    Label_Feature labelFeature = new Label_Feature();
    setFeatureId(labelFeature);
    setRelates(labelFeature);
    setLabels(labelFeature);
    setGeometry(labelFeature);

    setLabelPoint(labelFeature);
    setRotation(labelFeature);
    return labelFeature;
  }

  private void setFeatureId(Label_Feature labelFeature) {
    // For layer id "12" and a primary value 7 this gives "12_7".
    labelFeature.setLabelfeatureid(getLayer().getLayerId() + "_" + getFeatureId());
  }

  private void setRelates(Label_Feature labelFeature) {
    labelFeature.setRELATES(getRelates());
  }

  private void setLabels(Label_Feature labelFeature) {
    labelFeature.setLABELS(getLabels());
  }

  private void setGeometry(Label_Feature labelFeature) {
    labelFeature.setGEOMETRY(getGeometry());
  }

  private void setLabelPoint(Label_Feature labelFeature) {
    labelFeature.setLABEL_POINT(getLabelPoint());
  }

  private void setRotation(Label_Feature labelFeature) {
    // The rotation angle is stored as a degree value.
    labelFeature.setRotation(new RotationCalculator().withFeature(leaderFeature)
        .withPolyline(polyline).withConfig(findRotationConfig()).calculate().getDegreeValue());
  }

  /**
   * With no active group project there is no config, and RotationCalculator then treats the label
   * as not rotated.
   */
  private static TOOL_MULTIFEATURE_LABEL_Config findRotationConfig() {
    if (GroupProjectSession.isGroupProjectActive()) {
      return GroupProjectSession.requireGroupProject().getProject()
          .getConfig(TOOL_MULTIFEATURE_LABEL_Config.class);
    }
    return null;
  }

  protected GEOMETRY getLabelPoint() {
    // The label is placed at the feature's leader-line point rather than on the feature's own
    // geometry.
    return PointGeometries.toGeometry(leaderFeature.getLeaderLine());
  }

  protected FEATURE_GEOMETRY getGeometry() {
    FEATURE_GEOMETRY geometry = new FEATURE_GEOMETRY();
    geometry.setFeatureid(getFeatureId());

    FeatureDescription featureDescription = leaderFeature.getFeatureDescription();
    // Without a description or its geometry, the geometry string stays unset, but the id and type
    // are still filled.
    if (featureDescription != null && featureDescription.getGeometry() != null) {
      geometry.setGeometry(featureDescription.getGeometry()
          .toCoordString(ECoordStringParams.DEFAULT, CoordFormat.full()));
    }
    geometry.setType(getLayer().getResource().getFeatureClass().getGeometryType().getCode());
    return geometry;
  }

  protected Labels getLabels() {
    Labels labels = new Labels();
    // The layer's enabled flag is passed as nullAsEmpty, so it decides which text void values get.
    labels.setData(new LabelDataBuilder(leaderFeature, source.getResultFields(),
        getLayer().isEnabled()).buildData());
    return labels;
  }

  protected Relates getRelates() {
    return new RelatesCollector(getLayer(), leaderFeature).buildRelates();
  }

  protected String getFeatureId() {
    // String.valueOf gives the text "null" when the primary column evaluates to null.
    return String.valueOf(leaderFeature.evaluate(getLayer().getPrimaryColumn()));
  }

  protected AuthorizableUserLayer getLayer() {
    return (AuthorizableUserLayer) source.getLayer();
  }

}
