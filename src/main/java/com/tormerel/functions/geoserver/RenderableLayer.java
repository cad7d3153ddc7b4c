/*
 * Narrows MapLayer so that getRenderer must be implemented instead of defaulting to null.
 */
package com.tormerel.functions.geoserver;

import com.tormerel.functions.geoserver.feature.ServiceMarker;

public interface RenderableLayer<T extends ServiceMarker>
extends MapLayer<T> {

	@Override
	public LayerRenderer<T> getRenderer();

}
