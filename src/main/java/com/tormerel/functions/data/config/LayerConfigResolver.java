package com.tormerel.functions.data.config;

import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.functions.data.layermapping.LayerMapping;
import com.tormerel.functions.data.layermapping.LayerMappingFactory;

/**
 * Resolves a layer configuration to the layer mapping that refers to its map service layer.
 */
public final class LayerConfigResolver {

	private LayerConfigResolver() {
	}

	/**
	 * Same as {@link LayerMappingFactory#create(LAYER_Config)}.
	 *
	 * @param layerConfig the layer configuration
	 * @return the layer mapping of the configured layer
	 */
	public static LayerMapping resolve(LAYER_Config layerConfig) {
		return LayerMappingFactory.create(layerConfig);
	}
}
