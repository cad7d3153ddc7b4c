/*
 * Chooses a tile level of detail around a center from the candidate levels of a REST tile cache,
 * using the generic LodSelector with GET requests. create rejects an empty candidate list. It
 * switches off the matching-LOD check, with a warning, when TileCache does not support the service
 * version. Every tile request the selector builds then gets blankTile=false.
 */
package com.tormerel.functions.geoserver.agsrest.tiles;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.NetUtils;
import com.tormerel.core.util.net.request.AbstractUrlRequest;
import com.tormerel.core.util.version.AgsVersion;
import com.tormerel.functions.geoserver.tile.LodSelector;
import com.tormerel.geom.pointcoll.Center;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;

class TileRequest extends LodSelector<TileLevel> {

	private TileRequest(Center center, List<TileLevel> potentialLods, boolean requireMatchingLod) {
		super(center, potentialLods, requireMatchingLod, 10, NetUtils.ConnectorType.CONNECTOR_GET);
	}

	public static TileRequest create(Center center, List<TileLevel> potentialLods, boolean requireMatchingLod, AgsVersion version) {
		if (CollectionUtils.isEmpty(potentialLods))
			throw ThrowableUtil.create("no level-of-detail (LOD) information available");

		// The check stays on only when it was requested and the version is supported; it is never
		// switched on here when not requested.
		boolean applyChecks = requireMatchingLod;
		if (requireMatchingLod && !TileCache.isVersionSupported(version)) {
			ThrowableUtil.logWarn(Logs.GEOSERVER, "ignoring level-of-detail (LOD) check due to unsupported service version (" + version + ")", null);
			applyChecks = false;
		}

		return new TileRequest(center, potentialLods, applyChecks);
	}

	@Override
	public AbstractUrlRequest createRequest(com.tormerel.functions.geoserver.tile.Tile tile) {
		AbstractUrlRequest request = super.createRequest(tile);
		// Added to every request the selector builds, on top of the parameters that LodSelector
		// sets.
		request.addParameter("blankTile", "false");
		return request;
	}

	/**
	 * The selected level of detail, as {@link #create()}.
	 */
	public TileLevel build() {
		// This is the inherited no-argument create, not the static four-argument factory above.
		return create();
	}
}
