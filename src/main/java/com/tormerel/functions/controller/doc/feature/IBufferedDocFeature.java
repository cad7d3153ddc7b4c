/*
 * Contract for a feature whose layer, id and REST feature id are read-only, while its distance,
 * coordinates and name are set after creation; toStringSimple gives a compact one-line form.
 */
package com.tormerel.functions.controller.doc.feature;

import com.tormerel.functions.controller.doc.util.EOeiFeatureLayer;
import com.tormerel.unit.ILength;

public interface IBufferedDocFeature {

	public long getId();

	public long getRestFeatureId();

	public EOeiFeatureLayer getLayer();

	public double getDistance();

	public Double getCoordX();

	public Double getCoordY();

	public String getName();

	public void setDistance(final ILength distance);

	public void setCoordX(final double coordX);

	public void setCoordY(final double coordY);

	public void setName(final String name);

	public String toStringSimple();

}
