/*
 * Turns the rows of a row iterator into leader features by snapping each feature's geometry to its
 * nearest point on a polyline, then orders them by their distance from the polyline's first node.
 * All work happens once, in the constructor, through the session's layer-query service. That
 * service supplies both the nearest point and the distance. Features that yield no nearest point
 * are dropped, so the list can be shorter than the row count.
 */
package com.tormerel.functions.impl.multifeaturelabel;

import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.functions.geoserver.FeatureGeometryProvider;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.service.FeatureQuery;
import com.tormerel.functions.impl.clickpoint.ClickPoint;
import com.tormerel.geom.PartCollMixed;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollPolyline;
import com.tormerel.geom.pointcoll.PointCollPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Pairs the features of a row iterator with their nearest point on a polyline.
 */
public class LeaderFeatureList {
  /**
   * Filled only by the constructor and returned as is by the getter, so callers share this list.
   */
  private final List<LeaderFeature> leaderFeatures = new ArrayList<>();

  public LeaderFeatureList(final RowIterator rows, final IPointCollPolyline polyline) {
    buildLeaderFeatures(rows, polyline);
  }

  /**
   * @return the leader features, sorted by their distance from the start of the polyline
   */
  public List<LeaderFeature> getLeaderFeatures() {
    return this.leaderFeatures;
  }

  private void buildLeaderFeatures(final RowIterator rows, final IPointCollPolyline polyline) {
    // An empty iterator leaves the list empty and skips all session queries.
    if (rows.isEmpty2()) {
      return;
    }

    List<FeatureGeometryProvider> features = readFeatures(rows);

    // Every distance is measured from this point, so the sort runs along the polyline from its
    // start.
    final IPointColl startPoint = firstNodeColl(polyline);

    for (FeatureGeometryProvider feature : features) {
      final ICoordinate<Double> center = nearestPoint(feature.getFeatureGeometry(), polyline);

      // A null center means the nearest query returned no point, and the feature gets no leader.
      if (center != null) {
        Double distance = distanceBetween(startPoint, toPointColl(center));
        leaderFeatures.add(new LeaderFeature(feature,
            new ClickPoint(center, polyline.getSpatialReference()), distance));
      }
    }

    // Sorting runs after all features are added, so the getter only ever sees the sorted order.
    leaderFeatures.sort(LeaderFeature.BY_DISTANCE);
  }

  private static Double distanceBetween(final IPointColl startPoint, final IPointColl targetPoint) {
    // A missing point counts as distance 0.0, which sorts the feature to the front.
    if (startPoint == null || targetPoint == null) {
      return 0.0;
    }

    return MapServiceGroup.fromCurrentSession().getLayerQueries()
        .distance(startPoint, targetPoint, null).getOriginalValue();
  }

  private static IPointColl firstNodeColl(final IPointCollPolyline polyline) {
    return toPointColl(polyline.getFirstNode());
  }

  /**
   * Wraps the coordinate in the session's spatial reference, not the polyline's.
   */
  private static IPointColl toPointColl(final ICoordinate<Double> coord) {
    return PointCollPoint.singlepart(coord,
        MapServiceGroup.fromCurrentSession().getSpatialReference());
  }

  private static ICoordinate<Double> nearestPoint(final IPointColl geom,
      final IPointCollPolyline receiver) {
    final PartCollMixed nearest =
        MapServiceGroup.fromCurrentSession().getLayerQueries().nearest(geom, receiver);
    if (nearest.getPointColl().isEmpty()) {
      return null;
    }
    // Only the first point of the nearest result is used.
    return (ICoordinate<Double>) nearest.getPointColl().get(0);
  }

  protected static List<FeatureGeometryProvider> readFeatures(RowIterator rows) {
    if (rows.isEmpty2()) {
      return new ArrayList<FeatureGeometryProvider>();
    }

    List<FeatureGeometryProvider> features = new ArrayList<FeatureGeometryProvider>();
    // Reset must put the iterator on the first row, because the do-while reads current() before it
    // calls next().
    rows.reset();

    do {
      // Each row must be a FeatureQuery, or the cast throws ClassCastException.
      FeatureGeometryProvider f = (FeatureQuery) rows.current();
      features.add(f);
    } while (rows.next());
    return features;
  }

}
