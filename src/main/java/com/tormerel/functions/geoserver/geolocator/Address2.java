package com.tormerel.functions.geoserver.geolocator;

import com.tormerel.functions.geoserver.geolocator2.GeolocatorField;
import java.util.EnumMap;

/**
 * Address2.
 */
public abstract class Address2 {
}
