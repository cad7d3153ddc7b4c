package com.tormerel.functions.geoserver;

import com.tormerel.functions.geoserver.feature.ServiceMarker;

public interface NamedService<T extends ServiceMarker> extends GisService<T> {
    boolean isDisabled();

    String getLabel();

}
