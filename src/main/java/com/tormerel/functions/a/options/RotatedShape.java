/*
 * Shape option whose rotation can follow a two-point line. The polygon, buffer radius, resolution
 * and display unit go to AbstractShape; the optional line is kept here, decides getRotation and is
 * returned by findPointColl.
 */
package com.tormerel.functions.a.options;

import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.unit.IAngle;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.angle.Angles;

import java.util.Optional;

public class RotatedShape extends AbstractShape {

    private static final int POINT_COUNT_LINE = 2;
    private final IPointColl line;

    public RotatedShape(IPointColl line, IPointCollPolygon polygon, double bufferRadius, IResolution imageDpi, ILengthUnit displayUnit) {
        super(polygon, bufferRadius, imageDpi, displayUnit);
        this.line = line;
    }

    @Override
    public IAngle getRotation() {
        // With no line, or a line of any point count other than two, the rotation falls back to
        // the superclass value.
        if (line == null || line.getPointCount() != POINT_COUNT_LINE) {
            return super.getRotation();
        }
        // Takes the angle of the connection from point 0 to point 1 and negates its radian value,
        // so a connection angle of 0.5 rad yields -0.5 rad.
        return Angles.fromRadianValue(-Angles.fromConnection(line.getPointColl().get(0), line.getPointColl().get(1)).getRadianValue());
    }

    @Override
    public Optional<IPointColl> findPointColl() {
        // A null line yields an empty Optional.
        return Optional.ofNullable(line);
    }
}
