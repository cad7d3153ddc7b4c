package com.tormerel.functions.geoserver.agsrest;

/**
 * AgsService.
 */
public interface AgsService {
}
