package com.tormerel.functions.geoserver.osm;

import com.tormerel.comm.beans.wocomm_cs.Cache_Pattern_List;
import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.util.net.url.ConnectorType;
import com.tormerel.functions.geoserver.TileOption;
import com.tormerel.functions.geoserver.cache.AbstractTileCache;
import com.tormerel.functions.geoserver.tile.Lod;
import com.tormerel.functions.geoserver.tile.LodSelector;
import com.tormerel.functions.geoserver.tile.TileLayer;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.measure.ScaleRange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * The tile scheme of an OSM service: the standard slippy-map pyramid in Web Mercator with zoom
 * levels 0 to {@link #MAX_LEVEL}, PNG tiles addressed as {@code <base>/<zoom>/<x>/<y>.png}. Tile
 * base URLs are built from the service's host and its subdomains that passed the availability
 * check.
 */
public class OsmTileCache extends AbstractTileCache<PositionedLabel, TileLevel> {

	/**
	 * Highest zoom level served by OSM tile servers.
	 */
	public static final int MAX_LEVEL = 19;

	private final OsmService service;

	private final List<TileLevel> levels;

	private final ScaleRange<Double> scaleRange;

	public OsmTileCache(final OsmService service) {
		this.service = service;
		final List<TileLevel> lods = new ArrayList<>();
		for (int i = 0; i <= MAX_LEVEL; i++) {
			lods.add(new TileLevel(this, i));
		}
		this.levels = Collections.unmodifiableList(lods);
		// The most detailed level has the smallest scale, level 0 the largest.
		this.scaleRange = new ScaleRange<>(lods.get(lods.size() - 1).getScale(), lods.get(0).getScale(), true, true);
	}

	@Override
	protected List<TileLevel> getLevels() {
		return levels;
	}

	/**
	 * The level matching the map center's scale; with checkAvailability set, levels without a tile
	 * at the center are skipped.
	 */
	public TileLevel getLevel(final Center center, final boolean checkAvailability) {
		return LodSelector.of(center, levels, checkAvailability, ConnectorType.CONNECTOR_OSM).create();
	}

	@Override
	public Lod<?> getLodAt(final Center center, final boolean testAvailability) {
		return getLevel(center, testAvailability);
	}

	private ServiceConnection connection() {
		return service.getConnection();
	}

	/**
	 * The base URL of one available subdomain (picked at random), or of the host when the service
	 * has no available subdomain.
	 */
	public String getDefaultUrl() {
		return OsmServiceSupport.buildUrl(connection(), service.getAvailableSubdomains());
	}

	@Override
	public String getBaseUrl() {
		return getDefaultUrl();
	}

	/**
	 * One base URL per available subdomain, at most max; the host URL alone when there is none.
	 */
	@Override
	public String[] getSubdomains(final int max) {
		final List<String> available = service.getAvailableSubdomains();
		if (available.isEmpty()) {
			return max > 0 ? new String[] { OsmServiceSupport.buildSubdomainUrl(connection(), null) } : new String[0];
		}
		final String[] result = new String[Math.min(max, available.size())];
		for (int i = 0; i < result.length; i++) {
			result[i] = OsmServiceSupport.buildSubdomainUrl(connection(), available.get(i));
		}
		return result;
	}

	/**
	 * The tile URL template with a subdomain placeholder, e.g.
	 * {@code https://${subdomain}.tile.openstreetmap.org/${level_decimal_plain}/${col_decimal_plain}/${row_decimal_plain}.png}.
	 */
	@Override
	public String getCacheKey(final TileOption tileOption) {
		final ServiceConnection conn = connection();
		final String base = service.getAvailableSubdomains().isEmpty()
				? conn.getProtocol() + conn.getHostUrl()
				: conn.getProtocol() + TileLayer.SUBDOMAIN_PLACEHOLDER + "." + conn.getHostUrl();
		return String.format(OsmServiceSupport.TILE_URL_FORMAT, base, TileLayer.LEVEL_PLACEHOLDER, TileLayer.COL_PLACEHOLDER,
				TileLayer.ROW_PLACEHOLDER);
	}

	@Override
	public Cache_Pattern_List getCachePatterns() {
		// OSM uses the same level/column/row addressing as a WMTS tile matrix set.
		return Cache_Pattern_List.WMTS;
	}

	@Override
	public EImageFormat getImageFormat() {
		return EImageFormat.PNG;
	}

	@Override
	public String getCacheName() {
		return connection().getServiceName();
	}

	@Override
	public List<String> getSubdomains() {
		return service.getAvailableSubdomains();
	}

	@Override
	public boolean isWithinScale(final double scale) {
		return scaleRange.contains(scale);
	}

	@Override
	public ScaleRange<Double> getScaleRange() {
		return scaleRange;
	}

	@Override
	public String toString() {
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		builder.appendSuper(super.toString());
		builder.append("levels", levels.size());
		builder.append("scaleRange", scaleRange);
		return builder.toString();
	}
}
