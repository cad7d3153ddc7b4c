package com.tormerel.functions.geoserver.agsrest.gpparam;

/**
 * GpServiceInfo.
 */
public interface GpServiceInfo {
}
