package com.tormerel.unit;

import com.tormerel.comm.beans.esri.Enum_Length_Unit;

/**
 * A length unit, defined by the number of meters one unit holds.
 */
public interface ILengthUnit extends IUnitDefinition {

	/** Meters per unit. */
	double getMeters();

	/** Millimeters per unit. */
	default double getMillimeters() {
		return getMeters() * 1000d;
	}

	/** The esriSRUnitType code of the unit, null if it has none. */
	Integer getEsriSrUnit();

	/** The unit as the ArcGIS REST API names it, null if the REST API has no such unit. */
	Enum_Length_Unit getRestUnit();

	/** True for angular units (degrees) used as map units. */
	boolean isAngular();
}
