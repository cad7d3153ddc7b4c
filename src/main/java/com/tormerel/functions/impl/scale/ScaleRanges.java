/*
 * Converts the min and max scale BigIntegers of either service reference type into a ScaleRange of
 * doubles through one shared private helper.
 */
package com.tormerel.functions.impl.scale;

import com.tormerel.comm.beans.wocomm_cs.State_Service_Reference;
import com.tormerel.core.config.project.Mapservice_Reference_Base;
import com.tormerel.measure.ScaleRange;

import java.math.BigInteger;

public class ScaleRanges
{
	private ScaleRanges()
	{
	}

    public static ScaleRange<Double> toScaleRange(final Mapservice_Reference_Base ref)
    {
    	return toScaleRange(ref.getMinscale(), ref.getMaxscale());
    }

    public static ScaleRange<Double> toScaleRange(final State_Service_Reference ref)
	{
		return toScaleRange(ref.getMinscale(), ref.getMaxscale());

	}

	/**
	 * A missing or non-positive min scale is treated as unlimited (1E300), a
	 * missing max scale as 0.
	 */
	private static ScaleRange<Double> toScaleRange(final BigInteger min, final BigInteger max)
	{
		double minScale = 1E300;
		double maxScale = 0;
		if(min != null && min.intValue() > 0)
		{
			minScale = min.intValue();
		}
		if(max != null)
		{
			maxScale = max.intValue();
		}
		// For example, min 0 and max null give a range from 1E300 to 0.0, while min 25000 and max
		// 500 give 25000.0 to 500.0.
		return new ScaleRange<Double>(minScale, maxScale, true, true);
	}
}
