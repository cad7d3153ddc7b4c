/*
 * Holds a clicked position as a plain x/y coordinate together with the spatial reference it was
 * given in. The resolver and point-geometry helpers build and read it, and it adds only accessors
 * and a compact text form.
 */
package com.tormerel.functions.impl.clickpoint;

import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.ICoordinate;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/** A clicked coordinate together with its spatial reference. */
public class ClickPoint
{
	private final ICoordinate<Double> coordinate;
	private final ISpatialReference spatialReference;

	public ClickPoint(ICoordinate<Double> coordinate, ISpatialReference spatialReference)
	{
		// Only x and y are copied into a new coordinate, so the argument must not be null and any
		// other data it carries is not kept.
		this.coordinate = Coordinate.xy(coordinate.getX(), coordinate.getY());
		this.spatialReference = spatialReference;
	}

	public ICoordinate<Double> getCoordinate()
	{
		return this.coordinate;
	}

	@Override
	public String toString()
	{
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SIMPLE_STYLE);
		builder.append(this.coordinate == null ? "---" : this.coordinate.toString());
		builder.append(this.spatialReference == null ? "---" : this.spatialReference.getEPSGCode());
		return builder.toString();
	}

	public ISpatialReference getSpatialReference()
	{
		return this.spatialReference;
	}
}
