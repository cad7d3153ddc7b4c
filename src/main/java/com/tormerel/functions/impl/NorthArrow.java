/*
 * Immutable value object for north arrow settings: type, pixel position, rotation angle, size and
 * color. It is built either from a type and size, which gives position (0, 0), angle 0 and white
 * or a given color, or from a NORTHARROW_Config whose coordinate text and back color are parsed.
 * getCenter returns the same coordinate object as getCoords.
 */
package com.tormerel.functions.impl;

import com.tormerel.core.config.project.NORTHARROW_Config;
import com.tormerel.functions.executor.color.ArgbColor;
import com.tormerel.functions.executor.color.ColorConverter;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.ICoordinate;

/**
 * a prepared value-object for North-Arrow configuration
 */
public class NorthArrow
{
    private final String type;
    private final ICoordinate<Integer> coords;
    private final double angle;
    private final int size;
    private final ArgbColor color;

    public NorthArrow(final String type, final int size)
    {
        this.type = type;
        this.coords = Coordinate.xy(0, 0);
        this.angle = 0;
        this.size = size;
        this.color = ArgbColor.WHITE;
    }

    public NorthArrow(final String type, final int size, final ArgbColor color)
    {
        this.type = type;
        this.coords = Coordinate.xy(0, 0);
        this.angle = 0;
        this.size = size;
        this.color = color;
    }

    public NorthArrow(final NORTHARROW_Config northarrow)
    {
        this.type = northarrow.getType();
        // The coordinate text from the config is turned into integer pixel coordinates by
        // Coordinate.parsePixelCoordinate.
        this.coords = Coordinate.parsePixelCoordinate(northarrow.getCoords());
        this.angle = northarrow.getAngle();
        // The configured size is a boxed number, so a config without a size throws a
        // NullPointerException here.
        this.size = northarrow.getSize().intValue();
        // The arrow color is taken from the config's back color.
        this.color = ColorConverter.parse(northarrow.getBackcolor());
    }

    public String getType()
    {
        return type;
    }

    public ICoordinate<Integer> getCoords()
    {
        return coords;
    }

    public double getAngle()
    {
        return angle;
    }

    public int getSize()
    {
        return size;
    }

    public ArgbColor getColor()
    {
        return color;
    }

    /**
     * Same as {@link #getCoords()}.
     */
    public ICoordinate<Integer> getCenter()
    {
        return getCoords();
    }
}
