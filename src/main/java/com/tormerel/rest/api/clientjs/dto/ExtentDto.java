/*
 * Holds a rectangular extent as minimum and maximum x and y with a rotation and a spatial
 * reference. Gson maps these to JSON under the same field names, and toString prints every field
 * on separate lines.
 */
package com.tormerel.rest.api.clientjs.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public final class ExtentDto
{

    @Expose
    @SerializedName("xmin")
    private double xmin;
    @Expose
    @SerializedName("ymin")
    private double ymin;
    @Expose
    @SerializedName("xmax")
    private double xmax;
    @Expose
    @SerializedName("ymax")
    private double ymax;
    @Expose
    @SerializedName("rotation")
    private double rotation;
    /**
     * When absent from parsed JSON, this stays null and the coordinate fields stay 0.0.
     */
    @Expose
    @SerializedName("spatialReference")
    private SpatialReferenceDto spatialReference;

    public double getXmin()
    {
        return xmin;
    }

    public double getYmin()
    {
        return ymin;
    }

    public double getXmax()
    {
        return xmax;
    }

    public double getYmax()
    {
        return ymax;
    }

    public double getRotation()
    {
        return rotation;
    }

    public SpatialReferenceDto getSpatialReference()
    {
        return spatialReference;
    }

    /**
     * Setters store values as given; nothing checks that xmin is not above xmax or that rotation
     * lies in any range.
     */
    public void setXmin(double xmin)
    {
        this.xmin = xmin;
    }

    public void setYmin(double ymin)
    {
        this.ymin = ymin;
    }

    public void setXmax(double xmax)
    {
        this.xmax = xmax;
    }

    public void setYmax(double ymax)
    {
        this.ymax = ymax;
    }

    public void setRotation(double rotation)
    {
        this.rotation = rotation;
    }

    public void setSpatialReference(SpatialReferenceDto spatialReference)
    {
        this.spatialReference = spatialReference;
    }

    @Override
    public String toString()
    {
        final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);

        builder.append("xmin", xmin);
        builder.append("ymin", ymin);
        builder.append("xmax", xmax);
        builder.append("ymax", ymax);
        builder.append("rotation", rotation);
        builder.append("spatialReference", spatialReference);

        return builder.toString();
    }

}
