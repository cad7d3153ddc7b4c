package com.tormerel.functions.geoserver.gpx;

/**
 * Common base class for the JAXB-bound GPX elements
 */
public class GpxElement {


}
