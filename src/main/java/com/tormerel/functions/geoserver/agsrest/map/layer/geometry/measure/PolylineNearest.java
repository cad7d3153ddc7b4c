/*
 * Projects a location onto a polyline and returns the nearest point on it, with its M value set to
 * the distance travelled along the line to reach it. cumulativeMeasures first rebuilds the
 * vertices with the running length as M. nearestPoint then clamps the projection onto each
 * segment, interpolates M inside it and keeps the closest result.
 */
package com.tormerel.functions.geoserver.agsrest.map.layer.geometry.measure;

import com.tormerel.geom.EAxis;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.IPointCollPolyline;

import java.util.ArrayList;
import java.util.List;

public class PolylineNearest {
  private PolylineNearest() {}

  /**
   * Finds the point of the polyline closest to the location; its M value is the length along the line up to
   * that point.
   */
  public static ICoordinate<Double> nearestPoint(final IPointCollPolyline poly,
                                                 final ICoordinate<Double> location) {
    ICoordinate<Double> bestPoint = null;
    double bestDist = Double.MAX_VALUE;
    final List<ICoordinate<Double>> cumulativePath = cumulativeMeasures(poly);
    // A polyline of one vertex has no segment, so the loop never runs and null is returned.
    for (int i = 0; i < cumulativePath.size() - 1; i++) {
      final ICoordinate<Double> sta = cumulativePath.get(i);
      final ICoordinate<Double> end = cumulativePath.get(i + 1);
      final double dx = end.getX() - sta.getX();
      final double dy = end.getY() - sta.getY();
      final double dz = end.getValue(EAxis.M) - sta.getValue(EAxis.M);
      // part is the projection parameter along the segment: sta (0,0) M 0, end (10,0) M 10 and
      // location (4,3) give part 0.4 and point (4,0) with M 4, while values below 0 or above 1
      // clamp to a vertex. A repeated vertex makes 0/0 = NaN, which passes neither clamp, gives a
      // NaN distance and never wins.
      final double part = ((location.getX() - sta.getX()) * dx + (location.getY() - sta.getY()) * dy)
          / (dx * dx + dy * dy);
      final ICoordinate<Double> curPoint;
      if (part <= 0.0) {
        curPoint = sta;
      }
      else if (part >= 1.0) {
        curPoint = end;
      }
      else {
        curPoint = Coordinate.xym(sta.getX() + dx * part, sta.getY() + dy * part,
          sta.getValue(EAxis.M) + dz * part);
      }
      final double offX = curPoint.getX() - location.getX();
      final double offY = curPoint.getY() - location.getY();
      final double curDist = Math.sqrt(offX * offX + offY * offY);
      // Strict less-than keeps the earlier segment when two distances are equal.
      if (curDist < bestDist) {
        bestDist = curDist;
        bestPoint = curPoint;
      }
    }
    return bestPoint;
  }

  /**
   * Copies the vertices of the polyline, using the running length from the first vertex as M value.
   */
  private static List<ICoordinate<Double>> cumulativeMeasures(final IPointCollPolyline poly) {
    final List<ICoordinate<Double>> cumulativePath = new ArrayList<>();
    double mTotal = 0;
    // Starting from the first vertex makes its own distance 0, so M begins at 0.
    ICoordinate<Double> lastPt = poly.getPointColl().get(0);
    for (final ICoordinate<Double> pt : poly.getPointColl()) {
      mTotal += PolylineLengthCollector.distance(lastPt, pt);
      cumulativePath.add(Coordinate.xym(pt.getX(), pt.getY(), mTotal));
      lastPt = pt;
    }
    return cumulativePath;
  }
}
