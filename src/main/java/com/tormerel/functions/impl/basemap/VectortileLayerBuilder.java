/*
 * Builds a vector tile basemap layer from a vector tile map service and appends it to the target
 * basemap. The service's layer tree supplies the identifier, title and style URL, while visibility
 * and opacity come from the service's legend holder. The style URL step executes the layer tree as
 * a web map request, so building this layer triggers that request.
 */
package com.tormerel.functions.impl.basemap;

import com.tormerel.comm.beans.esri_agol.Type_Basemap;
import com.tormerel.comm.beans.esri_agol.Type_Basemap_Layer_Vectortile;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.LayerTree;
import com.tormerel.functions.geoserver.agsrest.vectortile.MapService;
import com.tormerel.functions.geoserver.agsrest.vectortile.VectorTileService;
import com.tormerel.functions.geoserver.feature.variant.ServiceVariant;
import com.tormerel.functions.impl.webmap.step.WebMapRequest;
import com.tormerel.functions.impl.webmap.step.builder.Builder;
import com.tormerel.functions.impl.webmap.step.builder.BuilderContext;

public class VectortileLayerBuilder implements Builder<MapService, Type_Basemap> {

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public boolean build(MapService source, Type_Basemap target, BuilderContext context) {
		if (null == source || null == target) {
			ThrowableUtil.logError(Logs.GEOSERVER,
					"Failed to build BaseMapLayerVectortile. Source and target must be set (not null).", null);
			return false;
		}

		LayerTree config = source.getLayerTree();
		if (config == null) {
			ThrowableUtil.logError(Logs.GEOSERVER, "Failed to get config for BaseMapLayerVectortile.", null);
			return false;
		}

		boolean success = true;
		Type_Basemap_Layer_Vectortile layer = new Type_Basemap_Layer_Vectortile();
		layer.setType("VectorTileLayer");
		layer.setLayerType("VectorTileLayer");

		success &= applyId(config, layer);
		success &= applyTitle(config, layer);
		success &= applyStyleUrl(config, layer);
		success &= applyVisibility(source, layer);
		success &= LayerOpacity.applyOpacity(source, layer);

		target.getBaseMapLayers().add(layer);

		return success;
	}

	private static boolean applyId(LayerTree<ServiceVariant> source, Type_Basemap_Layer_Vectortile target) {
		target.setId(source.getIdentifier());
		return true;
	}

	/**
	 * Uses the bundle's default value as the title. If that lookup throws, the error goes to
	 * ErrorUtil and the namespace becomes the title instead, so this step never reports failure.
	 */
	private static boolean applyTitle(LayerTree<ServiceVariant> source, Type_Basemap_Layer_Vectortile target) {
		try {
			target.setTitle(ResourceLookup.getDefaultValue(source.getBundle()));
		} catch (Exception e1) {
			ErrorUtil.handleThrowable(e1);
			target.setTitle(source.getNamespace());
		}
		return true;
	}

	/**
	 * Expects WebMapRequest.execute to yield a VectorTileService, since the cast throws otherwise
	 * and nothing here catches it. The style URL is the service URL plus a fixed path, e.g. a
	 * service URL S gives S/resources/styles/root.json.
	 */
	private static boolean applyStyleUrl(LayerTree<ServiceVariant> source, Type_Basemap_Layer_Vectortile target) {
		VectorTileService vectorTileService = (VectorTileService) WebMapRequest.execute(source);
		String styleUrl = vectorTileService.getService().getServiceInfo().getServiceURL() + "/resources/styles/root.json";
		target.setStyleUrl(styleUrl);
		return true;
	}

	/**
	 * Visibility is copied as is, so a hidden service still yields a layer here, only marked not
	 * visible.
	 */
	private static boolean applyVisibility(MapService source, Type_Basemap_Layer_Vectortile target) {
		target.setVisibility(source.getLegendHolder().isVisible());
		return true;
	}

}
