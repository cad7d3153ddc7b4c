package com.tormerel.functions.geoserver.agsrest.map;

import com.tormerel.functions.geoserver.LayerRenderer;
import com.tormerel.functions.geoserver.feature.ServiceMarker;

/**
 * The renderer of a layer of an ArcGIS REST map service: its drawing info and legend
 * ({@link MapLayerLegend} and the dynamic layers built on it).
 */
public interface MapLayerRenderer<T extends ServiceMarker> extends LayerRenderer<T> {
}
