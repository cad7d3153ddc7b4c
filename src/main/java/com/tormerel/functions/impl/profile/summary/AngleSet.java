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

}
