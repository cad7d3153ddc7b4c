package com.tormerel.functions.geoserver;

/**
 * A layer that supports the query actions of a map layer; names the actions as
 * {@code LayerActionSupport.QueryAction} (see {@link MapLayer.QueryAction}).
 */
@SuppressWarnings("rawtypes")
public interface LayerActionSupport extends MapLayer {
}
