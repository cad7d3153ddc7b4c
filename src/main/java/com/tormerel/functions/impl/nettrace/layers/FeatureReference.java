/*
 * Immutable pair tying one feature identifier to the layer it belongs to, with a short-prefix
 * toString for logging. Both values are set once in the constructor and only read back through the
 * getters; neither is checked for null.
 */
package com.tormerel.functions.impl.nettrace.layers;

import com.tormerel.functions.geoserver.agsrest.layer.mapping.FeatureIdentifier;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Layer2;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Class to hold the layer id and the feature id
 *  
 *
 */
public class FeatureReference {
	/**
	 * Holds the Layer2 object itself, despite the name, and serves as the layer key.
	 */
	private final Layer2 layerId;
	private final FeatureIdentifier featureId;
	
	public FeatureReference(Layer2 layerId, FeatureIdentifier fId) {
		this.layerId = layerId;
		this.featureId = fId;	
	}

	public Layer2 getLayerId() {
		return layerId;
	}

	public FeatureIdentifier getFeatureId() {
		return featureId;
	}

	@Override
	public String toString() {
		ToStringBuilder sb = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
		sb.append("layerId", layerId);
		sb.append("featureId", featureId);
		return sb.toString();
	}
}
