/*
 * Fallback layer with no type that is never composite or editable. Its legend is built lazily from
 * its scale range, and its query preparation does nothing.
 */
package com.tormerel.functions.geoserver.agsrest.map.layers;

import com.tormerel.comm.beans.maps.Layer_Mapserver;
import com.tormerel.core.config.project.Layer_Type_List;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.BaseDescriptorFactory;
import com.tormerel.functions.geoserver.agsrest.map.LayerInfo;
import com.tormerel.functions.geoserver.agsrest.map.MapLayerLegend;
import com.tormerel.functions.geoserver.feature.ServiceMarker;

/**
 * Layer implementation for layer types not explicitly supported.
 */
public class DefaultResourceLayer<T extends ServiceMarker> extends AResourceLayer<T> {

	private MapLayerLegend<T> renderer;

	public DefaultResourceLayer(Layer_Mapserver layer) {
		super(layer, new BaseDescriptorFactory());
	}

	public DefaultResourceLayer(LayerInfo layerInfo) {
		super(layerInfo, new BaseDescriptorFactory());
	}

	@Override
	public Layer_Type_List getType() {
		// A null type marks a layer of no known kind, so callers comparing types must allow for
		// null.
		return null;
	}

	@Override
	public boolean isComposite() {
		return false;
	}

	@Override
	public boolean isFeatureEditLayer() {
		return false;
	}

	@Override
	public MapLayerLegend<T> getRenderer() {
		// Built on the first request and reused afterwards; this is not synchronized.
		if (this.renderer == null) {
			this.renderer = new MapLayerLegend<>(getScaleRange());
		}

		return this.renderer;
	}

	/**
	 * Nothing to prepare, so queries on this layer need no setup.
	 */
	@Override
	public void prepareToAcceptQueries() {
	}

	@Override
	public void prepareToQueryDistinctValues() {
	}

}
