/*
 * A concrete shape with no behaviour of its own that exposes both AbstractShape constructors. One
 * frames a center with a width and height, the other frames a point collection with a buffer
 * radius.
 */
package com.tormerel.functions.a.options;

import com.tormerel.geom.pointcoll.Center;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.IResolution;

public class SimpleShape extends AbstractShape {

    public SimpleShape(Center center, int width, int height, IResolution imageDpi, ILengthUnit displayUnit) {
        super(center, width, height, imageDpi, displayUnit);
    }

    public SimpleShape(IPointColl pointColl, double bufferRadius, IResolution imageDpi, ILengthUnit displayUnit) {
        super(pointColl, bufferRadius, imageDpi, displayUnit);
    }
}
