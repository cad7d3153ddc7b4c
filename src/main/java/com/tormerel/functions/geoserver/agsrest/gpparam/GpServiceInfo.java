package com.tormerel.functions.geoserver.agsrest.gpparam;

/**
 * The configuration of a geoprocessing service, as the project describes it (see
 * {@link GpServiceDefinition}).
 */
public interface GpServiceInfo {
}
