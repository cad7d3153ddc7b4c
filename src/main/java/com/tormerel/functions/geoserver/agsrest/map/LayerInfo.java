package com.tormerel.functions.geoserver.agsrest.map;

import com.tormerel.comm.beans.esri.Type_Layer_Info;
import com.tormerel.measure.ScaleRange;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains basic information of a layer node taken from {@link Type_Layer_Info}.
 *
 */
public class LayerInfo implements MapLayerInfo
{
	private final String id;

	private final String parentLayerId;

	private final List<String> subLayerIds;

	private final String name;

	private final Boolean defaultVisibility;

	private ScaleRange<Double> scaleRange;

	/**
	 * Create Layer info.
	 *
	 * @param info
	 *            info from service discovery
	 * @return Layer Info
	 */
	public static LayerInfo from(Type_Layer_Info info)
	{
		return new LayerInfo(info);
	}

	/**
	 * A null or negative parent layer id becomes null, so root layers have no parent id.
	 */
	private LayerInfo(Type_Layer_Info info)
	{
		this.id = String.valueOf(info.getId());

		this.setScaleRange(info.getMinScale(), info.getMaxScale());
		this.name = info.getName();
		if (info.getParentLayerId() != null && info.getParentLayerId() >= 0)
		{
			this.parentLayerId = String.valueOf(info.getParentLayerId());
		}
		else
		{
			this.parentLayerId = null;
		}

		this.defaultVisibility = info.isDefaultVisibility();

		this.subLayerIds = new ArrayList<String>();
		// Sub layer ids are turned into strings to match the id format; the list from info must
		// not be null.
		for (Integer subId : info.getSubLayerIds())
		{
			this.subLayerIds.add(String.valueOf(subId));			
		}
	}

	/**
	 * @return ID of layer, converted to string
	 */
	public String getId()
	{
		return this.id;
	}

	/**
	 * @return ID of parent layer, converted to string; <code>null</code> if there is none
	 */
	public String getParentLayerId()
	{
		return this.parentLayerId;
	}

	/**
	 * @return IDs of sub layers, converted to string
	 */
	public List<String> getSubLayerIds()
	{
		return this.subLayerIds;
	}

	/**
	 * @return name
	 */
	public String getName()
	{
		return this.name;
	}

	/**
	 * @return default visibility
	 */
	Boolean isDefaultVisibility()
	{
		return this.defaultVisibility;
	}

	/**
	 * @param minScale
	 *            minScale
	 * @param maxScale
	 *            maxScale
	 */
	public final void setScaleRange(Double minScale, Double maxScale)
	{
		this.scaleRange = ScaleRange.fromDouble(minScale, maxScale);
	}

	/**
	 * @return the scale range
	 */
	public ScaleRange<Double> getScaleRange()
	{
		return this.scaleRange;
	}

	/**
	 * @param scale
	 *            current map scale
	 * @return true, if layer is visible at given scale.
	 */
	public final boolean isVisibleAtScale(double scale)
	{
		if (ScaleRange.NO_LIMIT.equals(getScaleRange()))
		{
			return true;
		}
		return getScaleRange().contains(scale);
	}
}
