/*
 * Holds the result of one profile summary: a total length and three optional parts, each empty
 * until its setter runs. ProfileCalculator.build sets all four.
 */
package com.tormerel.functions.impl.profile.summary;

import java.util.Optional;

public class ProfileSummary {

  private double total;

  private Optional<ElevationRange> range;

  private Optional<AngleSet> angles;

  private Optional<Gradient> gradient;

  public ProfileSummary() {
    range = Optional.empty();
    angles = Optional.empty();
    gradient = Optional.empty();
  }

  public void setTotal(double total) {
    this.total = total;
  }

  public double getTotal() {
    return this.total;
  }

  public Optional<ElevationRange> getRange() {
    return range;
  }

  public Optional<AngleSet> getAngles() {
    return angles;
  }

  public Optional<Gradient> getGradient() {
    return gradient;
  }

  /**
   * Optional.of throws NullPointerException on null, so once a part is set it cannot be cleared
   * back to empty.
   */
  public void setRange(ElevationRange range) {
    this.range = Optional.of(range);
  }

  public void setAngles(AngleSet angles) {
    this.angles = Optional.of(angles);
  }

  public void setGradient(Gradient gradient) {
    this.gradient = Optional.of(gradient);
  }

}
