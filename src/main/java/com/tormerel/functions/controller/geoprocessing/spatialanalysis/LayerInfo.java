/*
 * Keeps a user layer's identifier and title so that the layer can be offered as a choice.
 */
package com.tormerel.functions.controller.geoprocessing.spatialanalysis;

import com.tormerel.functions.data.layer.user.UserLayer;

public class LayerInfo {
	private final String identifier;
	private final String title;

	private LayerInfo(final String identifier, final String title) {
		this.identifier = identifier;
		this.title = title;
	}

	public static LayerInfo of(final UserLayer<?,?> layer) {
		// Captures both values when created; later changes to the layer do not show here.
		return new LayerInfo(layer.getIdentifier(), layer.getTitle());
	}

	public String getIdentifier() {
		return identifier;
	}

	public String getTitle() {
		return title;
	}
}
