package com.tormerel.functions.geoserver.agsrest.map.requests.identify;

/**
 * RasterIdentifyOperation.
 */
public class RasterIdentifyOperation {
}
