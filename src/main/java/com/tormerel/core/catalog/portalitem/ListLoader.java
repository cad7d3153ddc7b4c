/*
 * Supplies a fresh copy of a fixed list on each load, so the cache can clear and refill its own
 * list without touching the caller's.
 */
package com.tormerel.core.catalog.portalitem;

import com.tormerel.core.resource.ResourceLoader;
import com.tormerel.functions.geoserver.LayerConfig;

import java.util.ArrayList;
import java.util.List;

class ListLoader implements ResourceLoader<LayerConfig> {

    private final List<LayerConfig> items;

    ListLoader(final List<LayerConfig> items) {
        this.items = items;
    }

    @Override
    public List<LayerConfig> load() {
        final List<LayerConfig> newList = new ArrayList<>();
        newList.addAll(items);
        return newList;
    }
}
