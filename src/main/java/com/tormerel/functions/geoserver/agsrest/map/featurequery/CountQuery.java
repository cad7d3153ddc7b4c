package com.tormerel.functions.geoserver.agsrest.map.featurequery;

/**
 * CountQuery.
 */
public class CountQuery {
}
