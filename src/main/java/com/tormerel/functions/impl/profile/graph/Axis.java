/*
 * Maps a value range onto a span of pixels and holds the tick values placed along it. toPixel
 * returns an offset from pixelStart, not an absolute position, so callers add it to one end of the
 * span or subtract it from the other.
 */
package com.tormerel.functions.impl.profile.graph;

import java.util.ArrayList;
import java.util.List;

public class Axis {

  private final double min;

  private final double max;

  private final int pixelStart;

  private final int pixelEnd;

  private final List<Double> ticks;

  public Axis(double min, double max, int pixelStart, int pixelEnd) {
    this.min = min;
    this.max = max;
    this.pixelStart = pixelStart;
    this.pixelEnd = pixelEnd;
    ticks = new ArrayList<>();
  }

  public int getPixelLength() {
    return this.pixelEnd - this.pixelStart;
  }

  public List<Double> getTicks() {
    return ticks;
  }

  public int getPixelStart() {
    return pixelStart;
  }

  public int getPixelEnd() {
    return pixelEnd;
  }

  public double getMin() {
    return min;
  }

  public double getMax() {
    return max;
  }

  public double getRange() {
    return max - min;
  }

  /**
   * Linear offset: with min 0, max 200 and a 100-pixel span, value 50 gives 25. If max equals min,
   * the double division gives NaN or infinity.
   */
  public double toPixel(double value) {
    return ((value - getMin()) / (getMax() - getMin())) * getPixelLength();
  }

}
