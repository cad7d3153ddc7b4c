/*
 * Bundles a MapService, a MapDocument and a MapServiceLayer of one marker type, each checked and
 * fixed at construction. The layer passed in as writer also backs three alias getters, so all four
 * layer getters return the same object.
 */
package com.tormerel.rest.api.clientjs.operation.remote.bundle;

import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.feature.ServiceMarker;

import org.apache.commons.lang3.Validate;

public class OperationSet<T extends ServiceMarker> {

	private final MapService<T> operation;
	private final MapDocument<T> reader;
	private final MapServiceLayer<T> writer;

	/**
	 * Any null argument makes Validate.notNull throw a NullPointerException before any field is
	 * assigned, so a constructed set never holds null parts.
	 */
	public OperationSet(MapService<T> operation, MapDocument<T> reader, MapServiceLayer<T> writer) {
		Validate.notNull(operation);
		Validate.notNull(reader);
		Validate.notNull(writer);
		this.operation = operation;
		this.reader = reader;
		this.writer = writer;
	}

	public MapService<T> getOperation() {
		return operation;
	}

	public MapServiceLayer<T> getWriter() {
		return writer;
	}

	public MapDocument<T> getReader() {
		return reader;
	}

	/** The layer of the service; same as {@link #getWriter()}. */
	public MapServiceLayer<T> getService() {
		return writer;
	}

	/** Same as {@link #getWriter()}. */
	public MapServiceLayer<T> getSecond() {
		return writer;
	}

	/** Same as {@link #getWriter()}. */
	public MapServiceLayer<T> getServiceHandle() {
		return writer;
	}
}
