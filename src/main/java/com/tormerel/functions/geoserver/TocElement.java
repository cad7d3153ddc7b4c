package com.tormerel.functions.geoserver;

/**
 * TocElement.
 */
public interface TocElement<T extends com.tormerel.functions.geoserver.feature.ServiceMarker> extends TocNode<T> {
}
