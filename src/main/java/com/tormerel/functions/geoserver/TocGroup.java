/*
 * A TOC node whose child nodes can be listed and appended.
 */
package com.tormerel.functions.geoserver;

import com.tormerel.functions.geoserver.feature.ServiceMarker;

import java.util.List;

public interface TocGroup<T extends ServiceMarker> extends TocNode<T> {

    List<? extends TocNode<T>> getChildren();

    void addChild(TocNode<T> toAdd);
}
