package com.tormerel.geom.display;

import com.tormerel.unit.IAngle;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.IResolution;

/**
 * How a map is displayed: scale, rotation, resolution and map unit.
 */
public interface IDisplayParameters {

	double getScale();

	IAngle getRotation();

	IResolution getResolution();

	ILengthUnit getLengthUnit();
}
