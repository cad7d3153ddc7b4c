/*
 * Reads a scale bar configuration once, in the constructor, into final fields: screen length,
 * margin, bar height, colors, font settings, unit, unit label and display type. Colors are parsed
 * by ColorConverter, and the margin is parsed as a pixel coordinate. When the configured unit is
 * missing or not handled, the unit falls back to the print display's length unit. When no unit
 * label is configured, the label falls back to that unit's own label. Precision is fixed at 2.
 */
package com.tormerel.functions.impl;

import com.tormerel.core.config.project.Fontstyle_List;
import com.tormerel.core.config.project.SCALEBAR_Config;
import com.tormerel.core.config.project.Scalebar_Display_List;
import com.tormerel.core.config.project.Scalebar_Unit_List;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.executor.color.ArgbColor;
import com.tormerel.functions.executor.color.ColorConverter;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.length.LengthUnits;

/**
 * Scale bar settings read from a scale bar configuration.
 */
public class ScalebarSettings
{

	private final float screenLength;
	private final ICoordinate<Integer> margin;
	private final int barHeight;
	private final ArgbColor backColor;
	/**
	 * Holds two colors: index 0 comes from barcolor1 and index 1 from barcolor2.
	 */
	private final ArgbColor barColors[];
	private final String fontFamily;
	private final int fontSize;
	private final ArgbColor fontColor;
	private final Fontstyle_List fontStyle;
	private final int precision;
	private final ILengthUnit unit;
	private final String unitLabel;
	private final Scalebar_Display_List displayType;

	public ScalebarSettings(final SCALEBAR_Config config)
	{
		// The configured length is divided by 100, e.g. 25 gives 0.25. A null screen length, bar
		// height or font size throws NullPointerException while unboxing.
		this.screenLength = config.getScreenlength().floatValue() / 100;
		this.margin = Coordinate.parsePixelCoordinate(config.getMargin());
		this.barHeight = config.getBarheight().intValue();
		this.backColor = ColorConverter.parse(config.getBackcolor());

		barColors = new ArgbColor[2];
		barColors[0] = ColorConverter.parse(config.getBarcolor1());
		barColors[1] = ColorConverter.parse(config.getBarcolor2());
		this.fontFamily = config.getFont_Family().value();
		this.fontSize = config.getFont_Size().intValue();
		this.fontColor = ColorConverter.parse(config.getFont_Color());
		this.fontStyle = config.getFont_Style();
		// Precision is a constant here and is not read from the configuration.
		this.precision = 2;
		// toLengthUnit returns null for a null or unhandled unit, which selects the print
		// display's unit.
		ILengthUnit unit = ScalebarSettings.toLengthUnit(config.getUnit());
		if (unit != null)
		{
			this.unit = unit;
		}
		else
		{
			this.unit = PrintDisplayHolder.getDisplay().getLengthUnit();
		}
		// The label is taken from the default value of the configured resource bundle; if that is
		// null, the unit's label is used instead, e.g. a METERS config without a label gets the
		// label of LengthUnits.METER.
		if (ResourceLookup.getDefaultValue(config.getUnit_Label()) != null)
		{
			this.unitLabel = ResourceLookup.getDefaultValue(config.getUnit_Label());
		}
		else
		{
			this.unitLabel = this.unit.getLabel();
		}
		this.displayType = config.getScalebar_Display_Type();
	}

	public ILengthUnit getUnit()
	{
		return unit;
	}

	/**
	 * Maps the five handled units to length units. Any other value is logged as a warning and
	 * gives null, and a null input gives null without logging.
	 */
	public static ILengthUnit toLengthUnit(final Scalebar_Unit_List unit)
	{
		if (unit != null)
		{
			switch (unit)
			{
				case DECIMAL___DEGREE____DEG__:
					return LengthUnits.DECIMAL_DEGREE;
				case FEET____FT__:
					// Feet and miles map to the US survey variants.
					return LengthUnits.FOOT_US_SURVEY;
				case KILOMETERS____KM__:
					return LengthUnits.KILOMETER;
				case METERS____M__:
					return LengthUnits.METER;
				case MILES____MI__:
					return LengthUnits.MILE_US_SURVEY;
				default:
					// After the warning, control falls through to return null.
					ThrowableUtil.logWarn(Logs.CONFIG, "ignoring unhandled scalebar unit config (" + unit + ")", null);
			}
		}
		return null;
	}

	public float getScreenLength()
	{
		return screenLength;
	}

	public ICoordinate<Integer> getMargin()
	{
		return margin;
	}

	public int getBarHeight()
	{
		return barHeight;
	}

	public ArgbColor getBackColor()
	{
		return backColor;
	}

	public ArgbColor[] getBarColors()
	{
		// Returns the internal array itself, not a copy.
		return barColors;
	}

	public String getFontFamily()
	{
		return fontFamily;
	}

	public int getFontSize()
	{
		return fontSize;
	}

	public ArgbColor getFontColor()
	{
		return fontColor;
	}

	public Fontstyle_List getFontStyle()
	{
		return fontStyle;
	}

	public int getPrecision()
	{
		return precision;
	}

	public String getUnitLabel()
	{
		return this.unitLabel;
	}

	public Scalebar_Display_List getDisplayType()
	{
		return this.displayType;
	}

	/**
	 * Same as {@link #getFontFamily()}.
	 */
	public String getFontName()
	{
		// Kept as a second name for the same font family value.
		return getFontFamily();
	}
}
