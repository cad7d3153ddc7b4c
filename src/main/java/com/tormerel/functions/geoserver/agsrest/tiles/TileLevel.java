/*
 * Describes one level of detail in a REST tile cache, with its level number, scale and resolution
 * copied from the service's LOD entry. It also holds the range of tile indices that covers a given
 * extent. Tiles are created on demand through TileMath, either for a position (tileOf, getTileAt)
 * or for every index inside an envelope. For Mercator caches whose LOD scale matches the level's
 * standard scale, getDistanceTo replaces the fixed scale with one computed at the point's
 * latitude.
 */
package com.tormerel.functions.geoserver.agsrest.tiles;

import com.tormerel.comm.beans.esri.Type_Lod;
import com.tormerel.functions.geoserver.cache.TileMatrix2;
import com.tormerel.functions.geoserver.tile.Lod;
import com.tormerel.functions.geoserver.tile.TileLayer;
import com.tormerel.functions.geoserver.tile.TileMath;
import com.tormerel.functions.impl.scale.DiscreteScales;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.unit.resolution.Resolutions;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class TileLevel implements Lod<Tile>, RestTileLevel {
	private final TileCache parent;
	private final int level;
	private final double scale;
	private final double resolution;
	/**
	 * Index bounds for the extent given to the constructor, computed once.
	 */
	private final ICoordinate<Integer> tileIndexMin, tileIndexMax;
	/**
	 * True only when the reference is Mercator and the LOD scale lies within tolerance of
	 * TileMatrix2's scale for this level number.
	 */
	private final boolean dpiAdjusted;

	public TileLevel(final TileCache parent, final Type_Lod lod, EnvelopeSyn tileRange, ISpatialReference sref) {
		// parent has to be set before tileOf runs below, because the Tile constructor reads this
		// level's matrix and its spatial reference.
		this.parent = parent;
		this.level = lod.getLevel();
		this.scale = lod.getScale();
		this.resolution = lod.getResolution();

		/* determine index min and max */
		final double minX = tileRange.getMin().getX();
		final double maxY = tileRange.getMax().getY();
		final double maxX = tileRange.getMax().getX();
		final double minY = tileRange.getMin().getY();

		// The corner at min x and max y gives the minimum tile index; the corner at max x and min
		// y gives the maximum.
		ICoordinate<Double> tileMin = Coordinate.xy(minX, maxY);
		ICoordinate<Double> tileMax = Coordinate.xy(maxX, minY);

		this.tileIndexMin = tileOf(tileMin).getIndex();
		this.tileIndexMax = tileOf(tileMax).getIndex();
		this.dpiAdjusted = TileCache.isMercatorProjection(sref) ? isWithinScale(scale, level) : false;
	}

	public TileCache getMatrix() {
		return parent;
	}

	@Override
	public double getXResolution() {
		// Tile width in map units, resolution per pixel times pixel width: 0.5 × 256 = 128.
		return resolution * parent.getTileWidth().intValue();
	}

	@Override
	public double getYResolution() {
		return resolution * parent.getTileHeight().intValue();
	}

	@Override
	public int getLevel() {
		return level;
	}

	@Override
	public double getScale() {
		return scale;
	}

	@Override
	public double getDistanceTo(ICoordinate<Double> p) {
		// The cache and the reference passed to the constructor must both count as Mercator;
		// otherwise the LOD's fixed scale is returned for any point.
		if (parent.isMercator() && dpiAdjusted) {
			return scaleFor(p, level);
		}
		return getScale();
	}

	protected static double scaleFor(ICoordinate<Double> p, int level) {
		// Set the scale denominator of the map.
		final double lat = TileMatrix2.mercatorYToLat(p.getY());
		// Ground resolution is treated as metres per pixel; times DPI and divided by 0.0254 metres
		// per inch it gives the scale denominator, so 1 m per pixel at 96 DPI gives 96 / 0.0254 ≈
		// 3779.5.
		final double resolution = TileMatrix2.groundResolution(lat, TileMatrix2.mapSizeAtLevel(level));
		return (resolution * Resolutions.LOW.getDpiValue()) / 0.0254;
	}

	protected static boolean isWithinScale(double closestScale, int level) {
		final double scaleAtLevel = TileMatrix2.scaleAtLevel(level);
		return DiscreteScales.isWithinTolerance(closestScale, scaleAtLevel);
	}

	public Tile tileOf(ICoordinate<Double> pos) {
		final TileLevel level = this;
		final ICoordinate<Integer> tile = TileMath.toTileIndex(pos, level);
		// Returns null when TileMath gives no index for the position, and getTileAt passes that
		// null on.
		if (tile != null) {
			return new Tile(this, tile);
		}

		return null;
	}

	@Override
	public List<Tile> getTilesIn(EnvelopeSyn bbox) {
		final TileLevel level = this;
		final List<Tile> tiles = new ArrayList<>();
		// A new Tile is created for each index, so repeated calls return distinct objects.
		final List<ICoordinate<Integer>> indices = TileMath.getTileIndicesInEnvelope(getMatrix(), level, bbox);
		for (ICoordinate<Integer> index : indices) {
			tiles.add(new Tile(this, index));
		}

		return tiles;
	}

	@Override
	public double getResolutionValue() {
		return resolution;
	}

	@Override
	public ICoordinate<Integer> getMinIndex() {
		return tileIndexMin;
	}

	@Override
	public ICoordinate<Integer> getMaxIndex() {
		return tileIndexMax;
	}

	@Override
	public String toString() {
		final ToStringBuilder b = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		b.append("parent", parent);
		b.append("index", level);
		b.append("scale", scale);
		b.append("resolution", resolution);
		b.append("tileIndexMin", tileIndexMin);
		b.append("tileIndexMax", tileIndexMax);
		return b.toString();
	}

	@Override
	public Tile getTileAt(ICoordinate<Double> pos) {
		return this.tileOf(pos);
	}

	@Override
	public TileLayer getLayer() {
		return this.getMatrix();
	}
}
