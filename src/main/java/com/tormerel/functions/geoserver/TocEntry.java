/*
 * A TOC node that acts as both a layer and a group.
 */
package com.tormerel.functions.geoserver;

import com.tormerel.functions.geoserver.feature.ServiceMarker;

public interface TocEntry<T extends ServiceMarker> extends TocLayer<T>, TocGroup<T> {
}
