package com.tormerel.functions.impl.profile.summary;

/**
 * The elevations of a terrain profile: the lowest, the highest and the average.
 */
public class ElevationRange {

  private final double low;

  private final double high;

  private final double average;

  public ElevationRange(double low, double high, double average) {
    this.low = low;
    this.high = high;
    this.average = average;
  }

  public double getLow() {
    return low;
  }

  public double getHigh() {
    return high;
  }

  public double getAverage() {
    return average;
  }

}
