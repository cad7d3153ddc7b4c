package com.tormerel.functions.geoserver.tile;

import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.coordinate.ICoordinate;

import java.util.List;

/**
 * One level of a tile pyramid, with per-axis resolutions in the layer's pyramid units.
 */
public interface Lod<T extends Tile> {

	public double getXResolution();

	public double getYResolution();

	public ICoordinate<Integer> getMinIndex();

	public ICoordinate<Integer> getMaxIndex();

	/**
	 * 
	 * @return The {@link TileLayer layer} whose lod-profile is described by this instance.
	 */
	public TileLayer getLayer();

	public double getScale();

	/**
	 * LodSelector compares this distance to the map scale.
	 */
	public double getDistanceTo(ICoordinate<Double> location);

	public int getLevel();

	public double getResolutionValue();

	public T getTileAt(ICoordinate<Double> location);

	public List<T> getTilesIn(EnvelopeSyn envelope);

	/**
	 * The resolution of the level as a map scale, as {@link #getScale()}: TileInfoFactory compares
	 * it with the scale of the display to size the tiles.
	 */
	default double getResolution() {
		return getScale();
	}

	/**
	 * The tile layer the level belongs to, as {@link #getLayer()}.
	 */
	default TileLayer getSource() {
		return getLayer();
	}
}
