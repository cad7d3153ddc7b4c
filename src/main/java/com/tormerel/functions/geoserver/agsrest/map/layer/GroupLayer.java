package com.tormerel.functions.geoserver.agsrest.map.layer;

import com.tormerel.functions.geoserver.feature.ServiceMarker;

/**
 * A service layer that groups other layers; its TOC view is a {@link LayerGroup}.
 */
public abstract class GroupLayer<T extends ServiceMarker> extends AbstractLayer<T> {

	protected GroupLayer(LayerDescriptor<T> config) {
		super(config);
	}
}
