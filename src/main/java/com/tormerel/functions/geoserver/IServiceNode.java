package com.tormerel.functions.geoserver;

/**
 * A service as a node of the table of contents.
 */
public interface IServiceNode<T extends com.tormerel.functions.geoserver.feature.ServiceMarker> extends ServiceDescriptor<T> {
}
