/*
 * Lets an object tell whether a map scale falls within its range.
 */
package com.tormerel.functions.geoserver;

import com.tormerel.measure.ScaleRange;

public interface ScaleAware {

  boolean isWithinScale(double scale);

  ScaleRange<Double> getScaleRange();

}
