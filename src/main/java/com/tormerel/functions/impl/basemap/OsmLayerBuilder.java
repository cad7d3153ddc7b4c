/*
 * Builds an OpenStreetMap basemap layer from a placeholder map service and appends it to the
 * target basemap. After checking its inputs and the service config, it fixes both type strings to
 * OpenStreetMap and sets the tile URL from the config. It copies opacity from the placeholder
 * itself, not from the config, and only then adds the layer.
 */
package com.tormerel.functions.impl.basemap;

import com.tormerel.comm.beans.esri_agol.Type_Basemap;
import com.tormerel.comm.beans.esri_agol.Type_Basemap_Layer_Osm;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.url.UrlUtil;
import com.tormerel.functions.geoserver.osm.OsmMapService;
import com.tormerel.functions.geoserver.osm.PlaceholderMapService;
import com.tormerel.functions.impl.webmap.step.builder.Builder;
import com.tormerel.functions.impl.webmap.step.builder.BuilderContext;

import org.apache.commons.lang3.StringUtils;

public class OsmLayerBuilder implements Builder<PlaceholderMapService, Type_Basemap> {

	@Override
	public boolean build(PlaceholderMapService source, Type_Basemap target, BuilderContext context) {

		if (null == source || null == target) {
			ThrowableUtil.logError(Logs.GEOSERVER,
					"Failed to build BaseMapLayerOsm. Source and target must be set (not null).", null);
			return false;
		}

		OsmMapService config = source.getMapServiceConfig();
		if (config == null) {
			ThrowableUtil.logError(Logs.GEOSERVER, "Failed to get config for BaseMapLayerOsm.", null);
			return false;
		}

		// Steps are joined with &= so each one runs regardless of earlier results.
		boolean success = true;
		Type_Basemap_Layer_Osm layer = new Type_Basemap_Layer_Osm();
		layer.setType("OpenStreetMap");
		layer.setLayerType("OpenStreetMap");

		success &= applyUrl(config, layer);
		success &= applyDefaults(config, layer);

		success &= LayerOpacity.applyOpacity(source, layer);
		target.getBaseMapLayers().add(layer);

		return success;
	}

	/**
	 * A blank host URL leaves the layer's URL unset; otherwise host and protocol are joined
	 * through UrlUtil. Both cases return true, so a missing URL never fails the build.
	 */
	private static boolean applyUrl(OsmMapService source, Type_Basemap_Layer_Osm target) {
		if (StringUtils.isNotBlank(source.getHostUrl())) {
			target.setUrl(UrlUtil.toUrl(source.getHostUrl(), source.getProtocol()).toString());
		}

		return true;
	}

	private static boolean applyDefaults(OsmMapService source, Type_Basemap_Layer_Osm layer) {
		return true;
	}

}
