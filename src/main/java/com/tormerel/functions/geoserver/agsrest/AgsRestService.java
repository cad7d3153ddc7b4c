package com.tormerel.functions.geoserver.agsrest;

/**
 * AgsRestService.
 */
public interface AgsRestService {
}
