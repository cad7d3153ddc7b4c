package com.tormerel.functions.geoserver;

import com.tormerel.core.config.ConfigParameter;
import com.tormerel.functions.data.FilterableParameter;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.legend.LayerLegend;
import com.tormerel.functions.impl.snap.ServiceSnapLayer;

/**
 * Layer backed by configuration, filterable by config parameter and placed in a layer hierarchy.
 */
public interface ConfigurableLayer<T extends ServiceMarker>
extends FilterableParameter<ConfigParameter>, ChildLayer<T>, SpatialLayer<T> {

	public ServiceLayerSource<T> getLayerConfig();

	/**
	 * The name of the layer: the text of its configuration entry.
	 */
	@Override
	default String getName() {
		return FilterableParameter.super.getName();
	}

	public ServiceSnapLayer getRenderSettings();

	public LayerLegend<?,?> getQueryRequest();

	/**
	 * Reloads the layer state from its configuration.
	 */
	public void refresh();

	public boolean isMinimized();

	public AuthorizableUserLayer getDataLayer();

	/**
	 * The snap settings of the layer, as {@link #getRenderSettings()}.
	 */
	public default ServiceSnapLayer getSnapLayer() {
		return getRenderSettings();
	}

	/**
	 * The source the layer is rendered from, as {@link #getLayerConfig()}.
	 */
	public default ServiceLayerSource<T> getRendererSource() {
		return getLayerConfig();
	}

	/**
	 * The user layer of the layer, as {@link #getDataLayer()}.
	 */
	public default AuthorizableUserLayer getUserLayer() {
		return getDataLayer();
	}

	/**
	 * The legend of the layer, as {@link #getQueryRequest()}.
	 */
	public default LayerLegend<?, ?> getLegend() {
		return getQueryRequest();
	}
}
