/*
 * Turns a Bing map layer into a Bing basemap layer bean and appends it to the target basemap.
 * build first checks its inputs and the layer's service config. It then runs the apply steps that
 * copy the map type, identifier and key onto a new layer, and finally copies opacity through
 * LayerOpacity. The result is true only when every step reports success.
 */
package com.tormerel.functions.impl.basemap;

import com.tormerel.comm.beans.esri_agol.Type_Basemap;
import com.tormerel.comm.beans.esri_agol.Type_Basemap_Layer_Bing;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.bing.BingMapLayer;
import com.tormerel.functions.geoserver.bing.BingServiceConfig;
import com.tormerel.functions.impl.webmap.step.builder.Builder;
import com.tormerel.functions.impl.webmap.step.builder.BuilderContext;

public class BingLayerBuilder implements Builder<BingMapLayer, Type_Basemap> {

	@Override
	public boolean build(BingMapLayer source, Type_Basemap target, BuilderContext context) {
		if (null == source || null == target) {
			ThrowableUtil.logError(Logs.GEOSERVER,
					"Failed to build BaseMapLayerBing. Source and target must be set (not null).", null);
			return false;
		}

		BingServiceConfig config = source.getMapServiceConfig();
		if (config == null) {
			ThrowableUtil.logError(Logs.GEOSERVER, "Failed to get config for BaseMapLayerBing.", null);
			return false;
		}

		// Steps are joined with non-short-circuit &= so each one still runs after an earlier one
		// fails, and the layer is added to the target even when success ends up false.
		boolean success = true;
		Type_Basemap_Layer_Bing layer = new Type_Basemap_Layer_Bing();
		success &= applyLayerType(config, layer);
		success &= applyId(config, layer);
		success &= applyKey(config, layer);
		success &= applyDefaults(config, layer);

		target.getBaseMapLayers().add(layer);

		return success & LayerOpacity.applyOpacity(source, layer);
	}

	/**
	 * Licensed and not-licensed variants share one type string, e.g. HYBRID_NOT_LICENSED sets both
	 * type and layerType to BingMapsHybrid. Any other map type leaves both fields unset and
	 * returns false.
	 */
	private static boolean applyLayerType(BingServiceConfig source, Type_Basemap_Layer_Bing target) {
		switch (source.getMapType()) {
		case AERIAL:
		case AERIAL_NOT_LICENSED:
			target.setType("BingMapsAerial");
			target.setLayerType("BingMapsAerial");
			break;
		case HYBRID:
		case HYBRID_NOT_LICENSED:
			target.setType("BingMapsHybrid");
			target.setLayerType("BingMapsHybrid");
			break;
		case ROADS:
		case ROADS_NOT_LICENSED:
			target.setType("BingMapsRoad");
			target.setLayerType("BingMapsRoad");
			break;
		default:
			return false;
		}
		return true;
	}

	private static boolean applyId(BingServiceConfig source, Type_Basemap_Layer_Bing target) {
		target.setId(source.getIdentifier());
		return true;
	}

	private static boolean applyKey(BingServiceConfig source, Type_Basemap_Layer_Bing target) {
		target.setKey(source.getKey());
		return true;
	}

	private static boolean applyDefaults(BingServiceConfig source, Type_Basemap_Layer_Bing layer) {
		return true;
	}
}
