/*
 * Classifies a found feature count against an expected count: below it is NOT_ENOUGH, above 1.5
 * times it is TOO_MANY, and anything in between is ACCEPTABLE.
 */
package com.tormerel.functions.controller.neighbour;

public enum FeatureCountStatus {
  UNKNOWN,
  NOT_ENOUGH,
  ACCEPTABLE,
  TOO_MANY;

  public static final double MAX_RATIO = 1.5;

  public static FeatureCountStatus evaluate(int featureCount, int expectedFeatureCount) {
    if (featureCount >= expectedFeatureCount) {
      if ((1.0 * featureCount / expectedFeatureCount) > MAX_RATIO) {
        return TOO_MANY;
      }
      return ACCEPTABLE;
    }
    return NOT_ENOUGH;
  }
}
