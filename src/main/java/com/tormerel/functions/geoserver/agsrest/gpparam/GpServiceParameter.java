package com.tormerel.functions.geoserver.agsrest.gpparam;

/**
 * GpServiceParameter.
 */
public interface GpServiceParameter {

    String getIdentifier();
    boolean isMultiValue();
    Object getDirection();
}
