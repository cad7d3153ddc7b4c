/*
 * Holds one buffer trial: the distance tried, the buffer feature measured around the points, how
 * many features it held, and their status. Only the status can change after construction.
 */
package com.tormerel.functions.controller.neighbour;

import com.tormerel.functions.geoserver.agsrest.map.buffer.DelegatingFeature;
import com.tormerel.unit.ILength;

public class BufferResult {
  private final ILength length;
  private final DelegatingFeature featureSet;
  private final int featureCount;
  private FeatureCountStatus status;

  /**
   * Placeholder used before any trial exists. Its count is -1 and its status is UNKNOWN, so
   * neither the TOO_MANY nor the NOT_ENOUGH check treats it as a real previous result.
   */
  public BufferResult() {
    this.length = null;
    this.featureSet = null;
    this.featureCount = -1;
    this.status = FeatureCountStatus.UNKNOWN;
  }

  public BufferResult(ILength length, DelegatingFeature featureSet, int featureCount, int expectedFeatureCount) {
    this.length = length;
    this.featureSet = featureSet;
    this.featureCount = featureCount;
    this.status = FeatureCountStatus.evaluate(featureCount, expectedFeatureCount);
  }

  public ILength getLength() {
    return this.length;
  }

  public DelegatingFeature getFeatureSet() {
    return this.featureSet;
  }

  public int getFeatureCount() {
    return this.featureCount;
  }

  /**
   * Overwrites the evaluated status in place and returns this same object, so callers can accept
   * and return it in one step.
   */
  public BufferResult markAcceptable() {
    this.status = FeatureCountStatus.ACCEPTABLE;
    return this;
  }

  public FeatureCountStatus getStatus() {
    return this.status;
  }

}
