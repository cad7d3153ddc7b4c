/*
 * Runs a terrain measurement for a single point and returns the formatted client bean, or an empty
 * Optional when no terrain layer yields a result. The project's terrain layers, the point and the
 * logger feed a ResultBuilder. Its LayerResult then goes to PointResultBuilder with the project's
 * decimal precision and the display's length unit. On failure it sets a user message on the
 * session's StatusTracker rather than throwing.
 */
package com.tormerel.functions.controller.point;

import com.tormerel.comm.beans.wocomm_cs.MEASURE_3D_POINT_Client;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.results.builder.LayerResult;
import com.tormerel.functions.impl.results.builder.ResultBuilder;
import com.tormerel.functions.impl.terrain.measure.TerrainDescription;
import com.tormerel.functions.precision.DecimalPrecision;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.unit.ILengthUnit;

import java.util.Optional;

/**
 * This class is responsible for loading and preparing the results of the measure for point
 * operation.
 *
 *
 */
public class PointMeasure {
    private PointMeasure() {
        /*
         * stateless.
         */
    }

    /**
     * Retrieves measurements for the provided point.
     *
     * @param singlepoint
     *            the point to request measurements for
     * @param logger
     *            the logger to use
     * @return the MEASURE_3D_POINT_Client object containing the measured values
     */
    public static Optional<MEASURE_3D_POINT_Client> measurePoint(IPointCollSinglepoint singlepoint, TimedAction logger) {
        try {
            logger.addMessage("measureForPoint: start");
            logger.addMessage("Input point: x: " + singlepoint.getCoordinate().getX() + " y: " + singlepoint.getCoordinate().getY());
            logger.addMessage("Selecting terrain layer group...");

            // The same project instance supplies the terrain layers here and the decimal precision
            // used for formatting further down.
            Project project = GroupProjectSession.requireGroupProject().markStarted();
            TerrainDescription layers = project.getTerrainLayers();

            logger.addMessage("measuring...");

            Optional<LayerResult> results = new ResultBuilder() //
                    .withConfig(layers) //
                    .withPoint(singlepoint) //
                    .withLogger(logger) //
                    .find();

            logger.addMessage("evaluating results...");

            // An empty result means no layer produced a value for the point, so the client is told
            // the raster data is incomplete and no bean is built.
            if (!results.isPresent()) {
                logger.addMessage("there is no valid result");
                StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.INCOMPLETE_RASTER_DATA);
                return Optional.empty();
            }

            DecimalPrecision decimalPrecision = project.getMapElementsConfig().getDecimalPrecision();
            // Precision comes from the project and the length unit from the current display, so
            // the two can differ in origin but are fixed for this one result.
            ILengthUnit lengthUnit = PrintDisplayHolder.getDisplay().getLengthUnit();
            MEASURE_3D_POINT_Client result = new PointResultBuilder(decimalPrecision, lengthUnit) //
                    .measure(results.get(), logger);

            return Optional.of(result);
        } finally {
            logger.addMessage("measureForPoint: done.");
        }
    }
}
