package com.tormerel.functions.geoserver.ogc;

/**
 * CrsIdentifier.
 */
public class CrsIdentifier {
}
