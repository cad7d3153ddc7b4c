package com.tormerel.functions.data.layer;

import com.tormerel.functions.data.layermapping.LayerMapping;
import com.tormerel.functions.geoserver.MapLayer;

/**
 * Resolves configured layer mappings to the layer resources of their loaded map services.
 */
public final class LayerResolver {

	private LayerResolver() {
	}

	/**
	 * Same as {@link LayerResources#findResourceLayer(LayerMapping)}.
	 *
	 * @param referrer the referred layer
	 * @return the map layer, or null if none is found or the mapping is missing or disabled
	 */
	public static MapLayer<?> findResourceLayer(LayerMapping referrer) {
		return LayerResources.findResourceLayer(referrer);
	}
}
