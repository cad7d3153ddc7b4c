package com.tormerel.functions.geoserver.feature;

/**
 * Marker type of the service variants that an OGC service (WMS, WMTS, WFS) is negotiated for.
 */
public interface ServiceVariantBase extends ServiceMarker {

    /**
     * Marker type of the base variant.
     */
    class BaseVariant implements ServiceVariantBase {

    }

    /**
     * Marker type of an editable layer variant.
     */
    class LayerVariant implements ServiceVariantBase {

    }
}
