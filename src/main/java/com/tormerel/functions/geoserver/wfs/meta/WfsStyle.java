package com.tormerel.functions.geoserver.wfs.meta;

/**
 * WfsStyle.
 */
public interface WfsStyle {
}
