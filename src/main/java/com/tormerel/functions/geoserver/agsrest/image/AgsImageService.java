package com.tormerel.functions.geoserver.agsrest.image;

/**
 * AgsImageService.
 */
public interface AgsImageService {
}
