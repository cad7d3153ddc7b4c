package com.tormerel.functions.a.options;

import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.display.IDisplayParameters;
import com.tormerel.geom.display.IDisplaySize;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.geom.pointcoll.IPointCollPolygon;

/**
 * A polygon with display parameters and size, located by a center.
 */
public interface CenteredPolygon extends IDisplayParameters, IDisplaySize, IPointCollPolygon {

    boolean isPolygonal();

    Center getCenter2();

    /**
     * Convenience accessor that reads the coordinate of getCenter2.
     */
    default ICoordinate<Double> getCenterCoordinate() {
        return getCenter2().getCoordinate();
    }

    IPointCollPolygon getPolygon(int index);

    /**
     * Same as {@link #getCenter2()}.
     */
    default Center getCenter() {
        return getCenter2();
    }

    /**
     * The frame (center, scale and rotation) the polygon is placed with; same as {@link #getCenter2()}.
     */
    default Center getFrame() {
        return getCenter2();
    }

    /**
     * The map center (center, scale and rotation) of the polygon; same as {@link #getCenter2()}.
     */
    default Center getMapCenter() {
        return getCenter2();
    }
}
