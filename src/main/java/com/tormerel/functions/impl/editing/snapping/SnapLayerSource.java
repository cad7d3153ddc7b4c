/*
 * Adapts the inherited registry to edit layers by passing the SNAPLAYERS section of an edit layer
 * config to getLayers.
 */
package com.tormerel.functions.impl.editing.snapping;

import com.tormerel.core.config.project.EDITLAYER_Config;
import com.tormerel.functions.impl.snap.SnapLayer;
import com.tormerel.functions.impl.snap.SnapLayerRegistry;

import java.util.Collection;

public class SnapLayerSource extends SnapLayerRegistry {

	public Collection<SnapLayer> getSnapLayers(EDITLAYER_Config editLayerConfig) {
		return getLayers(editLayerConfig.getSNAPLAYERS());
	}

}
