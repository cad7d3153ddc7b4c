package com.tormerel.functions.geoserver;

import com.tormerel.functions.geoserver.feature.ServiceMarker;

public interface SimpleService<T extends ServiceMarker> extends ServiceDescriptor<T> {

}
