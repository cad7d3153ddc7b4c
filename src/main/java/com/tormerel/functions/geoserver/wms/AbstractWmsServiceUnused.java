package com.tormerel.functions.geoserver.wms;

/**
 * AbstractWmsServiceUnused.
 */
public interface AbstractWmsServiceUnused {
}
