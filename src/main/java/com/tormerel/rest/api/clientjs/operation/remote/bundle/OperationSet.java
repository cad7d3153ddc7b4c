/*
 * Holds a map service, a map document and a layer that share one ServiceMarker type, rejects null
 * for each when built, and returns them unchanged through getters, several of which return the
 * same layer.
 */
package com.tormerel.rest.api.clientjs.operation.remote.bundle;

import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.feature.ServiceMarker;

import org.apache.commons.lang3.Validate;

public class OperationSet<T extends ServiceMarker> {

	/**
	 * All three fields are final and set only in the constructor, so a built set always refers to
	 * the same objects.
	 */
	private final MapService<T> mapService;
	private final MapDocument<T> document;
	private final MapServiceLayer<T> layer;

	/**
	 * Validate.notNull throws NullPointerException at the first null argument, before any field is
	 * assigned.
	 */
	public OperationSet(MapService<T> mapService, MapDocument<T> document, MapServiceLayer<T> layer) {
		Validate.notNull(mapService);
		Validate.notNull(document);
		Validate.notNull(layer);
		this.mapService = mapService;
		this.document = document;
		this.layer = layer;
	}

	public MapService<T> getMapService() {
		return mapService;
	}

	public MapServiceLayer<T> getLayer() {
		return layer;
	}

	public MapDocument<T> getDocument() {
		return document;
	}

	/** The layer of the service; same as {@link #getLayer()}. */
	public MapServiceLayer<T> getService() {
		return layer;
	}

	/** Same as {@link #getLayer()}. */
	public MapServiceLayer<T> getSecond() {
		return layer;
	}

	/** Same as {@link #getLayer()}. */
	public MapServiceLayer<T> getServiceHandle() {
		return layer;
	}
}
