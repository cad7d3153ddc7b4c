/*
 * Describes one level by its minimum and maximum scale and whether it is active.
 */
package com.tormerel.functions.geoserver;

public interface ResolutionLevel {

	public Double getMinScale();

	public Double getMaxScale();

	public boolean isActive();

}
