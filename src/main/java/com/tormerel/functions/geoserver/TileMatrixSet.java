/*
 * Adds to a renderable layer a count of resolution levels, lookup of a level by number, pixel
 * width and height, and an origin coordinate.
 */
package com.tormerel.functions.geoserver;

import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.geom.coordinate.ICoordinate;

public interface TileMatrixSet<T extends ServiceMarker>
extends RenderableLayer<T> {

	public int getLevelCount();

	public ResolutionLevel getLevel(int pLevel);

	public double getPixelWidth();

	public double getPixelHeight();

	public ICoordinate<Double> getOrigin();
}
