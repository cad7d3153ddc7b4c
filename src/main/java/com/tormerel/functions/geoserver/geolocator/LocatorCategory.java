/*
 * Match levels a locator can report for a geocoded result, from country and state down to point
 * address and building name.
 */
package com.tormerel.functions.geoserver.geolocator;

public enum LocatorCategory {

    country, state, Locality, Zone, StreetInt, LatLong, POI, PostalLoc,
    PostalExt, Postal, Admin, DepAdmin, SubAdmin, StreetName, StreetAddress,
    PointAddress, BuildingName,

    // if nothing suits the information
    unsupported;
}
