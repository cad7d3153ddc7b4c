package com.tormerel.functions.geoserver;

import com.tormerel.functions.geoserver.feature.ServiceMarker;

public interface NamedService<T extends ServiceMarker> extends GisService<T> {
    boolean isDisabled();

    String getLabel();

    /**
     * The title the service is named by, as {@link #getLabel()}.
     */
    default String getTitle2() {
        return getLabel();
    }
}
