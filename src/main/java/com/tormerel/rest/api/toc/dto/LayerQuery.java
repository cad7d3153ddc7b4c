/*
 * Gson-serialized description of one layer for export: numeric layer id, definition expression,
 * and min and max scale, which stay 0 unless their setters are called.
 */
package com.tormerel.rest.api.toc.dto;

import com.google.gson.annotations.SerializedName;

public class LayerQuery {

	// **************** VARIABLES ********************
	@SerializedName("id")
	private int id;

	@SerializedName("definitionExpression")
	private String definitionExpression;

	@SerializedName("minScale")
	private double minScale = 0;

	@SerializedName("maxScale")
	private double maxScale = 0;

	// **************** PUBLIC METHODS ********************
	public void setId(int id) {
		this.id = id;
	}

	public void setDefinitionExpression(String definitionExpression) {
		this.definitionExpression = definitionExpression;
	}

	public void setMinScale(double minScale) {
		this.minScale = minScale;
	}

	public void setMaxScale(double maxScale) {
		this.maxScale = maxScale;
	}
}
