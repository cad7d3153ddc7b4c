package com.tormerel.functions.impl.layerbuild;

import com.tormerel.comm.beans.esri.Type_Tile_Info;
import com.tormerel.comm.beans.esri_agol.Type_Operational_Layer;
import com.tormerel.comm.beans.esri_agol.Type_Operational_Layer_Osm;
import com.tormerel.core.config.project.Service_Copyright_Config;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.functions.geoserver.TileOption;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.tile.TileLayer;
import com.tormerel.functions.geoserver.osm.OsmMapService;
import com.tormerel.functions.geoserver.osm.OsmService;
import com.tormerel.functions.geoserver.osm.PlaceholderMapService;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.functions.impl.webmap.step.builder.Builder;
import com.tormerel.functions.impl.webmap.step.builder.BuilderContext;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;

import java.util.List;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class OsmTileLayerBuilder implements Builder<PlaceholderMapService, List<Type_Operational_Layer>> {

	private OperationalLayerBuilder enricher;

	public OsmTileLayerBuilder setEnricher(OperationalLayerBuilder enricher) {
		this.enricher = enricher;
		return this;
	}

	@Override
	public boolean build(PlaceholderMapService source, List<Type_Operational_Layer> target, BuilderContext context) {
		if (source == null || target == null) {
			ThrowableUtil.logError(Logs.GEOSERVER, "Failed to build OperationalLayerWmts. Source and target must be set (not null).", null);
			return false;
		}
		OsmMapService serviceDesc = source.getMapServiceConfig();
		if (serviceDesc == null) {
			ThrowableUtil.logError(Logs.GEOSERVER, "Failed to get Service config for Wms.", null);
			return false;
		}
		boolean result = true;
		Type_Operational_Layer_Osm osmServiceLayer = new Type_Operational_Layer_Osm();
		osmServiceLayer.setType("WebTiledLayer");
		osmServiceLayer.setLayerType("WebTiledLayer");
		// Runs after the two type setters, so any type the enricher writes takes precedence over
		// them.
		if (enricher != null) {
			result &= enricher.applyLayerSettings(source, osmServiceLayer);
		}
		// The cast assumes the loaded service is an OsmService; another type throws
		// ClassCastException.
		OsmService service = (OsmService) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) serviceDesc);
		// Reads the spatial reference from the current session's map service group, so this needs
		// an active session.
		ISpatialReference mapSrs = MapServiceGroup.fromCurrentSession().getMapSpatialReference();
		osmServiceLayer.setTemplateUrl(buildTemplateUrl(service.getCacheDescription()));
		Optional<Service_Copyright_Config> copyrightConfig = Optional.ofNullable(serviceDesc.getCopyrightConfig());
		osmServiceLayer.setCopyright(copyrightConfig.isPresent() ? copyrightConfig.get().getDisplayName() : null);

		result &= applyFullExtent(service, osmServiceLayer);
		result &= applyTileInfo(mapSrs, osmServiceLayer);

		target.add(osmServiceLayer);

		return result;
	}

	private static boolean applyFullExtent(OsmService tileMapDescription, Type_Operational_Layer_Osm operational) {
		// An absent extent is passed on as null; the method always reports success.
		operational.setFullExtent(GeometryRestUtil.toEnvelope(tileMapDescription.getFullExtent().orElseGet(() -> null)));
		return true;
	}

	private static boolean applyTileInfo(ISpatialReference mapSrs, Type_Operational_Layer_Osm operational) {
		boolean result = true;
		// A map already in Web Mercator gets no tile info. Any other reference gets a stub whose
		// grid fields are explicitly null and whose only value is the spatial reference.
		if (!SpatialReferenceRegistry.isCompatible(mapSrs, SpatialReferenceRegistry.webMercator)) {
			Type_Tile_Info tileInfo = new Type_Tile_Info();
			tileInfo.setSpatialReference(GeometryRestUtil.toSpatialReference(mapSrs));
			tileInfo.setCols(null);
			tileInfo.setRows(null);
			tileInfo.setCompressionQuality(null);
			tileInfo.setDpi(null);
			tileInfo.setOrigin(null);
			tileInfo.setFormat(null);
			operational.setTileInfo(tileInfo);
		}
		return result;
	}

	private static String buildTemplateUrl(TileLayer layer) {
		// A blank cache key leaves the layer without a template URL rather than failing the build.
		String cacheKey = layer.getCacheKey((TileOption)null);
		if (StringUtils.isBlank(cacheKey)) {
			return null;
		}
		List<String> subdomains = layer.getSubdomains();
		if (CollectionUtils.isNotEmpty(subdomains)) {
			// Only the first subdomain is used. For example,
			// "${subdomain}/${level_decimal_plain}/${col_decimal_plain}/${row_decimal_plain}" with
			// subdomains [a, b] becomes "a/{level}/{col}/{row}".
			cacheKey = cacheKey.replace("${subdomain}", subdomains.get(0));
		}
		return cacheKey
				.replace("${level_decimal_plain}", "{level}")
				.replace("${row_decimal_plain}", "{row}")
				.replace("${col_decimal_plain}", "{col}")
				;
	}
	/**
	 * These values match the placeholder names that buildTemplateUrl writes into the template.
	 */
	public static final String LEVEL_KEY = "level";
	public static final String COL_KEY = "col";
	public static final String ROW_KEY = "row";
}
