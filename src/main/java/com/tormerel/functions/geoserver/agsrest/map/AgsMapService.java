package com.tormerel.functions.geoserver.agsrest.map;

/**
 * AgsMapService.
 */
public interface AgsMapService {
}
