/*
 * Builds a WMTS basemap layer from a WMTS map layer and appends it to the target basemap. The
 * layer tree, cast to AbstractWmtsLayer, supplies the URL, layer name and tile matrix set, and
 * opacity comes from the source through LayerOpacity. Steps are joined with &= so each runs
 * regardless of earlier results.
 */
package com.tormerel.functions.impl.basemap;

import com.tormerel.comm.beans.esri_agol.Type_Basemap;
import com.tormerel.comm.beans.esri_agol.Type_Basemap_Layer_Wmts;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.wmts.AbstractWmtsLayer;
import com.tormerel.functions.geoserver.wmts.WmtsMapLayer;
import com.tormerel.functions.impl.webmap.step.builder.Builder;
import com.tormerel.functions.impl.webmap.step.builder.BuilderContext;

public class WmtsLayerBuilder implements Builder<WmtsMapLayer, Type_Basemap> {

	@Override
	public boolean build(WmtsMapLayer source, Type_Basemap target, BuilderContext context) {
		if (null == source || null == target) {
			ThrowableUtil.logError(Logs.GEOSERVER,
					"Failed to build BaseMapLayerBing. Source and target must be set (not null).", null);
			return false;
		}

		// A null layer tree passes the cast and is caught by the check below, while a tree of
		// another type makes the cast throw.
		AbstractWmtsLayer config = (AbstractWmtsLayer) source.getLayerTree();
		if (config == null) {
			ThrowableUtil.logError(Logs.GEOSERVER, "Failed to get config for BaseMapLayerBing.", null);
			return false;
		}

		boolean success = true;
		Type_Basemap_Layer_Wmts layer = new Type_Basemap_Layer_Wmts();
		// The two type fields differ in case: type is lowercase wmts while layerType is WMTS.
		layer.setType("wmts");
		layer.setLayerType("WMTS");

		success &= applyUrl(config, layer);
		success &= applyLayer(config, layer);
		success &= applyFormat(config, layer);
		success &= applyExtras(config, layer);
		success &= applyTileMatrixSet(config, layer);
		success &= LayerOpacity.applyOpacity(source, layer);

		target.getBaseMapLayers().add(layer);

		return success;
	}

	/**
	 * The host URL is copied unchanged, without the protocol handling that the OpenStreetMap
	 * builder applies.
	 */
	private static boolean applyUrl(AbstractWmtsLayer source, Type_Basemap_Layer_Wmts target) {
		target.setUrl(source.getHostUrl());
		return true;
	}

	private static boolean applyLayer(AbstractWmtsLayer source, Type_Basemap_Layer_Wmts target) {
		target.setLayer(source.getLayerName());
		return true;
	}

	private static boolean applyFormat(AbstractWmtsLayer source, Type_Basemap_Layer_Wmts target) {
		return true;
	}

	private static boolean applyExtras(AbstractWmtsLayer config, Type_Basemap_Layer_Wmts layer) {
		return true;
	}

	/**
	 * An empty tile matrix set leaves the field null rather than failing the step.
	 */
	private static boolean applyTileMatrixSet(AbstractWmtsLayer source, Type_Basemap_Layer_Wmts target) {
		target.setTileMatrixSet(source.getTileMatrixSet().orElseGet(() -> null));
		return true;
	}

}
