package com.tormerel.core.resources.layers.access;

public class LayerAccessKey {

	/* used: LayerAccess layerAccess = authorization.getGroupFilter().getResourceAgent().getResource(LayerAccessKey.ofGui(toolService.getCurrentGui())); */

	public static Object ofGui(com.tormerel.core.client.gui.EGui eGui) {
		throw new UnsupportedOperationException("ofGui");
	}
}
// gen2
