/*
 * Supplies map tiles for a WMTS layer on top of TiledImageProvider. The constructor asks the
 * injector for the config-bound WmtsLayerSpec, which builds a WmtsLayer from the service instance,
 * and keeps that layer. The overridden level lookup, tile construction and tile size hooks all
 * read this stored layer's spatial capabilities. Outgoing headers are the base headers plus the
 * current context's token for the layer, when one exists. getService does not use the stored layer
 * and builds a fresh description on each call.
 */
package com.tormerel.functions.geoserver.wmts;

import com.google.inject.Key;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.annotation.ConfigBinding;
import com.tormerel.core.util.net.headers.HeaderSet;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.tile.Lod;
import com.tormerel.functions.geoserver.tile.Tile;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokencontext.impl.TokenContextFactory;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokentype.token.TokenHeaders;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantBase;
import com.tormerel.functions.geoserver.ogc.AbstractOgcService;
import com.tormerel.functions.geoserver.wmts.tiles.WmtsLodInfo;
import com.tormerel.functions.geoserver.wmts.tiles.WmtsTile;
import com.tormerel.functions.impl.imagery.TiledImageProvider;
import com.tormerel.geom.pointcoll.Center;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class WmtsCachedService extends TiledImageProvider<ServiceVariantBase.BaseVariantC, Tile, Lod<Tile>>  {
	/**
	 * Built once in the constructor and read by the level, tile-size and token code.
	 */
	private final WmtsLayer service;

	protected WmtsCachedService(MapService<ServiceVariantBase.BaseVariantC> fromOgcServiceConfig) {
		super(fromOgcServiceConfig);
		// Runs after super(...); the cast in createCacheDescription throws ClassCastException if
		// the service instance is not an AbstractWmtsLayer.
		service = createCacheDescription();
	}

	protected WmtsLayer createCacheDescription() {
		return InjectorHolder.getInjector().getInstance(Key.get(WmtsLayerSpec.class, ConfigBinding.class))
				.createLayer((AbstractWmtsLayer) getServiceInstance());
	}

	protected AbstractOgcService<ServiceVariantBase.BaseVariantC> getCacheSource() {
		// Builds a new layer on every call instead of using the stored field, then follows its
		// connection to the underlying OGC service.
		return createCacheDescription().getMapServiceConn().getService();
	}

	@Override
	public HeaderSet getNetHandler() {
		HeaderSet workdirHandler = super.getNetHandler();

		// adds the token of the current context to the request headers, if there is one
		TokenContextFactory.forCurrentContext()
				.forService(service)
				.ifPresent(t -> TokenHeaders.applyToken(t, workdirHandler));

		return workdirHandler;
	}

	@Override
	public String getImageName() {
		// Uses the runtime class, so a subclass reports its own simple name.
		return getClass().getSimpleName();
	}

	@Override
	protected int getLodLevel() {
		return ((AbstractWmtsLayer) getServiceInstance()).getHighDpi();
	}

	@Override
	protected Lod getLodLevels(Center center, boolean isHigherResolution) {
		// Without spatial capabilities no level can be resolved, so this fails with the layer
		// identifier instead of a NullPointerException on the next line.
		if (service.getSpatialCapabilities() == null) {
			throw new IllegalStateException("No cache description available for WMTS service :: id: " + service.getIdentifier());
		}
		return service.getSpatialCapabilities().getLodLevels(center, isHigherResolution);
	}

	@Override
	protected Tile getTile(Lod lod, int row, int col) {
		// The cast requires the Lod passed in to be a WmtsLodInfo.
		return new WmtsTile((WmtsLodInfo) lod, row, col);
	}

	@Override
	protected int getTileWidth() {
		return service.getSpatialCapabilities().getTileWidth();
	}

	@Override
	protected int getTileHeight() {
		return service.getSpatialCapabilities().getTileHeight();
	}

	@Override
	public String toString() {
		ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		builder.appendSuper(super.toString());
		builder.append("service", service);
		return builder.toString();
	}

	@Override
	protected MapService getService() {
		return getCacheSource();
	}
}
