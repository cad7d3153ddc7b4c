/*
 * Measures a polygon against the project's terrain layer groups and returns a formatted client
 * bean, or an empty Optional when no group yields usable data. Only groups whose elevation layer
 * covers the polygon are evaluated, and they must return statistics before interpolation runs. One
 * surviving evaluator goes with the polygon to PolygonResultBuilder. Error codes set on the
 * session StatusTracker along the way are kept.
 */
package com.tormerel.functions.controller.polygon;

import com.tormerel.comm.beans.ssc.Type_TerrainStatistics;
import com.tormerel.comm.beans.wocomm_cs.MEASURE_3D_POLYGON_Client;
import com.tormerel.comm.beans.wocomm_cs.Measurement_Type_List;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.precision.DecimalPrecision;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.unit.ILengthUnit;

import java.util.Iterator;
import java.util.Optional;

/**
 * This class is responsible for loading and preparing the results of the measures for polygon
 * operation.
 *
 *
 */
public class PolygonMeasure {
    private PolygonMeasure() { /* stateless */ }

    /**
     * Retrieves all measurements for the provided polygon.
     *
     * @param polygon
     *            the polygon to request measurements for
     * @param measurementType
     *            the measure unit to use
     * @param logger
     *            the logger to use
     * @return the MEASURE_3D_POLYGON_Client object containing the measured values
     */
    public static Optional<MEASURE_3D_POLYGON_Client> measurePolygon(final IPointCollPolygon polygon,
            Measurement_Type_List measurementType, TimedAction logger) {
        try {
            logger.addMessage("measureForPolygon: start");

            Project project = GroupProjectSession.requireGroupProject().markStarted();

            // The stream is lazy, so the statistics and interpolation requests for a group are
            // issued only when the loop below pulls that group, and a break stops further groups
            // from being requested.
            Iterator<LayerGroupEvaluator> evaluators = project.getTerrainLayers() //
                    .streamLayers() //
                    .filter(layerGroup -> layerGroup.getElevationLayer().coversCollection(polygon)) //
                    .map(LayerGroupEvaluator::new) //
                    .map(layer -> layer.withStatistics(polygon, logger)) //
                    .filter(layer -> layer.hasStatistics(logger)) //
                    .map(layer -> layer.withInterpolation(polygon, logger)) //
                    .iterator();

            LayerGroupEvaluator evaluator = null;
            while (evaluators.hasNext()) {
                LayerGroupEvaluator layer = evaluators.next();
                // The first evaluator that passed the statistics filter is the one returned,
                // whatever its minimum.
                if (evaluator == null) {
                    evaluator = layer; // default
                }

                Type_TerrainStatistics eval = layer.getTerrainStatistics();
                // The statistics are non-null here because hasStatistics removed the rest. The
                // scan runs until a group reports a minimum above zero, copies that minimum into
                // the kept evaluator and stops. For example, a first group with minimum 0 and a
                // second with minimum 12.5 yield the first group with minimum 12.5.
                if (eval.getMinValue() > 0) {
                    evaluator.getTerrainStatistics().setMinValue(eval.getMinValue());
                    break;
                }
            }

            if (evaluator == null) {
                // The generic code is set only if nothing more specific was recorded earlier, such
                // as an extent or geometry size error from the evaluation.
                if (StatusTracker.getInstanceFromSession().getUserMessage() == null) {
                    StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.INCOMPLETE_RASTER_DATA);
                }
                logger.addMessage("No terrain elevation layer provided sufficient data.");
                return Optional.empty();
            }

            DecimalPrecision decimalPrecision = project.getMapElementsConfig().getDecimalPrecision();
            ILengthUnit lengthUnit = PrintDisplayHolder.getDisplay().getLengthUnit();
            MEASURE_3D_POLYGON_Client result = new PolygonResultBuilder(decimalPrecision, lengthUnit, measurementType) //
                    .measure(evaluator, polygon, logger);

            return Optional.ofNullable(result);
        } finally {
            logger.addMessage("measureForPolygon: done.");
        }
    }
}
