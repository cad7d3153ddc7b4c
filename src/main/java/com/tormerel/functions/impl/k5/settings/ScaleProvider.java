/*
 * Supplies a scale factor as a double.
 */
package com.tormerel.functions.impl.k5.settings;

public interface ScaleProvider {
    double getScale();
}
