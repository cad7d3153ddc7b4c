package com.tormerel.weboffice.webmap2project.dto;

import java.util.Collections;
import java.util.List;

/**
 * The layers of the service behind an operational layer of a web map.
 */
public class OperationalLayerLayerIdMappingDto {

	private final String operationalLayerId;
	private final List<LayerIdentifierWithLayerIdDto> layers;

	public OperationalLayerLayerIdMappingDto(String operationalLayerId, List<LayerIdentifierWithLayerIdDto> layers) {
		this.operationalLayerId = operationalLayerId;
		this.layers = layers == null ? Collections.emptyList() : Collections.unmodifiableList(layers);
	}

	/** The id of the operational layer in the web map. */
	public String getOperationalLayerId() {
		return operationalLayerId;
	}

	public List<LayerIdentifierWithLayerIdDto> getLayers() {
		return layers;
	}
}
