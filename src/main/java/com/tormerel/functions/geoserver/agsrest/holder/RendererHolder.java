/*
 * Holder base whose held service must be a pingable REST service, stored through Holder's
 * constructor.
 */
package com.tormerel.functions.geoserver.agsrest.holder;

import com.tormerel.functions.geoserver.agsrest.PingableRestService;

public abstract class RendererHolder<T extends PingableRestService> extends Holder<T> {

    protected RendererHolder(T service) {
        super(service);
    }
}
