/*
 * Fills a MEASURE_3D_POLYGON_Client from a LayerGroupEvaluator that has already run statistics and
 * interpolation. Elevation minimum, maximum and average come from the elevation statistics. The
 * planar area comes from the session's layer queries in the requested measurement type. The 2D and
 * 3D perimeter come from a TerrainProfile over the densified outline and its interpolated heights.
 * Slope, surface area and exposition come from the slope and aspect statistics. Each part is
 * skipped on its own when its data is missing, with a logged warning or a session user message, so
 * a partial bean can still be returned.
 */
package com.tormerel.functions.controller.polygon;

import com.tormerel.comm.beans.ssc.Type_CircularStatistics;
import com.tormerel.comm.beans.ssc.Type_TerrainStatistics;
import com.tormerel.comm.beans.wocomm_cs.MEASURE_3D_POLYGON_Client;
import com.tormerel.comm.beans.wocomm_cs.Measurement_Type_List;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.controller.measure.MeasurementFormatter;
import com.tormerel.functions.controller.measure.MeasurementUnitLabels;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.impl.measure3d.terrain.TerrainProfile;
import com.tormerel.functions.impl.profile.summary.ProfileCalculator;
import com.tormerel.functions.impl.profile.summary.ProfileSummary;
import com.tormerel.functions.precision.DecimalPrecision;
import com.tormerel.geom.IAxisAware;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.geom.pointcoll.IPointCollPolyline;
import com.tormerel.unit.ILengthUnit;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

/**
 * This class is responsible for loading and preparing the results of the measures for polygon
 * operation.
 *
 *
 */
public class PolygonResultBuilder implements MeasurementUnitLabels {
    private final MeasurementFormatter delegate;
    private final Measurement_Type_List measurementType;

    /**
     * The measurement type is fixed per instance and governs both the planar area query and the
     * profile built for the perimeter.
     */
    PolygonResultBuilder(DecimalPrecision decimalPrecision, ILengthUnit lengthUnit,
            Measurement_Type_List measurementType) {
        this.delegate = new MeasurementFormatter(decimalPrecision, lengthUnit);
        this.measurementType = measurementType;
    }

    MEASURE_3D_POLYGON_Client measure(LayerGroupEvaluator evaluator, IPointCollPolygon polygon, TimedAction logger) {
        final MEASURE_3D_POLYGON_Client result = new MEASURE_3D_POLYGON_Client();

        // Missing statistics do not stop the build; the area, perimeter and slope parts below are
        // still attempted.
        if (evaluator.getTerrainStatistics() == null) {
            StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.INCOMPLETE_RASTER_DATA);
            logger.addMessage("No elevation statistics available.");
        } else {
            applyElevationStats(evaluator.getTerrainStatistics(), result);
        }

        // The planar area is the left element of the value returned by the layer query measure,
        // and it is reused below as the base for the 3D area.
        double area2D = (double) MapServiceGroup.fromCurrentSession() //
                .getLayerQueries() //
                .measure(polygon, measurementType) //
                .getLeft();

        result.setArea_2D(delegate.formatSquareArea(area2D));
        result.setMeasurement_Type(getLocalizedUnitName(measurementType));

        applyTerrainAlias(evaluator, result);

        if (evaluator.getInterpolatedPoints() == null) {
            ThrowableUtil.logWarn(Logs.CLIENT,
                    "no valid response from terrain measure for elevation, skipping distance evaluation for polygon", null);
        } else if (evaluator.getInterpolatedPoints() instanceof IPointCollPolyline) {
            // Only a polyline result is measured for distance; any other non-null collection type
            // leaves both distance fields unset.
            IPointCollPolyline interpolatedPoints = (IPointCollPolyline) evaluator.getInterpolatedPoints();
            TerrainProfile profile = createDistanceMeasure(evaluator, interpolatedPoints);

            result.setDistance_2D(delegate.formatWithUnit(profile.getTotalLength()));

            // The 3D distance needs a height at every vertex. If any Z value is missing, only the
            // 2D distance is set and the client is told the raster data is incomplete.
            if (interpolatedPoints.getZStatus() == IAxisAware.EGeometryStatus.HAS_COMPLETE_VALUES) {
                ProfileSummary profileSummary = ProfileCalculator.build(profile);
                result.setDistance_3D(delegate.formatWithUnit(profileSummary.getTotal()));
            } else {
                StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.INCOMPLETE_RASTER_DATA);
            }
        }

        if (evaluator.hasSlopeLayer() && evaluator.hasAspectLayer()) {
            Type_TerrainStatistics slope = StatisticsExtractor.extractTerrainStatistics(evaluator.getSlopeStatistics());
            Type_TerrainStatistics aspect = StatisticsExtractor.extractTerrainStatistics(evaluator.getAspectStatistics());

            if (slope != null && aspect != null) {
                // Example: a planar area of 1000 with slope statistics reporting area 500 and
                // transformed area 600 gives a surface area of 1000 * 600 / 500 = 1200.
                double area3D = scaleArea(area2D, slope);
                result.setArea_3D(delegate.formatSquareArea(area3D));
                result.setSlope_Min(delegate.formatDegrees(slope.getMinValue()));
                result.setSlope_Max(delegate.formatDegrees(slope.getMaxValue()));
                result.setSlope_Avg(delegate.formatDegrees(slope.getAvgValue()));

                // When circular statistics are present they supply a mean angle with its radius;
                // otherwise the plain average aspect in degrees is used.
                String exposition = Optional.ofNullable(aspect.getCircularStatistics()) //
                        .map(this::formatExposition) //
                        .orElseGet(() -> delegate.formatDegrees(aspect.getAvgValue()));
                result.setExposition_Avg(exposition);
            } else {
                ThrowableUtil.logWarn(Logs.CLIENT,
                        "failed to resolve either slope (" + slope + ") or aspect (" + aspect
                                + ") results, skipping values for those results",
                        null);
            }
        }

        return result;
    }

    private TerrainProfile createDistanceMeasure(LayerGroupEvaluator evaluator, IPointCollPolyline interpolatedPoints) {
        TerrainProfile profile = new TerrainProfile(evaluator.getInterpolatedLine(), measurementType);

        // The interpolated line can carry one more point than the interpolated collection. In that
        // case the first interpolated point is appended through getPointColl so the counts match,
        // for example 101 line points against 100 heights become 101 and 101.
        if (evaluator.getInterpolatedLine().getPointCount() - interpolatedPoints.getPointCount() == 1) {
            interpolatedPoints.getPointColl().add(interpolatedPoints.getPointColl().get(0));
        }

        profile.addPolyline(0, interpolatedPoints, evaluator.getLayerGroup());

        return profile;
    }

    private static double scaleArea(double areaBase, Type_TerrainStatistics slope) {
        return areaBase * slope.getAreaTransformed() / slope.getArea();
    }

    String formatExposition(Type_CircularStatistics stat) {
        return delegate.formatWithRadius(stat.getCircularMeanAngle(), stat.getCircularMeanRadius());
    }

    private void applyElevationStats(Type_TerrainStatistics elevationStats, MEASURE_3D_POLYGON_Client result) {
        result.setElevation_Min(delegate.formatWithUnit(elevationStats.getMinValue()));
        result.setElevation_Max(delegate.formatWithUnit(elevationStats.getMaxValue()));
        result.setElevation_Avg(delegate.formatWithUnit(elevationStats.getAvgValue()));
    }

    private static void applyTerrainAlias(LayerGroupEvaluator evaluator, MEASURE_3D_POLYGON_Client client) {
        String alias = evaluator.getLayerGroup().getAlias();
        if (StringUtils.isNotBlank(alias)) {
            client.setTerrainlayergroup_Alias(alias);
        }
    }

}
