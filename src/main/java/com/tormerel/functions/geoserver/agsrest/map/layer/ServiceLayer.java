/*
 * Wraps an untyped service layer for the table of contents. The untyped layer is read back from
 * the base class by a cast, and the map, child and resource views return it. The TOC view and copy
 * methods each return a new ServiceLayer.
 */
package com.tormerel.functions.geoserver.agsrest.map.layer;

import com.tormerel.core.util.IObjectCopy;
import com.tormerel.functions.geoserver.ChildLayer;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.TocNode;
import com.tormerel.functions.geoserver.TocSubGroup;
import com.tormerel.functions.geoserver.agsrest.map.layers.AResourceLayer;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantF;

public class ServiceLayer extends MapLayerBase<ServiceVariantF> {

	protected ServiceLayer(ServiceLayer layerDescription) {
		super(layerDescription);
	}


	public ServiceLayer(UntypedLayer layer) {
		super(layer);
	}


	public ServiceLayer copyServiceLayer() {
		return new ServiceLayer(this);
	}


	public UntypedLayer getUntypedLayer() {
		// The cast assumes the wrapped layer is an UntypedLayer, which the public constructor
		// ensures.
		return (UntypedLayer) super.getServiceLayer();
	}


	@Override
	public AbstractLayer getServiceLayer() {
		return getUntypedLayer();
	}

	
	@Override
	public TocSubGroup asTocSubGroup() {
		return copyServiceLayer();
	}


	@Override
	public TocNode asTocNode() {
		return copyServiceLayer();
	}


	@Override
	public IObjectCopy copy() {
		return copyServiceLayer();
	}

	
	@Override
	public AResourceLayer getResourceLayer() {
		return getUntypedLayer();
	}


	@Override
	public MapLayer asMapLayer() {
		return getUntypedLayer();
	}
	
	
	@Override
	public ChildLayer asChildLayer() {
		return getUntypedLayer();
	}
	
}
