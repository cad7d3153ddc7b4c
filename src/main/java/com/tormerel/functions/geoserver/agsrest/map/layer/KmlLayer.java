/*
 * Wraps a KML user layer for the table of contents. The wrapped layer is held by the base class.
 * The TOC view and copy methods each return a new KmlLayer copy, while the child, map and resource
 * views return the wrapped layer itself.
 */
package com.tormerel.functions.geoserver.agsrest.map.layer;

import com.tormerel.core.util.IObjectCopy;
import com.tormerel.functions.geoserver.ChildLayer;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.TocNode;
import com.tormerel.functions.geoserver.TocSubGroup;
import com.tormerel.functions.geoserver.agsrest.map.layers.AResourceLayer;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantC;
import com.tormerel.functions.impl.toc.project.TocNode.NodeType;

public class KmlLayer extends MapLayerBase<ServiceVariantC> {

 
	public KmlLayer(AbstractLayer<ServiceVariantC> abstractLayer) {
		super(abstractLayer);
	}


	protected KmlLayer(KmlLayer kld) {
		super(kld);
	}


	public KmlLayer(KmlExtentLayer extentLayer) {
		super(extentLayer);
	}

	
	public KmlLayer copyKmlLayer() {
		return new KmlLayer(this);
	}
	

	@Override
	public AbstractLayer<ServiceVariantC> getServiceLayer() {
		return super.getServiceLayer();
	}
	
	
	/**
	 * The node type is fixed here, so KML layers never use the user-or-configured choice that the
	 * base class makes from its TOC type.
	 */
	@Override
	public NodeType getNodeType() {
		return NodeType.LAYER_USER_KML;
	}
	
	
	@Override
	public TocSubGroup asTocSubGroup() {
		return copyKmlLayer();
	}
	
	@Override
	public ChildLayer asChildLayer() {
		return getServiceLayer();
	}
	
	
	@Override
	public TocNode asTocNode() {
		return copyKmlLayer();
	}

	@Override
	public MapLayer asMapLayer() {
		return getServiceLayer();
	}

	
	@Override
	public IObjectCopy copy() {
		return copyKmlLayer();
	}

	
	@Override
	public AResourceLayer getResourceLayer() {
		return getServiceLayer();
	}

 
}
