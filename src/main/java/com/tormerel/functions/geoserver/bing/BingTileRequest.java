/*
 * Selects a Bing cache level for a requested center from a list of levels. It passes the fixed
 * value 10 and the Bing connector type to the LodSelector base, then adds the parameter n=z to
 * every tile URL request the base builds.
 */
package com.tormerel.functions.geoserver.bing;

import com.tormerel.core.util.net.request.AbstractUrlRequest;
import com.tormerel.core.util.net.url.ConnectorType;
import com.tormerel.functions.geoserver.tile.LodSelector;
import com.tormerel.functions.geoserver.tile.Tile;
import com.tormerel.geom.pointcoll.Center;

import java.util.List;

/**
 * A LodSelector for Bing cache levels.
 */
class BingTileRequest extends LodSelector<BingCacheLevel> {

	BingTileRequest(Center request, List<BingCacheLevel> levels, boolean squarePixel){
		super(request, levels, squarePixel, 10, ConnectorType.CONNECTOR_BING);
	}

	public static BingTileRequest create(Center request, List<BingCacheLevel> levels, boolean squarePixel) {		
		return new BingTileRequest(request, levels, squarePixel);
	}

	@Override
	public AbstractUrlRequest createRequest(Tile tile) {
		AbstractUrlRequest r = super.createRequest(tile);
		r.addParameter("n", "z"); //$NON-NLS-1$ $NON-NLS-2$
		return r;
	}

	/**
	 * The cache level selected for the requested center, as {@link #create()}.
	 */
	public BingCacheLevel getCacheLevel() {
		// Calls the base class's no-argument create(), not the static three-argument factory
		// above.
		return create();
	}
}
