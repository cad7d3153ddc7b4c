/*
 * Builds a text-label display for one feature. It looks up the feature's description in the layer
 * store by id and, if that description has geometry, creates a 12-point text markup at the
 * geometry's label point. It then wraps that markup with the symbol in a FeatureDisplayFactory.
 * buildDisplay is the entry point and returns null when the layer, feature or geometry is missing;
 * buildLabelMarkup only reads its arguments.
 */
package com.tormerel.functions.controller.editing.render;

import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.Geometry_Type_List;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_TEXT_Client;
import com.tormerel.core.connectivity.items.ListItem;
import com.tormerel.core.connectivity.layers.feature.FeatureInfo;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.geoserver.FeatureDescriptionStore;
import com.tormerel.functions.impl.marker.ShortSinglePointMarker;
import com.tormerel.functions.impl.marker.generator.MarkupFeatures;
import com.tormerel.functions.impl.markup.FeatureDisplayFactory;
import com.tormerel.functions.impl.markup.FeatureDisplayFactory;
import com.tormerel.functions.impl.markup.style.ResolvableSymbol;
import com.tormerel.geom.pointcoll.CoordFormat;
import com.tormerel.geom.pointcoll.ECoordStringParams;
import com.tormerel.geom.pointcoll.PointCollPoint;
import com.tormerel.unit.angle.Angles;

import java.math.BigInteger;

class LabelMarkupBuilder {

  /**
   * Font size given to every label markup, converted to a BigInteger when set.
   */
  private static final int fontSize = 12;

  private final FeatureDescriptionStore layer;
  private final ListItem feature;
  private final ResolvableSymbol<?, ?> symbology;

  /**
   * @param layer              the layer
   * @param feature            A feature
   * @param sym                the symbol used for the display
   */
  LabelMarkupBuilder(final FeatureDescriptionStore layer, final ListItem feature, ResolvableSymbol<?, ?> sym) {
    this.layer = layer;
    this.feature = feature;
    this.symbology = sym;
  }

  /**
   * @return a filled FeatureDisplayFactory object or null, if it was not possible to create a feature
   */
  FeatureDisplayFactory buildDisplay() {
    if (layer == null || feature == null) {
      return null;
    }

    // The store is keyed by the string form of the feature id, so an id of 42 is looked up as
    // "42".
    final FeatureDescription featureDescription = layer.getFeatureDescription(String.valueOf(feature.getId()));

    if (featureDescription == null || featureDescription.getGeometry() == null) {
      // The message is only formatted when debug logging is on, so the disabled case costs no
      // string building.
      if (Logs.FUNCTIONS_EDITING.isDebugEnabled()) {
        ThrowableUtil.logDebug(Logs.FUNCTIONS_EDITING, String.format(
            "could not retrieve feature '%s' or feature geometry from layer '%s' to be used for display rendering. "
                + "Possibly no SHAPE information for this feature available.",
            feature.getId(), layer.toString()), null);
      }
      return null;
    }

    final ShortSinglePointMarker point = MarkupFeatures
        .createTextFeature(buildLabelMarkup(feature, featureDescription), Angles.zero());
    return FeatureDisplayFactory.create(featureDescription, symbology, point);
  }

  private static MARKUP_TEXT_Client buildLabelMarkup(ListItem item, FeatureDescription featureDescription) {
    final MARKUP_TEXT_Client markupConfig = new MARKUP_TEXT_Client();
    markupConfig.setFont_Size(BigInteger.valueOf(fontSize));
    // Only FeatureInfo items supply label text; for any other ListItem the text stays unset.
    if (item instanceof FeatureInfo) {
      markupConfig.setText(((FeatureInfo) item).getFeatureIndex());
    }

    final GEOMETRY geometry = new GEOMETRY();
    geometry.setType(Geometry_Type_List.POINT);
    // The label point and the geometry's spatial reference form a single-part point, written as a
    // full-format coordinate string with default parameters.
    geometry.setGeometry(PointCollPoint.singlepart(featureDescription.getGeometry().getLabelpoint(),
        featureDescription.getGeometry().getSpatialReference()).toCoordString(ECoordStringParams.DEFAULT, CoordFormat.full()));
    markupConfig.setGEOMETRY(geometry);
    return markupConfig;
  }
}
