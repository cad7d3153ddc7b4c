/*
 * Rectangular extent of four coordinates, rendered as one comma-separated parameter value.
 */
package com.tormerel.functions.impl.portal.items.params;

import java.util.Locale;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * An extent written as xmin, ymin, xmax, ymax.
 */
public class Envelope2 implements ParamValue
{
    /**
     * Each %f prints six decimals, so (1, 2, 3.5, 4) becomes
     * "1.000000,2.000000,3.500000,4.000000".
     */
    private static final String FORMAT = "%f,%f,%f,%f";

    private double xMin;
    private double yMin;
    private double xMax;
    private double yMax;

    public Envelope2 ( final double xMin, final double yMin, final double xMax, final double yMax )
    {
        this.xMin = xMin;
        this.yMin = yMin;
        this.xMax = xMax;
        this.yMax = yMax;
    }

    @Override
    public String toString ( )
    {
        final ToStringBuilder builder = new ToStringBuilder ( this, ToStringStyle.SHORT_PREFIX_STYLE );
        builder.append ( "xMin", this.xMin );
        builder.append ( "yMin", this.yMin );
        builder.append ( "xMax", this.xMax );
        builder.append ( "yMax", this.yMax );
        return builder.toString ( );
    }

    @Override
    public String toParamValue ( )
    {
        // The English locale keeps the decimal separator a dot whatever the default locale is, so
        // it cannot mix with the commas between coordinates. The values are written in the given
        // order without checking that min is below max.
        return String.format ( Locale.ENGLISH, FORMAT, this.xMin, this.yMin, this.xMax, this.yMax );
    }
}
