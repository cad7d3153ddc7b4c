/*
 * Abstract base for image providers that hold a map document and a map frame and hand both to
 * subclasses through package-private getters. Only the frame is checked; the document may be null.
 */
package com.tormerel.functions.impl.export.image;

import com.tormerel.core.util.LayerDescriptor;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.a.options.MapFrame;

public abstract class BaseImageProvider<T extends LayerDescriptor> implements ImageProvider<T> {

    private final MapDocument<?> service;
    private final MapFrame mapView;

    BaseImageProvider(MapDocument<?> service, MapFrame mapView) {
        if (mapView == null) {
            throw new NullPointerException(" mapView");
        }
        this.service = service;
        this.mapView = mapView;
    }

    MapDocument<?> getService() {
        return service;
    }

    MapFrame getMapView() {
        return mapView;
    }
}
