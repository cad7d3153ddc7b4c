/*
 * Builds the single page shape for a print request from either the requested extent or the
 * requested center point and scale. computeExtent first derives a center in the session's display
 * spatial reference, then passes it through reprojectCenter, which converts it to the output
 * spatial reference only when the two references are not compatible. The final center is wrapped
 * in one SimpleShape anchored at the display origin and returned as a one-element list. Both
 * methods read the display spatial reference from the current session, so they need an active map
 * session.
 */
package com.tormerel.functions.controller.print.index.pages;

import com.tormerel.comm.beans.wocomm_cs.GET_PRINT_Client;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.CenterPointUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.a.options.Shape2;
import com.tormerel.functions.a.options.SimpleShape;
import com.tormerel.functions.controller.print.PrintLayoutParams;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.functions.impl.display.DisplayManager;
import com.tormerel.functions.viewconv.MapViewUtils;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.geom.pointcoll.PointCollInvalidPoint;
import com.tormerel.unit.IAngle;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.IResolution;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.tuple.Pair;

class ExtentCalculator {
    private final DisplayManager printConfig;
    private final GET_PRINT_Client printClient;
    private final ISpatialReference spatialReference;
    private final IResolution resolution;
    private final ILengthUnit lengthUnit;
    /**
     * Pixel position passed as the x and y arguments when deriving the center from an extent and
     * when building the resulting shape.
     */
    private final ICoordinate<Integer> displayOrigin;

    ExtentCalculator(DisplayManager printConfig, GET_PRINT_Client printClient,
                     ISpatialReference spatialReference, IResolution resolution, ILengthUnit lengthUnit,
                     ICoordinate<Integer> displayOrigin) {

        this.printConfig = printConfig;
        this.printClient = printClient;
        this.spatialReference = spatialReference;
        this.resolution = resolution;
        this.lengthUnit = lengthUnit;
        this.displayOrigin = displayOrigin;
    }

    List<Shape2> computeExtent() {
        Center centerOut;
        // A non-null extent takes precedence, so the center point and scale fields of the request
        // are ignored in that case.
        if (printClient.getEXTENT() != null) {
            centerOut = MapViewUtils.centerFromExtent(printClient.getEXTENT(),
                MapServiceGroup.fromCurrentSession().getSpatialReference(),
                resolution, printConfig.getDisplayLengthUnit(), displayOrigin.getX(), displayOrigin.getY());
            // Rounding is applied only on the extent path; a center point given in the request
            // keeps its requested scale unchanged.
            centerOut = MapViewUtils.roundScale(centerOut);
        } else {
            IAngle angle = CenterPointUtil.computeAngle(PrintLayoutParams.ofPrint(printClient));
            centerOut = CenterPointUtil.toCenter(printClient.getCENTERPOINT_SCALE_MULTI(), angle, MapServiceGroup.fromCurrentSession().getSpatialReference());
        }

        // Both branches produce a center in the display spatial reference, so reprojection is done
        // once here after the branch.
        final Center finalCenter = reprojectCenter(centerOut, spatialReference);

        final List<Shape2> shapes = new ArrayList<>();
        // The returned list always holds exactly this one shape.
        shapes.add(new SimpleShape(finalCenter, displayOrigin.getX(), displayOrigin.getY(), resolution, lengthUnit));

        return shapes;
    }

    private static Center reprojectCenter(Center centerOut, ISpatialReference outputSr) {
        final ISpatialReference displaySr = MapServiceGroup.fromCurrentSession().getSpatialReference();
        // For compatible references the same center object is returned untouched, with its display
        // spatial reference.
        if (!SpatialReferenceRegistry.isCompatible(displaySr, outputSr)) {
            final Pair<?, IPointCollSinglepoint> reprojectionResult = MapServiceGroup.fromCurrentSession().getLayerQueries()
                .reprojectCenter(centerOut, outputSr);
            // A null result skips reprojection and returns the center still tagged with the
            // display spatial reference.
            if (reprojectionResult != null) {
                // An invalid point marks a failed reprojection; it is raised as
                // REPROJECTION_FAILED rather than printing at an unprojected location.
                if (reprojectionResult.getRight() instanceof PointCollInvalidPoint) {
                    throw ThrowableUtil.create(
                        "failed to reproject output center (outputSpatialReference: " + outputSr + ", centerPointDisplay: " + centerOut + ")",
                        null,
                        CLIENT_ERROR_CODE.REPROJECTION_FAILED
                    );
                }

                // Only the coordinate is replaced; scale and rotation carry over from the display
                // center and the spatial reference becomes outputSr.
                centerOut = new Center(reprojectionResult.getRight().getCoordinate(), centerOut.getScale(), centerOut.getRotation(), outputSr);
            }
        }

        return centerOut;
    }
}
