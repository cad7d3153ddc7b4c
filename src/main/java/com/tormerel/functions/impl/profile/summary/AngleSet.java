package com.tormerel.functions.impl.profile.summary;

import com.tormerel.unit.IAngle;

/**
 * Holds a profile's overall angle plus the smallest and largest angle, all of which may be null
 * when the default constructor is used.
 */
public class AngleSet {

  private IAngle angle;

  private IAngle minAngle;

  private IAngle maxAngle;

  public AngleSet() {
    // Default Constructor
  }

  public AngleSet(IAngle minAngle, IAngle maxAngle, IAngle angle) {
     this.minAngle = minAngle;
     this.maxAngle = maxAngle;
     this.angle =  angle;
  }

  public IAngle getAngle() {
    return angle;
  }

  public IAngle getMinAngle() {
    return minAngle;
  }

  public IAngle getMaxAngle() {
    return maxAngle;
  }

  /**
   * The smallest angle in degrees, null when unknown; see {@link #getMinAngle()}.
   */
  public Double getLow() {
    return toDegrees(getMinAngle());
  }

  /**
   * The largest angle in degrees, null when unknown; see {@link #getMaxAngle()}.
   */
  public Double getHigh() {
    return toDegrees(getMaxAngle());
  }

  /**
   * The mean angle in degrees, null when unknown; see {@link #getAngle()}.
   */
  public Double getAverage() {
    return toDegrees(getAngle());
  }

  private static Double toDegrees(IAngle angle) {
    return angle == null ? null : angle.getDegreeValue();
  }
}
