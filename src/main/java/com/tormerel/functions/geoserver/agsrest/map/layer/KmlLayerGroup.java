/*
 * Groups KML layers in the table of contents and reports the KML service group node type instead
 * of the base class's layer node types.
 */
package com.tormerel.functions.geoserver.agsrest.map.layer;

import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantC;
import com.tormerel.functions.impl.toc.project.TocNode;

public class KmlLayerGroup extends LayerGroup<ServiceVariantC> {


	protected KmlLayerGroup(ServiceLayerGroup layerDescription) {
		super(layerDescription);
	}

	@Override
	public TocNode.NodeType getNodeType() {
		return TocNode.NodeType.SERVICE_GROUP_KML;
	}
}
