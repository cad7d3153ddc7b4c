package com.tormerel.unit.length;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import com.tormerel.comm.beans.esri.Enum_Length_Unit;
import com.tormerel.unit.ILengthUnit;

/**
 * The known length units. Each is defined by its size in meters; the esriSRUnitType codes and the
 * ArcGIS REST names (esriMeters, esriFeet, ...) map units from and to the map servers.
 */
public final class LengthUnits {

	/** Meters of one degree on the equator (WGS84 semi major axis). */
	private static final double METERS_PER_DEGREE = 6378137d * Math.PI / 180d;

	public static final ILengthUnit METER = new LengthUnit("Meter", "m", 1d, 9001, "esriMeters", false);
	public static final ILengthUnit KILOMETER = new LengthUnit("Kilometer", "km", 1000d, 9036, "esriKilometers", false);
	public static final ILengthUnit DECIMETER = new LengthUnit("Decimeter", "dm", 0.1d, 109005, "esriDecimeters", false);
	public static final ILengthUnit CENTIMETER = new LengthUnit("Centimeter", "cm", 0.01d, 1033, "esriCentimeters", false);
	public static final ILengthUnit MILLIMETER = new LengthUnit("Millimeter", "mm", 0.001d, 1025, "esriMillimeters", false);
	public static final ILengthUnit INCH_I18 = new LengthUnit("Inch", "in", 0.0254d, 109008, "esriInches", false);
	public static final ILengthUnit INCH_US_SURVEY = new LengthUnit("Inch_US", "in", 1200d / 3937d / 12d, 109009, "esriInches", false);
	public static final ILengthUnit FOOT_I18 = new LengthUnit("Foot", "ft", 0.3048d, 9002, "esriFeet", false);
	public static final ILengthUnit FOOT_US_SURVEY = new LengthUnit("Foot_US", "ft", 1200d / 3937d, 9003, "esriFeet", false);
	public static final ILengthUnit YARD = new LengthUnit("Yard", "yd", 0.9144d, 9096, "esriYards", false);
	public static final ILengthUnit MILE_I18 = new LengthUnit("Mile", "mi", 1609.344d, 9093, "esriMiles", false);
	public static final ILengthUnit MILE_US_SURVEY = new LengthUnit("Mile_US", "mi", 1200d / 3937d * 5280d, 9035, "esriMiles", false);
	public static final ILengthUnit NAUTICAL_MILE_I18 = new LengthUnit("Nautical_Mile", "NM", 1852d, 9030, "esriNauticalMiles", false);
	public static final ILengthUnit NAUTICAL_MILE_UK = new LengthUnit("Nautical_Mile_UK", "NM", 1853.184d, 109013, "esriNauticalMiles", false);
	public static final ILengthUnit POINT = new LengthUnit("Point", "pt", 0.0254d / 72d, 109011, "esriPoints", false);
	public static final ILengthUnit DECIMAL_DEGREE = new LengthUnit("Decimal_Degree", "°", METERS_PER_DEGREE, 9102, "esriDecimalDegrees", true);
	public static final ILengthUnit UNKNOWN = new LengthUnit("Unknown", "", 1d, null, "esriUnknownUnits", false);
	/** Unknown unit of a projected system: taken as meters. */
	public static final ILengthUnit UNKNOWN_METER = new LengthUnit("Unknown_Meter", "m", 1d, 9001, "esriUnknownUnits", false);
	/** Unknown unit of a geographic system: taken as degrees. */
	public static final ILengthUnit UNKNOWN_DEGREE = new LengthUnit("Unknown_Degree", "°", METERS_PER_DEGREE, 9102, "esriUnknownUnits", true);

	/** The units that a REST name or a unit name is looked up in, first match wins. */
	private static final List<ILengthUnit> ALL = Collections.unmodifiableList(Arrays.asList(METER, KILOMETER, DECIMETER,
			CENTIMETER, MILLIMETER, INCH_I18, INCH_US_SURVEY, FOOT_I18, FOOT_US_SURVEY, YARD, MILE_I18, MILE_US_SURVEY,
			NAUTICAL_MILE_I18, NAUTICAL_MILE_UK, POINT, DECIMAL_DEGREE, UNKNOWN));

	private LengthUnits() {
	}

	/** The constant of the unit's name (units are compared by identity). */
	static ILengthUnit resolve(ILengthUnit unit) {
		for (ILengthUnit u : Arrays.asList(METER, KILOMETER, DECIMETER, CENTIMETER, MILLIMETER, INCH_I18, INCH_US_SURVEY, FOOT_I18,
				FOOT_US_SURVEY, YARD, MILE_I18, MILE_US_SURVEY, NAUTICAL_MILE_I18, NAUTICAL_MILE_UK, POINT, DECIMAL_DEGREE, UNKNOWN,
				UNKNOWN_METER, UNKNOWN_DEGREE)) {
			if (u.getName().equals(unit.getName())) {
				return u;
			}
		}
		return unit;
	}

	static String normalize(String name) {
		String n = name.replaceAll("[^A-Za-z]", "").toLowerCase(Locale.ENGLISH);
		if (n.startsWith("esri")) {
			n = n.substring(4);
		}
		return n;
	}

	/**
	 * Maps the ArcGIS REST unit to a length unit (feet and miles are taken as international units).
	 *
	 * @throws IllegalArgumentException for a unit that has no length unit here
	 */
	public static ILengthUnit fromRestUnit(Enum_Length_Unit restUnit) {
		return fromRestName(restUnit.name());
	}

	/**
	 * Maps an esriSRUnitType code to a length unit.
	 *
	 * @throws IllegalArgumentException for an unknown code
	 */
	public static ILengthUnit fromRestUnit(int esriSrUnit) {
		for (ILengthUnit unit : ALL) {
			if (unit.getEsriSrUnit() != null && unit.getEsriSrUnit() == esriSrUnit) {
				return unit;
			}
		}
		throw new IllegalArgumentException("Unsupported esri unit code: " + esriSrUnit);
	}

	/**
	 * Maps a REST unit name (e.g. "esriMeters") to a length unit.
	 *
	 * @throws IllegalArgumentException for a unit that has no length unit here
	 */
	public static ILengthUnit fromRestUnit(String restName) {
		return fromRestName(restName);
	}

	private static ILengthUnit fromRestName(String restName) {
		final String n = normalize(restName);
		for (ILengthUnit unit : ALL) {
			final String r = ((LengthUnit) unit).getRestName();
			if (r != null && normalize(r).equals(n)) {
				return unit;
			}
		}
		throw new IllegalArgumentException("Unsupported length unit: " + restName);
	}

	/**
	 * Maps a unit name (e.g. "METER", "esriCentimeters", "Inches", "Points") to a length unit.
	 *
	 * @throws IllegalArgumentException for an unknown name
	 */
	public static ILengthUnit fromName(String name) {
		final String n = normalize(name);
		for (ILengthUnit unit : ALL) {
			final String unitName = normalize(unit.getName());
			final String rest = normalize(((LengthUnit) unit).getRestName());
			if (unitName.equals(n) || rest.equals(n) || (unitName + "s").equals(n)) {
				return unit;
			}
		}
		throw new IllegalArgumentException("Unknown length unit: " + name);
	}

	/**
	 * The factor that turns a value in the base unit into the same length in the target unit.
	 */
	public static double getConversionMultiplier(ILengthUnit base, ILengthUnit target) {
		return base.getMeters() / target.getMeters();
	}
}
