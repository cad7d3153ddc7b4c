package com.tormerel.functions.impl.profile.summary;

/**
 * The rise of a terrain profile: the net rise from the first to the last point, and the sums of all
 * ascents and of all descents along it.
 */
public class Gradient {

  private final double total;

  private final double ascent;

  private final double descent;

  public Gradient(double total, double ascent, double descent) {
    this.total = total;
    this.ascent = ascent;
    this.descent = descent;
  }

  /**
   * @return the net rise from the first to the last point
   */
  public double getTotal() {
    return total;
  }

  /**
   * @return the sum of all ascents
   */
  public double getAscent() {
    return ascent;
  }

  /**
   * @return the sum of all descents, a negative number
   */
  public double getDescent() {
    return descent;
  }

}
