/*
 * Holds an UploadTool, a label and a KmlLayer built at construction from the update service URL
 * and auth token, and exposes them through the MapSource getters.
 */
package com.tormerel.functions.geoserver.agsrest.map.layers2;

import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.agsrest.map.MapSource;
import com.tormerel.functions.geoserver.agsrest.map.UploadTool;
import com.tormerel.rest.api.agol.kml.KmlLayer;

import java.util.Optional;

public class KmlLayerHolder implements MapSource {
	private final UploadTool layer;
	private final String label;
	
	private KmlLayer kml;
	private UncheckedException error;
	private boolean done;
	
	public KmlLayerHolder(final UploadTool layer, final String updateServiceUrl, final String authToken, final String label) {
		this.layer = layer;
		this.label = label;
		
		// The KmlLayer is created immediately, with an empty Optional as its third argument.
		this.kml = new KmlLayer(updateServiceUrl, authToken, Optional.empty());
	}

	@Override
	public UncheckedException getError() {
		return this.error;
	}

	@Override
	public UploadTool getSpatialReference() {
		return this.layer;
	}

	@Override
	public KmlLayer getKmlSource() {
		return this.kml;
	}
}
