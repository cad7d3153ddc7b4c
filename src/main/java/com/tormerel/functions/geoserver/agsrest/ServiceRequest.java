package com.tormerel.functions.geoserver.agsrest;

/**
 * ServiceRequest.
 */
public interface ServiceRequest {
}
