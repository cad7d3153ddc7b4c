/*
 * Holder base whose held value is a map service layer typed by a service marker, stored through
 * Holder's constructor.
 */
package com.tormerel.functions.geoserver.agsrest.holder;

import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.feature.ServiceMarker;

public abstract class ServiceHolder<T extends ServiceMarker, S extends MapServiceLayer<T>>
        extends Holder<S> {

    protected ServiceHolder(S designation) {
        super(designation);
    }
}
