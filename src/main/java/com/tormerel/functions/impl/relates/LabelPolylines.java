/*
 * Supplies the polylines that rotation is measured against for a leader feature. A polyline
 * geometry is returned as a one-element list. A polygon is exploded into all its parts, and each
 * part's point collection is rebuilt as a single-part polyline in the polygon's spatial reference.
 * Any other geometry type throws an exception that includes the feature's text.
 */
package com.tormerel.functions.impl.relates;

import com.tormerel.core.config.project.Explode_Multipart_Mode_List;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.impl.multifeaturelabel.LeaderFeature;
import com.tormerel.functions.impl.polygonexplode.MultipartExploder;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.geom.pointcoll.IPointCollPolyline;
import com.tormerel.geom.pointcoll.PointCollPolyline;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Gets the polylines of a {@link LeaderFeature}'s geometry; polygons are split into their parts.
 */
class LabelPolylines {

  /**
   * Holds static helpers only; it cannot be instantiated.
   */
  private LabelPolylines() {}

  static List<IPointCollPolyline> getPolylines(final LeaderFeature feature) {
    if (hasPolylineGeometry(feature)) {
      return asPolylines(feature);
    } else if (hasPolygonGeometry(feature)) {
      return explodePolygons(feature);
    } else {
      throw ThrowableUtil
          .create("Can not get a polyline from the feature which should be labeled. Feature: "
              + feature.toString());

    }
  }

  private static boolean hasPolylineGeometry(final LeaderFeature feature) {
    return feature.getFeatureGeometry() instanceof IPointCollPolyline;
  }

  private static List<IPointCollPolyline> asPolylines(final LeaderFeature feature) {
    // Arrays.asList gives a fixed-size list, so callers cannot add or remove entries.
    return Arrays.asList((IPointCollPolyline) feature.getFeatureGeometry());
  }

  private static boolean hasPolygonGeometry(final LeaderFeature feature) {
    return feature.getFeatureGeometry() instanceof IPointCollPolygon;
  }

  private static List<IPointCollPolyline> explodePolygons(final LeaderFeature feature) {
    final ISpatialReference spatialRef = feature.getFeatureGeometry().getSpatialReference();

    return explodeParts(feature, spatialRef).stream()
        .map(geom -> PointCollPolyline
            .singlepart(((IPointCollPolygon) geom).getPointColl(), spatialRef))
        .collect(Collectors.toList());
  }

  private static List<IPointColl> explodeParts(final LeaderFeature feature,
      final ISpatialReference spatialRef) {
    // Every part becomes its own geometry, so a polygon with three parts yields three polylines.
    return MultipartExploder.explode(feature.getFeatureGeometry(), spatialRef,
        Explode_Multipart_Mode_List.ALL___PARTS___TO___FEATURES);
  }

}
