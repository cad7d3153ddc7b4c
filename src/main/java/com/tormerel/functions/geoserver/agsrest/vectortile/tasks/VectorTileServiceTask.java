package com.tormerel.functions.geoserver.agsrest.vectortile.tasks;

import com.tormerel.functions.geoserver.agsrest.vectortile.VectorTileService;

/**
 * Reads the description (tile info, extents, scales, version) of a vector tile service.
 */
public class VectorTileServiceTask extends com.tormerel.functions.geoserver.agsrest.vectortile.operation.VectorTileService {

	public VectorTileServiceTask(VectorTileService service) {
		super(service);
	}
}
