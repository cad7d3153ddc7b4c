/*
 * Defines area units by their size in square meters: eight fixed constants, plus units built by
 * squaring a length unit. UnitUtil converts an area by dividing the base unit's factor by the
 * target unit's factor. Equality rests on the name and the factor, and the hash on the name alone.
 */
package com.tormerel.measure;

import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.IUnitDefinition;
import com.tormerel.unit.length.LengthUnits;

/**
 * An area unit, given by the square meters it holds; the square of a length unit is one too.
 */
public class AreaUnit implements IUnitDefinition {

	public static final AreaUnit SQUARE_METER = new AreaUnit("Square_Meter", "m²", 1d);
	public static final AreaUnit SQUARE_KILOMETER = new AreaUnit("Square_Kilometer", "km²", 1E6);
	public static final AreaUnit SQUARE_FOOT_I18 = new AreaUnit("Square_Foot", "ft²", 0.3048d * 0.3048d);
	/**
	 * Uses the US survey foot of 1200/3937 m. It shares the label ft² with SQUARE_FOOT_I18 but
	 * differs from it in name and factor.
	 */
	public static final AreaUnit SQUARE_FOOT_US_SURVEY = new AreaUnit("Square_Foot_US", "ft²",
			(1200d / 3937d) * (1200d / 3937d));
	public static final AreaUnit SQUARE_MILE_I18 = new AreaUnit("Square_Mile", "mi²", 1609.344d * 1609.344d);
	public static final AreaUnit SQUARE_ACRE = new AreaUnit("Acre", "ac", 4046.8564224d);
	public static final AreaUnit SQUARE_AR = new AreaUnit("Ar", "a", 100d);
	public static final AreaUnit SQUARE_HECTARE = new AreaUnit("Hectare", "ha", 10000d);

	private final String name;
	private final String label;
	private final double squareMeters;

	private AreaUnit(String name, String label, double squareMeters) {
		this.name = name;
		this.label = label;
		this.squareMeters = squareMeters;
	}

	/** The square of a length unit, e.g. square meters of meters. */
	public AreaUnit(ILengthUnit lengthUnit) {
		// A null length unit falls back to LengthUnits.METER in all three arguments. A unit of
		// 0.3048 m yields 0.3048² = 0.09290304 square meters.
		this("Square_" + (lengthUnit == null ? LengthUnits.METER : lengthUnit).getName(),
				(lengthUnit == null ? LengthUnits.METER : lengthUnit).getLabel() + "²",
				Math.pow((lengthUnit == null ? LengthUnits.METER : lengthUnit).getMeters(), 2));
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getLabel() {
		return label;
	}

	public double getSquareMeters() {
		return squareMeters;
	}

	@Override
	public boolean equals(Object obj) {
		// Equal units need the same name and exactly the same factor. A square built from a length
		// unit equals a constant only when both match.
		return obj instanceof AreaUnit && ((AreaUnit) obj).name.equals(name)
				&& ((AreaUnit) obj).squareMeters == squareMeters;
	}

	@Override
	public int hashCode() {
		// Hashing the name alone stays consistent with equals, since equal units always share a
		// name.
		return name.hashCode();
	}

	@Override
	public String toString() {
		return name;
	}
}
