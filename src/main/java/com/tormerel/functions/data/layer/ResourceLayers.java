package com.tormerel.functions.data.layer;

import com.tormerel.functions.data.layermapping.LayerMapping;
import com.tormerel.functions.geoserver.MapLayer;

/**
 * Finds the map layers that layer mappings refer to; see {@link LayerResources}.
 */
public final class ResourceLayers {

	private ResourceLayers() {
	}

	/**
	 * @return the map layer the mapping refers to, see {@link LayerResources#findResourceLayer(LayerMapping)}
	 */
	public static MapLayer<?> findResourceLayer(final LayerMapping referrer) {
		return LayerResources.findResourceLayer(referrer);
	}
}
