package com.tormerel.functions.geoserver.agsrest.host;

/**
 * HostedService.
 */
public interface HostedService {
}
