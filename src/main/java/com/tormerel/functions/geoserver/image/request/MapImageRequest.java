package com.tormerel.functions.geoserver.image.request;

/**
 * MapImageRequest.
 */
public interface MapImageRequest {
}
