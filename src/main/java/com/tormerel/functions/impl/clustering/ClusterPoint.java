/*
 * Holds one feature as an identifier plus x and y coordinates rounded to a fixed number of
 * decimals, ordered by x for sorting and written as a small JSON array.
 */
package com.tormerel.functions.impl.clustering;

import com.tormerel.core.util.NumberFormatter;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ClusterPoint implements Comparable
{
    /**
     * Produces an array of the identifier, x, y and an empty string, e.g. [a1,12.35,4.5,""].
     */
    private static final String JSON_FORMAT = "[%s,%s,%s,\"\"]";

    private final String oid;
    private final float xValue;
    private final float yValue;

    ClusterPoint(final String anOid, final double anXValue, final double aYValue, final float aCoordinateScale)
    {
        oid = anOid;
        // A positive scale rounds to steps of 1/scale, e.g. 12.3456 with scale 100 becomes
        // round(1234.56)=1235, then 12.35; zero or negative keeps the raw value, then narrows it
        // to float.
        xValue = (float) ((aCoordinateScale > 0.0f) ? Math.round(anXValue * aCoordinateScale) / aCoordinateScale : anXValue);
        yValue = (float) ((aCoordinateScale > 0.0f) ? Math.round(aYValue * aCoordinateScale) / aCoordinateScale : aYValue);
    }

    public int compareByX(final ClusterPoint clusterPoint)
    {
        // Only x is compared, so points with near-equal x compare as 0 whatever their y.
        if (NumberFormatter.approxEquals(xValue, clusterPoint.xValue))
        {
            return 0;
        }
        return (xValue < clusterPoint.xValue) ? -1 : 1;
    }

    public String toJson()
    {
        return String.format(JSON_FORMAT, oid, xValue, yValue);
    }

    @Override
    public String toString()
    {
        ToStringBuilder toStringBuilder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        toStringBuilder.append("oid", oid);
        toStringBuilder.append("xValue", xValue);
        toStringBuilder.append("yValue", yValue);
        return toStringBuilder.build();
    }

    @Override
    public int compareTo(final Object clusterPoint)
    {
        return compareByX((ClusterPoint) clusterPoint);
    }

}
