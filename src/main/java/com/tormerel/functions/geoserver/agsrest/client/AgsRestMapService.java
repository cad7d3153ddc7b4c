package com.tormerel.functions.geoserver.agsrest.client;

/**
 * AgsRestMapService.
 */
public interface AgsRestMapService {
}
