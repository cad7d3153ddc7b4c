package com.tormerel.functions.geoserver.wmts;

/**
 * AbstractWmtsService.
 */
public interface AbstractWmtsService {

    Object getCopyright();
    Object getLayerName();
}
