package com.tormerel.functions.geoserver.ogc;

/**
 * ServiceInfo.
 */
public class ServiceInfo {
}
