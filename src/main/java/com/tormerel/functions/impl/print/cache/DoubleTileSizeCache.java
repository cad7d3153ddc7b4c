/*
 * Wraps another TileLayer and presents the same cache with tiles twice as wide and twice as high.
 * The tile dimensions are doubled, and getLods rewraps each LOD so that it refers back to this
 * wrapper. Every other method forwards to the wrapped layer unchanged.
 */
package com.tormerel.functions.impl.print.cache;

import com.tormerel.comm.beans.wocomm_cs.Cache_Pattern_List;
import com.tormerel.comm.beans.wocomm_cs.Cache_Type_List;
import com.tormerel.comm.image.EImageFormat;
import com.tormerel.functions.geoserver.TileOption;
import com.tormerel.functions.geoserver.tile.Lod;
import com.tormerel.functions.geoserver.tile.TileLayer;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.measure.ScaleRange;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.IResolution;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

/**
 * Transport class with tile size multiplied by factor two.
 */
class DoubleTileSizeCache implements TileLayer
{

	/**
	 * The wrapped layer is read afresh on each call and nothing is cached here, so every value
	 * except the tile size is exactly what it currently reports.
	 */
	private final TileLayer delegate;

	DoubleTileSizeCache(TileLayer delegate)
	{
		this.delegate = delegate;
	}

	@Override
	public String getIdentifier()
	{
		return delegate.getIdentifier();
	}

	@Override
	public boolean isWithinScale(double scale)
	{
		return delegate.isWithinScale(scale);
	}

	@Override
	public ScaleRange<Double> getScaleRange()
	{
		return delegate.getScaleRange();
	}

	@Override
	public ISpatialReference getSpatialReference()
	{
		return delegate.getSpatialReference();
	}

	@Override
	public StorageMode getStorageMode()
	{
		return delegate.getStorageMode();
	}

	@Override
	public LodMode getLodMode()
	{
		return delegate.getLodMode();
	}

	@Override
	public List<String> getSubdomains()
	{
		return delegate.getSubdomains();
	}

	@Override
	public Cache_Type_List getCacheTypes()
	{
		return delegate.getCacheTypes();
	}

	@Override
	public String getCacheName()
	{
		return delegate.getCacheName();
	}

	@Override
	public Cache_Pattern_List getCachePatterns()
	{
		return delegate.getCachePatterns();
	}

	@Override
	public String getCacheKey(TileOption option)
	{
		return delegate.getCacheKey(option);
	}

	@Override
	public IResolution getResolution()
	{
		return delegate.getResolution();
	}

	@Override
	public ILengthUnit getLengthUnit()
	{
		return delegate.getLengthUnit();
	}

	@Override
	public Integer getTileWidth()
	{
		// Doubles the delegate's width on every call, e.g. 256 becomes 512. The Integer is unboxed
		// for the multiplication and boxed again for the return.
		return 2 * delegate.getTileWidth();
	}

	@Override
	public Integer getTileHeight()
	{
		// Height is doubled the same way, so the delegate's tile aspect ratio is kept.
		return 2 * delegate.getTileHeight();
	}

	@Override
	public ICoordinate<Double> getOrigin()
	{
		return delegate.getOrigin();
	}

	@Override
	public Optional<EnvelopeSyn> getExtent()
	{
		return delegate.getExtent();
	}

	@Override
	public Iterator<? extends Lod<?>> getLods()
	{
		// The delegate's LODs are read eagerly into a list at call time. The returned iterator is
		// therefore a snapshot of wrapped LODs and is independent of the delegate's iterator.
		final List<Lod<?>> myLods = new ArrayList<>();
		final Iterator<? extends Lod<?>> it = delegate.getLods();
		while (it.hasNext())
		{
			myLods.add(wrapLod(it.next()));
		}
		return myLods.iterator();
	}

	@SuppressWarnings("rawtypes")
	private Lod<?> wrapLod(Lod<?> next)
	{
		// The wrapper reports this doubled layer as its owning layer.
		return new LodWrapper(next, this);
	}

	@Override
	public Lod<?> getLodAt(Center center, boolean bestFit)
	{
		// Unlike getLods, this returns the delegate's own LOD object without wrapping it.
		return delegate.getLodAt(center, bestFit);
	}

	@Override
	public EImageFormat getImageFormat()
	{
		return delegate.getImageFormat();
	}

	@Override
	public String getBaseUrl()
	{
		return delegate.getBaseUrl();
	}

	@Override
	public String[] getSubdomains(int amount)
	{
		return delegate.getSubdomains(amount);
	}
}
