/*
 * Immutable length unit whose size in meters drives every conversion, while the esriSRUnitType
 * code and REST name tie it to map server values. Deserialization returns the matching public
 * constant, so units can be compared by identity.
 */
package com.tormerel.unit.length;

import java.util.Locale;

import com.tormerel.comm.beans.esri.Enum_Length_Unit;
import com.tormerel.unit.ILengthUnit;

/**
 * A length unit given by its size in meters, its esriSRUnitType code and its name in the ArcGIS
 * REST API.
 */
final class LengthUnit implements ILengthUnit, java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;
	private final String label;
	private final double meters;
	private final Integer esriSrUnit;
	private final String restName;
	private final boolean angular;

	LengthUnit(String name, String label, double meters, Integer esriSrUnit, String restName, boolean angular) {
		this.name = name;
		this.label = label;
		this.meters = meters;
		this.esriSrUnit = esriSrUnit;
		this.restName = restName;
		this.angular = angular;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getLabel() {
		return label;
	}

	@Override
	public double getMeters() {
		return meters;
	}

	@Override
	public Integer getEsriSrUnit() {
		return esriSrUnit;
	}

	String getRestName() {
		return restName;
	}

	@Override
	public Enum_Length_Unit getRestUnit() {
		if (restName == null) {
			return null;
		}
		for (Enum_Length_Unit u : Enum_Length_Unit.values()) {
			// Both names are reduced to lower-case letters with the esri prefix dropped, so case
			// and prefix do not matter; the first matching enum constant is returned.
			if (LengthUnits.normalize(u.name()).equals(LengthUnits.normalize(restName))) {
				return u;
			}
		}
		return null;
	}

	@Override
	public boolean isAngular() {
		return angular;
	}

	/** A deserialized unit is replaced by its constant. */
	private Object readResolve() {
		return LengthUnits.resolve(this);
	}

	@Override
	public String toString() {
		// The lower-case name, e.g. "foot_us" for the US survey foot.
		return name.toLowerCase(Locale.ENGLISH);
	}
}
