/*
 * Computes the rotation angle for a label from the project's multifeature-label config. With no
 * config, or in the not-rotated mode, the angle is zero. The parallel mode takes the angle of the
 * feature segment nearest to the leader point. Any other mode finds the perpendicular foot of the
 * polyline's first node on the closest feature segment, takes the direction from that node to the
 * foot, and adds a quarter turn. withFeature, withPolyline and withConfig set the inputs, and
 * calculate reads them.
 */
package com.tormerel.functions.impl.relates;

import com.google.common.math.DoubleMath;
import com.tormerel.core.config.project.Multifeature_Label_Rotation_List;
import com.tormerel.core.config.project.TOOL_MULTIFEATURE_LABEL_Config;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.impl.multifeaturelabel.LeaderFeature;
import com.tormerel.geom.algorithm.ClosestSegmentToPoint;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.IPointCollPolyline;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.geom.pointcoll.IPolylineSegment;
import com.tormerel.unit.IAngle;
import com.tormerel.unit.angle.AngleOfNearestSegment;
import com.tormerel.unit.angle.Angles;

class RotationCalculator {

  /**
   * In perpendicularFoot, coordinates within 1e-7 on both axes count as the same point.
   */
  private static final double TOLERANCE = 0.0000001;
  private LeaderFeature leaderFeature;
  private IPointCollPolyline polyline;
  private TOOL_MULTIFEATURE_LABEL_Config config;

  RotationCalculator withFeature(LeaderFeature feature) {
    this.leaderFeature = feature;
    return this;
  }

  public RotationCalculator withPolyline(IPointCollPolyline polyline) {
    this.polyline = polyline;
    return this;
  }

  RotationCalculator withConfig(TOOL_MULTIFEATURE_LABEL_Config config) {
    this.config = config;
    return this;
  }

  IAngle calculate() {
    if (getRotationMode() == Multifeature_Label_Rotation_List.NOT___ROTATED) {
      return Angles.zero();
    }
    if (getRotationMode() ==
        Multifeature_Label_Rotation_List.PARALLEL___TO___FIRST___FEATURE____RESPECTING___ITS___DIRECTION__) {
      return parallelAngle(leaderFeature);
    }

    // All remaining modes use the connection angle.
    return connectionAngle(polyline, leaderFeature);
  }

  private Multifeature_Label_Rotation_List getRotationMode() {
    if (config == null) {
      return Multifeature_Label_Rotation_List.NOT___ROTATED;
    }
    return config.getLabel_Rotation();
  }

  private static IAngle parallelAngle(final LeaderFeature feature) {
    return new AngleOfNearestSegment().context(RequestContext.getInstance())
        .from(centerPoint(feature)).on(LabelPolylines.getPolylines(feature)).getValue();
  }

  private static IPointCollSinglepoint centerPoint(final LeaderFeature feature) {
    return PointGeometries.toSinglepoint(feature.getLeaderLine());
  }

  private static IAngle connectionAngle(final IPointCollPolyline polyline,
      final LeaderFeature feature) {
    // The angle is anchored at the polyline's first node, not at the leader point.
    final ICoordinate<Double> first = polyline.getFirstNode();
    final IPolylineSegment closest =
        ClosestSegmentToPoint.compute(LabelPolylines.getPolylines(feature), centerPoint(feature));

    // Adding π/2 turns the connection direction by 90 degrees, so a connection at 0 radians gives
    // π/2.
    return Angles
        .fromConnection(first, perpendicularFoot(closest.getStart(), closest.getEnd(), first))
        .add(Angles.fromRadianValue(Math.PI / 2));
  }

  /*
   * Projects p onto the line through l0 and l1; null if l1 and p coincide.
   */
  private static ICoordinate<Double> perpendicularFoot(final ICoordinate<Double> l0,
      final ICoordinate<Double> l1, final ICoordinate<Double> p) {

    if (DoubleMath.fuzzyEquals(l1.getX(), p.getX(), TOLERANCE)
        && DoubleMath.fuzzyEquals(l1.getY(), p.getY(), TOLERANCE)) {
      return null;
    }

    // Applies the law of cosines to the triangle l0, l1, p. Here p0, p1 and p2 are its side
    // lengths, b is p's distance from the line, and c is the distance along the line from l1 to
    // the foot.
    double p0, p1, p2, a, b, c;
    final double pi = Math.PI;
    double foot = 0d, alpha = 0d, beta = 0d, m = 0d;
    p0 = Math.sqrt(Math.pow(l1.getY() - l0.getY(), 2D) + Math.pow(l1.getX() - l0.getX(), 2D));
    p1 = Math.sqrt(Math.pow(p.getY() - l0.getY(), 2D) + Math.pow(p.getX() - l0.getX(), 2D));
    p2 = Math.sqrt(Math.pow(p.getY() - l1.getY(), 2D) + Math.pow(p.getX() - l1.getX(), 2D));
    // a is the angle at l0. A NaN result, from a zero-length side or from rounding past ±1, is
    // treated as 0.
    a = Math.acos((Math.pow(p2, 2) - Math.pow(p0, 2) - Math.pow(p1, 2)) / (0 - 2 * p0 * p1));
    if (Double.isNaN(a)) {
      a = 0D;
    }

    b = p1 * Math.sin(a);
    // Math.abs keeps rounding from producing the root of a negative number.
    c = Math.sqrt(Math.abs(Math.pow(p2, 2) - Math.pow(b, 2)));
    alpha = Math.acos((Math.pow(p1, 2) - Math.pow(p2, 2) - Math.pow(p0, 2)) / (0 - 2 * p2 * p0));
    // alpha is the angle at l1. Below 90 degrees the foot lies on the l0 side of l1, so c is
    // subtracted.
    if (alpha < pi / 2) {
      beta = 0 - c;
    } else {
      beta = c;
    }

    // m is the foot's position as a fraction of l0→l1. For l0=(0,0), l1=(4,0) and p=(1,3): p0=4,
    // c=3, alpha=45 degrees, beta=-3, m=0.25, giving the foot (1,0).
    m = (beta + p0) / p0;
    foot = l0.getX() + (l1.getX() - l0.getX()) * m;
    final double returnY = l0.getY() + (l1.getY() - l0.getY()) * m;

    return Coordinate.xy(foot, returnY);
  }

}
