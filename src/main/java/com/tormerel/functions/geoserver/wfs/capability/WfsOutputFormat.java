package com.tormerel.functions.geoserver.wfs.capability;

/**
 * WfsOutputFormat.
 */
public interface WfsOutputFormat {
}
