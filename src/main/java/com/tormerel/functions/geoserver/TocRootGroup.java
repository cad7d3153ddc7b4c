/*
 * A top-level group whose children are narrowed to subgroups.
 */
package com.tormerel.functions.geoserver;

import com.tormerel.functions.geoserver.feature.ServiceMarker;

import java.util.List;

public interface TocRootGroup<T extends ServiceMarker> extends TocGroup<T>, TocSubGroup<T> {

    /**
     * Narrows the type of the inherited child list from TocNode to TocSubGroup.
     */
    @Override
    List<? extends TocSubGroup<T>> getChildren();
}
