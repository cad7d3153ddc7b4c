/*
 * Groups feature identifiers by layer: callers add layer and feature pairs one by one, then walk
 * the layers and read each layer's list. The LinkedHashMap keeps layers in the order they were
 * first added, and each list keeps features in insertion order, duplicates included. The getters
 * hand out the live key set and lists, so changes made through them change this map.
 */
package com.tormerel.functions.impl.nettrace.layers;

import com.tormerel.functions.geoserver.agsrest.layer.mapping.FeatureIdentifier;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Layer2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Map of layers (key) with corresponding feature ids (value) 
 *
 */
public class LayerFeatureMap {
	private Map<Layer2, List<FeatureIdentifier>> featuresByLayer;
	
	public LayerFeatureMap() {
		this.featuresByLayer = new LinkedHashMap<>();
	}
	
	/**
	 * Creates the list on a layer's first use, so a stored layer never maps to null.
	 */
	public void add2(Layer2 layerId, FeatureIdentifier fId) {
		if (!this.featuresByLayer.containsKey(layerId)) {
			this.featuresByLayer.put(layerId, new ArrayList<>());
		}
		
		this.featuresByLayer.get(layerId).add(fId);
	}
	
	public Set<Layer2> getLayers() {
		return this.featuresByLayer.keySet();
	}
	
	/**
	 * Returns null for a layer that was never added, not an empty list.
	 */
	public List<FeatureIdentifier> getFeatures(Layer2 layerId) {
		return this.featuresByLayer.get(layerId);
	}
	
	/**
	 * True both when there are no layers and when every layer's list was emptied through
	 * getFeatures.
	 */
	public boolean isEmpty() {
		for (List<FeatureIdentifier> fids : this.featuresByLayer.values()) {
			if (!fids.isEmpty()) {
				return false;
			}
		}
		return true;
	}
	
	@Override
	public String toString() {
		ToStringBuilder sb = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
		sb.append("featuresByLayers (size)", this.featuresByLayer.size());
		return sb.toString();
	}

	/**
	 * Same as {@link #add2(Layer2, FeatureIdentifier)}.
	 */
	public void add(Layer2 layerId, FeatureIdentifier fId) {
		add2(layerId, fId);
	}

	/**
	 * Same as {@link #add2(Layer2, FeatureIdentifier)}.
	 */
	public void addFeature(Layer2 layerId, FeatureIdentifier fId) {
		add2(layerId, fId);
	}
}
