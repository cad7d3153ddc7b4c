package com.tormerel.functions.geoserver.osm;

import com.tormerel.functions.geoserver.cache.TileMatrix2;
import com.tormerel.functions.geoserver.tile.TileLayer;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.coordinate.ICoordinate;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * One zoom level of the OSM (slippy map) tile pyramid: 2^level x 2^level tiles of 256 pixels in
 * Web Mercator, addressed by column and row from the top left.
 */
public class TileLevel extends TileMatrix2<PositionedLabel> {

	private final OsmTileCache cacheDesc;

	private final int level;

	public TileLevel(final OsmTileCache cacheDesc, final int level) {
		super(level);
		this.cacheDesc = cacheDesc;
		this.level = level;
	}

	/**
	 * The tile scheme this level belongs to.
	 */
	public OsmTileCache getCacheDesc() {
		return cacheDesc;
	}

	@Override
	public TileLayer getLayer() {
		return cacheDesc;
	}

	@Override
	public int getLevel() {
		return level;
	}

	public int getLevelIndex() {
		return level;
	}

	/**
	 * The tile containing the given Web Mercator location.
	 */
	@Override
	public PositionedLabel getTileAt(final ICoordinate<Double> location) {
		final double lon = metersToDegrees(location.getX());
		final double lat = mercatorYToLat(location.getY());
		return new PositionedLabel(this, clamp(pixelToTile(lonToTileX(lon))), clamp(pixelToTile(latToTileY(lat))));
	}

	/**
	 * All tiles intersecting the given Web Mercator envelope, column by column.
	 */
	@Override
	public List<PositionedLabel> getTilesIn(final EnvelopeSyn envelope) {
		final double minLon = metersToDegrees(envelope.getMin().getX().doubleValue());
		final double maxLat = mercatorYToLat(envelope.getMax().getY().doubleValue());
		final double maxLon = metersToDegrees(envelope.getMax().getX().doubleValue());
		final double minLat = mercatorYToLat(envelope.getMin().getY().doubleValue());

		// Rows count from the top, so the northern edge gives the first row.
		final int startX = clamp(pixelToTile(lonToTileX(minLon)));
		final int startY = clamp(pixelToTile(latToTileY(maxLat)));
		final int stopX = clamp(pixelToTile(lonToTileX(maxLon)));
		final int stopY = clamp(pixelToTile(latToTileY(minLat)));

		final List<PositionedLabel> result = new ArrayList<>();
		for (int x = startX; x <= stopX; x++) {
			for (int y = startY; y <= stopY; y++) {
				result.add(new PositionedLabel(this, x, y));
			}
		}
		return result;
	}

	/**
	 * Keeps a tile index inside 0 .. 2^level - 1.
	 */
	private int clamp(final int index) {
		final int max = getMaxIndex().getX() - 1;
		return Math.max(0, Math.min(max, index));
	}

	@Override
	public String toString() {
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		builder.appendSuper(super.toString());
		builder.append("level", level);
		return builder.toString();
	}
}
