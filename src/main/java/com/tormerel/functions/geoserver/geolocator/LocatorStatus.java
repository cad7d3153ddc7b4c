/*
 * Locator versions; the geolocator thread sets _10_05 when a locator answers in the
 * single-location form.
 */
package com.tormerel.functions.geoserver.geolocator;

public enum LocatorStatus {
    _10_00,
    _10_05;
}
