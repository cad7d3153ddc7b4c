/*
 * Passes every Lod call through to the wrapped level except two. getLevel subtracts one from the
 * wrapped level. getLayer returns the layer handed to the constructor instead of the one the
 * wrapped level itself reports.
 */
package com.tormerel.functions.impl.print.cache;

import com.tormerel.functions.geoserver.tile.Lod;
import com.tormerel.functions.geoserver.tile.Tile;
import com.tormerel.functions.geoserver.tile.TileLayer;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.coordinate.ICoordinate;

import java.util.List;

public class LodWrapper implements Lod
{

	private final Lod lod;
	/**
	 * Returned by getLayer; it may differ from the layer the wrapped level reports.
	 */
	private TileLayer cache;

	LodWrapper(Lod lod, TileLayer cache)
	{
		this.lod = lod;
		this.cache = cache;
	}

	@Override
	public double getXResolution()
	{
		return lod.getXResolution();
	}

	@Override
	public double getYResolution()
	{
		return lod.getYResolution();
	}

	@Override
	public ICoordinate getMinIndex()
	{
		return lod.getMinIndex();
	}

	@Override
	public ICoordinate getMaxIndex()
	{
		return lod.getMaxIndex();
	}

	@Override
	public TileLayer getLayer()
	{
		return cache;
	}

	@Override
	public double getScale()
	{
		return lod.getScale();
	}

	@Override
	public double getDistanceTo(ICoordinate on)
	{
		return lod.getDistanceTo(on);
	}

	// reported one level lower than the wrapped level
	@Override
	public int getLevel()
	{
		// Level 0 comes back as -1; the result is not clamped.
		return lod.getLevel() - 1;
	}

	@Override
	public double getResolutionValue()
	{
		return lod.getResolutionValue();
	}

	@Override
	public Tile getTileAt(ICoordinate tileIndex)
	{
		return lod.getTileAt(tileIndex);
	}

	@Override
	public List getTilesIn(EnvelopeSyn envelope)
	{
		return lod.getTilesIn(envelope);
	}

}
