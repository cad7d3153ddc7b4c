/*
 * Exposes a pair of labels, read as first and second.
 */
package com.tormerel.functions.impl.filtering.user.filter.rangeslider;

public interface SliderLabels {
    String getFirstLabel();
    String getSecondLabel();
}
