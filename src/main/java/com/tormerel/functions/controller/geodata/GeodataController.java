package com.tormerel.functions.controller.geodata;

import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.querying.user.layer.StubQueryLayer;

/**
 * The geodata upload controller as used by layers built from uploaded data: it registers their stub
 * query layers.
 */
public class GeodataController<T extends ServiceMarker> extends GeodataUploadController<T> {

    /**
     * Configures the stub query layer with its stored query, see
     * {@link #configureStubLayer(StubQueryLayer)}.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void register(final StubQueryLayer layer) {
        configureStubLayer(layer);
    }
}
