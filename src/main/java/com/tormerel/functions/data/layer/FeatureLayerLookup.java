package com.tormerel.functions.data.layer;

import com.tormerel.functions.data.layermapping.LayerMapping;
import com.tormerel.functions.geoserver.SpatialLayer;

/**
 * Finds the feature layers of the map services that layer mappings refer to.
 */
public class FeatureLayerLookup {

	private FeatureLayerLookup() {
	}

	/**
	 * The feature (spatial) layer the mapping refers to, or null when there is none; same as
	 * {@link LayerResources#getFeatureLayer(LayerMapping)}.
	 */
	public static SpatialLayer<?> getFeatureLayer(LayerMapping mapping) {
		return LayerResources.getFeatureLayer(mapping);
	}
}
