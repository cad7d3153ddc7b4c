/*
 * Declares a source that reports a name, typed by a service marker.
 */
package com.tormerel.functions.geoserver.export;

import com.tormerel.functions.geoserver.feature.ServiceMarker;

public interface NamedSource<T extends ServiceMarker> {

    public String getName();
}
