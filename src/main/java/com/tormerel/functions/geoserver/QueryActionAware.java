package com.tormerel.functions.geoserver;

/**
 * Something that is enabled or not for the query actions of a map layer; names the actions as
 * {@code QueryActionAware.QueryAction} (see {@link MapLayer.QueryAction}).
 */
@SuppressWarnings("rawtypes")
public interface QueryActionAware extends MapLayer {
}
