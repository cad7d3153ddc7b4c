package com.tormerel.functions.impl.layerbuild;

import com.tormerel.comm.beans.esri.Type_Tile_Info;
import com.tormerel.comm.beans.esri.Type_Wmts_Info;
import com.tormerel.comm.beans.esri_agol.Type_Operational_Layer;
import com.tormerel.comm.beans.esri_agol.Type_Operational_Layer_Wmts;
import com.tormerel.core.config.project.Service_Copyright_Config;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.MapContext;
import com.tormerel.functions.geoserver.RawServiceLoader;
import com.tormerel.functions.geoserver.TileRequestContext;
import com.tormerel.functions.geoserver.agsrest.AgsConverter;
import com.tormerel.functions.geoserver.cache.TileCacheConfig;
import com.tormerel.functions.geoserver.projection.SpatialReferenceUtil;
import com.tormerel.functions.geoserver.wmts.AbstractWmtsService;
import com.tormerel.functions.geoserver.wmts.WmtsLayerGroup;
import com.tormerel.functions.geoserver.wmts.WmtsSource;
import com.tormerel.functions.impl.webmap.step.builder.Builder;
import com.tormerel.functions.impl.webmap.step.builder.BuilderContext;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;

import java.util.List;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;

/**
 * Builds a WMTS operational layer.
 */
public class WmtsLayerBuilder implements Builder<WmtsLayerGroup, List<Type_Operational_Layer>> {

	/**
	 * Optional; when null the shared layer settings such as url and title are not applied.
	 */
	private OperationalLayerBuilder extras;

	public WmtsLayerBuilder setExtras(OperationalLayerBuilder extras) {
		this.extras = extras;
		return this;
	}

	/**
	 * Same as {@link #setExtras(OperationalLayerBuilder)}.
	 */
	public WmtsLayerBuilder setEnricher(OperationalLayerBuilder enricher) {
		return setExtras(enricher);
	}

	public static final String LEVEL = "level";
	public static final String COL = "col";
	public static final String ROW = "row";
	
	@Override
	public boolean build(WmtsLayerGroup src, List<Type_Operational_Layer> dst, 
			 BuilderContext context)
	{
		if(src == null || dst == null) {
			ThrowableUtil.logError(Logs.GEOSERVER, "Failed to build OperationalLayerWmts. Source and target must be set (not null).", null);
			return false;
		}
		
		// The group's layer tree must be an AbstractWmtsService, otherwise the cast fails.
		AbstractWmtsService service = (AbstractWmtsService)src.getLayerTree();
		if(service == null) {
			ThrowableUtil.logError(Logs.GEOSERVER, "Failed to get Service config for Wmts.", null);
			return false;
		}

		boolean rc = true;

		// build operational layer
		Type_Operational_Layer_Wmts op = new Type_Operational_Layer_Wmts();
		op.setType("wmts");
		op.setLayerType("WebTiledLayer");

		if(extras != null) {
			rc &= extras.applyLayerSettings(src, op);
		}
		
		// build wmts layer
		WmtsSource wmtsSource = (WmtsSource) RawServiceLoader.INSTANCE.loadRaw(service);

		// we need to know the map's spatial reference
		ISpatialReference sr = MapContext.fromCurrentSession().getMapSpatialReference();

		// The key is the cache config used for the template URL; the value is passed on as the
		// tile matrix set name.
		Pair<TileCacheConfig, String> pair = wmtsSource.findCache(sr);
		TileCacheConfig cache = pair.getKey();

		// build OGC WMTS url template
		String outText = buildTemplateUrl(cache);
		op.setTemplateUrl(outText);
		Optional<Service_Copyright_Config> copyright = Optional.ofNullable(service.getCopyright());
		op.setCopyright(copyright.isPresent() ? copyright.get().getDisplayName() : null);

		rc &= applyFullExtent(wmtsSource, op);
		rc &= applyTileInfo(sr, pair, op);
		rc &= applyWmtsInfo(pair, service, op);

		dst.add(op);
		
		return rc;
	}

	private static boolean applyFullExtent(WmtsSource wmtsSource, Type_Operational_Layer_Wmts op) {
		Optional<EnvelopeSyn> fullExtent = wmtsSource.getFullExtent();
		// An absent extent is passed on as null to the converter.
		op.setFullExtent( AgsConverter.toEnvelope(fullExtent.orElseGet(() -> null)) );
		return true;
	}

	private static boolean applyTileInfo(ISpatialReference sr, Pair<TileCacheConfig, String> pair, Type_Operational_Layer_Wmts op) {
		// Web and Web-Mercator-Tiles are default
		if(!SpatialReferenceUtil.isCompatible(sr, SpatialReferenceUtil.webMercator)) {
			Type_Tile_Info tileInfo = new Type_Tile_Info();

			tileInfo.setSpatialReference( AgsConverter.toSpatialReference(sr) );
			tileInfo.setCols(null);
			tileInfo.setRows(null);
			tileInfo.setCompressionQuality(null);
			tileInfo.setDpi(null);
			tileInfo.setOrigin(null);
			tileInfo.setFormat(null);
			op.setTileInfo(tileInfo );
		}
		return true;
	}

	private static boolean applyWmtsInfo(Pair<TileCacheConfig,String> pair, AbstractWmtsService service, Type_Operational_Layer_Wmts op) {
		Type_Wmts_Info wmtsInfo = new Type_Wmts_Info();
		// Copies the url already set on op, which in this class only the extras can set.
		wmtsInfo.setUrl( op.getUrl() );
		wmtsInfo.setLayerIdentifier( service.getLayerName() );
		wmtsInfo.setTileMatrixSet(pair.getValue());
		op.setWmtsInfo(wmtsInfo);
		return true;
	}

	/**
	 * Converts the cache key template into a template URL: a blank key gives null, ${subdomain}
	 * takes the first subdomain, and the decimal placeholders become {level}, {row} and {col}.
	 * With subdomains [a, b], "${subdomain}/${level_decimal_plain}/${row_decimal_plain}" becomes
	 * "a/{level}/{row}".
	 */
	private static String buildTemplateUrl(TileCacheConfig tileLayerConfig) {
		// A null request context makes getCacheKey return the unresolved template rather than a
		// key for a specific tile.
		String cacheKey = tileLayerConfig.getCacheKey((TileRequestContext) null);

		if(StringUtils.isBlank(cacheKey)) {
			return null;
		}
		
		// replace placeholders
		List<String> layerNames = tileLayerConfig.getSubdomains();
		
		if(CollectionUtils.isNotEmpty(layerNames)) {
		    cacheKey = cacheKey.replace("${subdomain}", layerNames.get(0));
		}
		
		cacheKey = cacheKey.replace("${level_decimal_plain}", "{level}");
		cacheKey = cacheKey.replace("${row_decimal_plain}", "{row}");
		cacheKey = cacheKey.replace("${col_decimal_plain}", "{col}");

		return cacheKey;
	}
}
