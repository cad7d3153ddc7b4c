package com.tormerel.weboffice.webmap2project.dto;

/**
 * A layer of a service, by its name and (where known) its layer id.
 */
public class LayerIdentifierWithLayerIdDto {

	private final String layerIdentifier;
	private final Integer layerId;

	public LayerIdentifierWithLayerIdDto(String layerIdentifier, Integer layerId) {
		this.layerIdentifier = layerIdentifier;
		this.layerId = layerId;
	}

	/** The layer name. */
	public String getLayerIdentifier() {
		return layerIdentifier;
	}

	/** The layer id; null when the layer is known by name only. */
	public Integer getLayerId() {
		return layerId;
	}
}
