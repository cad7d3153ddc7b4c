/*
 * Chooses a display name for a geoprocessing output: the requested override when present,
 * otherwise the output parameter's name, then made unique through UniqueDisplayNames.
 */
package com.tormerel.functions.controller.geoprocessing.output;

import com.tormerel.functions.data.layer.UniqueDisplayNames;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpParameter2;

import java.util.Optional;

class ResultNameResolver {
	private final GpParameter2 layerRef;
	private final Optional<String> nameOverride;

	public ResultNameResolver(GpParameter2 layerRef, Optional<String> nameOverride) {
		this.layerRef = layerRef;
		this.nameOverride = nameOverride;
	}

	/**
	 * Assigns unique display name
	 */
	String resolveName() {
		return new UniqueDisplayNames().uniqueDisplayName(pickName(layerRef, nameOverride));
	}

	private static String pickName(GpParameter2 layerRef, Optional<String> requestedResultName) {
		// orElseGet is lazy, so the parameter's name is read only when no override was given.
		return requestedResultName.orElseGet(layerRef::getName);
	}

}
