package com.tormerel.functions.geoserver.ogc;

/**
 * An extent given by two corners, e.g. the WGS84 bounding box of a feature type
 * (ows:LowerCorner, ows:UpperCorner).
 */
public class Envelope2 {

    private final double x1;
    private final double y1;
    private final double x2;
    private final double y2;

    /**
     * The x values (west, east) first, then the y values (south, north), as the capabilities' boxes give them.
     */
    public Envelope2(final double x1, final double x2, final double y1, final double y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    public double getX1() {
        return x1;
    }

    public double getY1() {
        return y1;
    }

    public double getX2() {
        return x2;
    }

    public double getY2() {
        return y2;
    }

    @Override
    public String toString() {
        return "[" + x1 + ", " + y1 + ", " + x2 + ", " + y2 + "]";
    }
}
