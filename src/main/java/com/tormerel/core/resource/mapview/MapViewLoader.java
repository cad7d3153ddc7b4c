/*
 * Loads map-view TOC nodes from a project's map-view settings for the resource cache, one entry
 * per value of the settings' TOC map.
 */
package com.tormerel.core.resource.mapview;

import com.tormerel.core.project.instance.settings.MapViewTocs;
import com.tormerel.core.resource.ResourceLoader;
import com.tormerel.functions.impl.toc.node.TocNodeSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Resource loader for {@link TocNodeSource} resources.
 */
class MapViewLoader implements ResourceLoader<TocNodeSource> {
	private final MapViewTocs source;

	MapViewLoader(MapViewTocs source) {
		this.source = source;
	}

	@Override
	public List<TocNodeSource> load() {

		// Without map-view settings the loader yields an empty, mutable list instead of null.
		if (source == null) {
			return new ArrayList<>();
		} else {
			return loadAll();
		}
	}

	private List<TocNodeSource> loadAll() {
		List<TocNodeSource> result = new ArrayList<>();

		this.source.getTocs().values().forEach(result::add);
		return result;
	}
}
