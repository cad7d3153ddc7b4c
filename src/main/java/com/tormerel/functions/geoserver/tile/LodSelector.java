/*
 * Chooses the level of detail (LOD) for a map center from a fixed, non-empty list. create() first
 * takes the first LOD whose scale is within tolerance of the center's scale; failing that, it
 * walks the list for the nearest LOD. When availability checking is on, it then requests the tile
 * under the center and steps down one level at a time until a tile with content is found. Each
 * probe request carries the referer of the current token context for the tile's service, if there
 * is one.
 */
package com.tormerel.functions.geoserver.tile;

import com.tormerel.comm.IToken;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.request.AbstractUrlRequest;
import com.tormerel.core.util.net.headers.HttpHeaderValue;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.util.net.response.AnyResponse;
import com.tormerel.core.util.net.url.ConnectionConfig;
import com.tormerel.core.util.net.url.ConnectionMode;
import com.tormerel.core.util.net.url.ConnectorType;
import com.tormerel.functions.geoserver.ServiceHandle;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokencontext.impl.TokenContextFactory;
import com.tormerel.functions.impl.scale.DiscreteScales;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.util.EHttpRequestHeader;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class LodSelector<L extends Lod<?>> implements LodSupplier<L> {

	/**
	 * Fraction of the gap between two neighbouring LODs' distances beyond which findNearestLod
	 * prefers the earlier LOD.
	 */
	private static final double SCALE_TOLERANCE = 0.75;
	/**
	 * Lowest level that checkTileAvailability may probe; both factory methods use level 0.
	 */
	private static final int DEFAULT_MIN_LOD_INDEX = 0;


	/**
	 * The selector of the LOD for the map center among the given LODs, as
	 * {@link #of(Center, List, boolean, ConnectorType)}; the LODs may be of a raw LOD type.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static LodSelector select(Center mapCenter, List<? extends Lod> lods, boolean checkTileAvailability, ConnectorType connector) {
		return of(mapCenter, (List) lods, checkTileAvailability, connector);
	}

	public static <L extends Lod<?>> LodSelector<L> of(Center mapCenter, List<L> lods, boolean checkTileAvailability, ConnectorType connector) {
		return new LodSelector<L>(mapCenter, lods, checkTileAvailability, DEFAULT_MIN_LOD_INDEX, connector);
	}

	private final Center mapCenter;
	private final List<L> lods;
	private final boolean checkAvailability;
	private final int minCheckableLodIndex;
	private final ConnectorType connector;

	protected LodSelector(Center mapCenter, List<L> lods, boolean checkTileContentAvailability, int minCheckableLod, ConnectorType connector) {
		super();
		if (mapCenter == null)
			throw new IllegalArgumentException("mapCenter must not be null");
		if (CollectionUtils.isEmpty(lods))
			throw new IllegalArgumentException("no level-of-detail (LOD) information available");
		if (minCheckableLod < 0)
			throw new IllegalArgumentException("minCheckableLodIndex must be greater than or equal to 0");
		if (connector == null)
			throw new IllegalArgumentException("connector must not be null");
		this.mapCenter = mapCenter;
		// The wrapper blocks changes made through this selector, but it is a view, so later
		// changes to the caller's list still show here.
		this.lods = Collections.unmodifiableList(lods);
		this.checkAvailability = checkTileContentAvailability;
		this.minCheckableLodIndex = minCheckableLod;
		this.connector = connector;
	}

	protected Center getMapCenter() {
		return mapCenter;
	}

	protected List<L> getLods() {
		return lods;
	}

	protected ConnectorType getConnector() {
		return connector;
	}

	protected AbstractUrlRequest createRequest(Tile tile) {

		AbstractUrlRequest request = new AbstractUrlRequest(tile.getName(), AUrlResponse.RESPONSE_TYPE.ANY) {
			@Override
			public ConnectionConfig getConnectionConfig() {
				// Connections use this selector's connector in external short mode; the anonymous
				// request is bound to the selector instance that created it.
				return ConnectionConfig.of(LodSelector.this.getConnector(), ConnectionMode.EXTERNAL_SHORT);
			}
		};
		ServiceHandle<?> service = tile.getSource();
		if (service != null) {
			// The token lookup runs only for tiles that have a source service; a missing token or
			// a blank referer leaves the request without a referer header.
			IToken token = TokenContextFactory.forCurrentContext().forService(service).orElse(null);
			if (token != null) {
				if (StringUtils.isNotBlank(token.getReferer())) {
					request.addHttpHeaderParameterOverwriteIfExists(HttpHeaderValue.of(EHttpRequestHeader.REFERER_L, token.getReferer()));
				}
			}
		}

		return request;
	}

	@Override public final L create() {
		// findNearestLod runs only when findByScale finds no LOD within tolerance. If the
		// availability check finds no level with content, or fails, the unchecked LOD is returned.
		final L lod = findByScale().orElseGet(this::findNearestLod);
		if (lod != null && checkAvailability) {
			return checkTileAvailability(lod).orElseGet(() -> lod);
		} else
			return lod;
	}

	protected Optional<L> findByScale() {
		for (L lod : getLods()) {
			// List order decides among several LODs within tolerance; the first one found wins.
			if (DiscreteScales.isWithinTolerance(lod.getScale(), getMapCenter().getScale())) {
				return Optional.of(lod);
			}
		}
		return Optional.empty();
	}

	protected L findNearestLod() {
		L result = null;
		for (L lod : getLods()) {
			// The walk stops at the first LOD whose distance is within the center's scale. If that
			// is the first entry there is no earlier LOD to compare with, so it is returned at
			// once.
			if (lod.getDistanceTo(getMapCenter().getCoordinate()) <= getMapCenter().getScale()) {
				if (result == null)
					return lod;
				else {
					double previousDist = result.getDistanceTo(getMapCenter().getCoordinate());
					double distance = lod.getDistanceTo(getMapCenter().getCoordinate());
					// Gives where the scale falls between the two distances, as a fraction of the
					// gap. With a previous distance of 10, a current distance of 2 and a scale of
					// 8: (8-2)/(10-2) = 0.75, which is not above the tolerance, so the current LOD
					// is kept. A scale of 9 gives 0.875, and the previous LOD is returned.
					double offsetInCurrentToPrevious = (getMapCenter().getScale() - distance) / (previousDist - distance);
					if (offsetInCurrentToPrevious > SCALE_TOLERANCE)
						return result;
					else
						return lod;
				}
			} else
				result = lod;
		}
		// fallback: no lod matched the map scale, return the last one
		return getLods().get(getLods().size() - 1);
	}

	protected Optional<L> checkTileAvailability(L lod) {
		L result = lod;
		// Probes from the given level downward while the level is at least minCheckableLodIndex.
		// An error or empty response moves to the LOD one level lower; a level with no matching
		// LOD makes result null, which ends the loop with an empty result.
		while (result != null && result.getLevel() >= minCheckableLodIndex) {
			try {
				AnyResponse testResponse = (AnyResponse) createRequest(result.getTileAt(getMapCenter().getCoordinate())).execute();
				if (testResponse.containsError() || !testResponse.hasContent()) {
					result = getPreviousLod(result);
					continue;
				} else
					return Optional.of(result);
			} catch (Exception e) {
				// Any exception abandons the whole check rather than trying lower levels, so
				// create falls back to the unchecked LOD.
				ThrowableUtil.logWarn(Logs.GEOSERVER, String.format("failed to check tile-content availability on lod-level :: %s", result), e);
				return Optional.empty();
			}
		}
		return Optional.empty();
	}

	private L getPreviousLod(L current) {
		return findLodByLevel(current.getLevel() - 1);
	}

	private L findLodByLevel(int level) {
		// Returns the first LOD with exactly that level, or null; a gap in the levels therefore
		// stops the downward probing.
		return getLods().stream().filter(lod -> lod.getLevel() == level).findFirst().orElseGet(() -> null);
	}
}
