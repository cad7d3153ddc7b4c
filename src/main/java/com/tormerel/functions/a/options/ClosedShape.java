/*
 * A variant of the centered shape that reports itself closed, so Shape2.findFirstClosed can pick
 * it and Shape2.filterOpen leaves it out.
 */
package com.tormerel.functions.a.options;

import com.tormerel.geom.pointcoll.Center;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.IResolution;

public class ClosedShape extends AbstractShape {
    public ClosedShape(Center center, int width, int height, IResolution imageDpi, ILengthUnit displayUnit) {
        super(center, width, height, imageDpi, displayUnit);
    }

    @Override
    public boolean isClosed() {
        return true;
    }
}
