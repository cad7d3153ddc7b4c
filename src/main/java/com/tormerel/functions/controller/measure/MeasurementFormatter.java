/*
 * Turns measurement numbers into display strings with one fixed number of decimal digits and a
 * suffix. The suffix is the length unit label, its squared form, a degree sign or nothing. Each
 * public method picks a suffix and hands value, precision and suffix to NumberFormatBuilder. That
 * builder puts a space between the number and the suffix and turns a null value into an empty
 * string.
 */
package com.tormerel.functions.controller.measure;

import com.tormerel.functions.precision.DecimalPrecision;
import com.tormerel.unit.IAngle;
import com.tormerel.unit.ILengthUnit;

import java.util.Objects;

public class MeasurementFormatter
{
    protected static final String DEGREE_SYMBOL = "°";

    private final DecimalPrecision precision;

    private final ILengthUnit lengthUnit;

    public MeasurementFormatter(DecimalPrecision decimalPrecision, ILengthUnit lengthUnit)
    {
        // Both collaborators are required up front so that no format call has to handle a missing
        // precision or unit.
        this.precision = Objects.requireNonNull(decimalPrecision, "precision must not be null");
        this.lengthUnit = Objects.requireNonNull(lengthUnit, "lengthUnit must not be null");
    }

    public String formatWithRadius(Number angleDegrees, Number radius)
    {
        // Joins two formatted parts. The radius goes through formatValue, whose empty suffix still
        // leaves the builder's trailing space, so the result ends in a space.
        return formatDegrees(angleDegrees) + " r = " + formatValue(radius);
    }

    public String formatValue(Number value)
    {
        return formatNumber(value, getPrecision(), "");
    }

    public String formatWithUnit(Number value)
    {
        return formatNumber(value, getPrecision(), getUnitLabel());
    }

    public String formatAngle(IAngle angle)
    {
        return formatDegrees(angle.getDegreeValue());
    }

    public String formatDegrees(Number value)
    {
        return formatNumber(value, getPrecision(), DEGREE_SYMBOL);
    }

    public String formatSquareArea(Number value)
    {
        return formatNumber(value, getPrecision(), getSquareUnitLabel());
    }

    private static String formatNumber(Number value, int numberOfDecimalDigits, String suffix)
    {
        return new NumberFormatBuilder()
                .setValue(value)
                .setPrecision(numberOfDecimalDigits)
                .setSuffix(suffix)
                .build();
    }

    private int getPrecision()
    {
        // Read on every call, so every method uses the precision object's current digit count.
        return precision.getNumberOfDecimalDigits();
    }

    private String getSquareUnitLabel()
    {
        // Appends a superscript two to the unit label, e.g. "m" becomes "m²".
        return getUnitLabel() + "\u00b2";
    }

    private String getUnitLabel()
    {
        return lengthUnit.getLabel();
    }
}
