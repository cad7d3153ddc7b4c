/*
 * Entry point for measuring a 3D polyline against the project's terrain layers. It requests a
 * terrain profile and, when one is found, builds the elevation chart and computes summary
 * statistics when possible. It then hands all three to PolylineResponseBuilder to produce the
 * client response. An empty Optional means no profile was found, and in that case the session
 * status carries an incomplete-raster-data message.
 */
package com.tormerel.functions.controller.measure.polyline;

import com.tormerel.comm.beans.wocomm_cs.MEASURE_3D_POLYLINE_Client;
import com.tormerel.comm.beans.wocomm_cs.Measurement_Type_List;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.measure3d.terrain.TerrainMeasureRequest;
import com.tormerel.functions.impl.measure3d.terrain.TerrainProfile;
import com.tormerel.functions.impl.profile.summary.ProfileCalculator;
import com.tormerel.functions.impl.profile.summary.ProfileSummary;
import com.tormerel.geom.pointcoll.IPointCollPolyline;

import java.util.Optional;

public class PolylineMeasurer
{
    /**
     * Passed as the densify interval of the terrain request.
     */
    private static final int MAX_POINTS = 4_000;

    /**
     * The class has only static methods, so it is never instantiated.
     */
    private PolylineMeasurer()
    {
    }

    public static Optional<MEASURE_3D_POLYLINE_Client> measurePolyline(
            IPointCollPolyline polyline,
            Measurement_Type_List measurementType,
            TimedAction logger)
    {
        try
        {
            logger.addMessage("measureForPolyline: start");
            var project = GroupProjectSession.requireGroupProject().markStarted();
            var terrainLayers = project.getTerrainLayers();
            var result = new TerrainMeasureRequest()
                    .withPolyline(polyline)
                    .withMeasurementType(measurementType)
                    .withLayers(terrainLayers)
                    .withDensifyInterval(MAX_POINTS)
                    .withListener(logger)
                    .find();
            // Without a profile neither the chart nor the statistics can be built. The user is
            // told raster data is incomplete, and nothing is returned.
            if(!result.isPresent())
            {
                logger.addMessage("there is no valid result");
                StatusTracker
                        .getInstanceFromSession()
                        .setUserMessage(CLIENT_ERROR_CODE.INCOMPLETE_RASTER_DATA);
                return Optional.empty();
            }
            logger.addMessage("creating elevation chart...");
            // The graph is created here, but the image itself is rendered later, when the response
            // builder asks for the chart.
            var chartBuilder = new ElevationChartBuilder(terrainLayers, result.get(), logger);
            logger.addMessage("calculating statistics...");
            var statistics = buildStatistics(result.get());
            logger.addMessage("creating client response...");
            var precision = project.getMapElementsConfig().getPrecision();
            var unit = PrintDisplayHolder.getDisplay().getLengthUnit();
            return Optional.of(new PolylineResponseBuilder(precision, unit)
                                       .buildResponse(
                                               result.get(),
                                               chartBuilder,
                                               statistics));
        }
        finally
        {
            // Runs on every exit, including the early return and any exception, so the log always
            // records the end.
            logger.addMessage("measureForPolyline: done.");
        }
    }

    private static Optional<ProfileSummary> buildStatistics(TerrainProfile source)
    {
        // Statistics are computed only when the profile has no pending groups. Otherwise an empty
        // Optional is returned, which the response builder reports as incomplete raster data while
        // still filling in the chart and the 2D distance.
        if(!source.hasPendingGroups())
            return Optional.of(ProfileCalculator.build(source));
        return Optional.empty();
    }
}
