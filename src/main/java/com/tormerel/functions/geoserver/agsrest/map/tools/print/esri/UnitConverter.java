/*
 * Maps the two unit enumerations onto the library's length units: project print configuration
 * units, and the page units of print service templates. Both mappings reject null and any unlisted
 * constant with an IllegalArgumentException. The toEsriLengthUnit overload taking page units
 * delegates to the page unit mapping, so the two methods of that name differ only by parameter
 * type.
 */
package com.tormerel.functions.geoserver.agsrest.map.tools.print.esri;

import com.tormerel.comm.beans.esri.Enum_Page_Units;
import com.tormerel.core.config.project.Esri_Print_Unit_List;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.length.LengthUnits;

/**
 * Util class to convert unit from the esri definition into the cs definition
 */
public class UnitConverter {
	private UnitConverter() {
	}

	/**
	 * computeOrigin uses this mapping when a template carries no page units of its own. Here feet,
	 * inches and miles map to US survey units.
	 */
	public static ILengthUnit toEsriLengthUnit(final Esri_Print_Unit_List unit) {
		if (null == unit) {
			// Null is rejected first; a switch on a null enum would otherwise throw a
			// NullPointerException.
			throw new IllegalArgumentException("Unsupported ESRI Length Unit: " + unit);
		}
		switch (unit) {
			case CENTIMETERS:
				return LengthUnits.CENTIMETER;
			case DECIMETER:
				return LengthUnits.DECIMETER;
			case FOOT:
				return LengthUnits.FOOT_US_SURVEY;
			case INCHES:
				return LengthUnits.INCH_US_SURVEY;
			case KILOMETER:
				return LengthUnits.KILOMETER;
			case METER:
				return LengthUnits.METER;
			case MILE:
				return LengthUnits.MILE_US_SURVEY;
			case MILLIMETER:
				return LengthUnits.MILLIMETER;
			case POINTS:
				return LengthUnits.POINT;
			case YARD:
				return LengthUnits.YARD;
			default:
				throw new IllegalArgumentException("Unsupported ESRI Length Unit: " + unit);
		}
	}

	/**
	 * Singular and plural spellings map to the same unit. Plain feet and inches map to
	 * international units, while the US variants and every mile spelling map to US survey units.
	 */
	public static ILengthUnit toPageLengthUnit(final Enum_Page_Units unit) {
		if (null == unit) {
			throw new IllegalArgumentException("Unsupported GPService Page Units: " + unit);
		}
		switch (unit) {
			case CENTIMETER:
				return LengthUnits.CENTIMETER;
			case CENTIMETERS:
				return LengthUnits.CENTIMETER;
			case DECIMETER:
				return LengthUnits.DECIMETER;
			case DECIMETERS:
				return LengthUnits.DECIMETER;
			case FEET:
				return LengthUnits.FOOT_I18;
			case FOOT:
				return LengthUnits.FOOT_I18;
			case FOOT___US:
				return LengthUnits.FOOT_US_SURVEY;
			case INCH:
				return LengthUnits.INCH_I18;
			case INCH___US:
				return LengthUnits.INCH_US_SURVEY;
			case KILOMETER:
				return LengthUnits.KILOMETER;
			case KILOMETERS:
				return LengthUnits.KILOMETER;
			case METER:
				return LengthUnits.METER;
			case METERS:
				return LengthUnits.METER;
			case MILE:
				return LengthUnits.MILE_US_SURVEY;
			case MILES:
				return LengthUnits.MILE_US_SURVEY;
			case MILE___US:
				return LengthUnits.MILE_US_SURVEY;
			case MILLIMETER:
				return LengthUnits.MILLIMETER;
			// The plain nautical mile maps to the international unit; both the UK and US variants
			// map to the UK unit.
			case NAUTICAL___MILE:
				return LengthUnits.NAUTICAL_MILE_I18;
			case NAUTICAL___MILE___UK:
				return LengthUnits.NAUTICAL_MILE_UK;
			case NAUTICAL___MILE___US:
				return LengthUnits.NAUTICAL_MILE_UK;
			case POINT:
				return LengthUnits.POINT;
			case POINTS:
				return LengthUnits.POINT;
			case US___FEET:
				return LengthUnits.FOOT_US_SURVEY;
			case US___FOOT:
				return LengthUnits.FOOT_US_SURVEY;
			case US___MILE:
				return LengthUnits.MILE_US_SURVEY;
			case US___MILES:
				return LengthUnits.MILE_US_SURVEY;
			case YARD:
				return LengthUnits.YARD;
			// Both yard spellings give the same yard unit.
			case YARD___US:
				return LengthUnits.YARD;
			// Any constant not listed above ends up here.
			default:
				throw new IllegalArgumentException("Unsupported GPService Page Units: " + unit);
		}
	}

	/**
	 * The length unit of a template page unit, as {@link #toPageLengthUnit(Enum_Page_Units)}.
	 */
	public static ILengthUnit toEsriLengthUnit(final Enum_Page_Units unit) {
		return toPageLengthUnit(unit);
	}
}
