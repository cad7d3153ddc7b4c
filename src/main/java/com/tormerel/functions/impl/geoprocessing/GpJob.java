package com.tormerel.functions.impl.geoprocessing;

public interface GpJob {
    GpParameterMap getSource();
    int getCount();

    /**
     * Jobs are not cacheable unless an implementation overrides this.
     */
    default boolean isCacheable() {
        return false;
    }

    GpResultFormat getResultFormat();
}
