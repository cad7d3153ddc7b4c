/*
 * Turns a LayerResult for a single point into a MEASURE_3D_POINT_Client, formatting each value
 * through a MeasurementFormatter built from the given precision and length unit. Elevation, DSM
 * elevation, slope and aspect are each optional, and only present values are set and logged.
 * Absent values leave their bean field untouched. The terrain group alias is copied only when it
 * is not blank.
 */
package com.tormerel.functions.controller.point;

import com.tormerel.comm.beans.wocomm_cs.MEASURE_3D_POINT_Client;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.controller.measure.MeasurementFormatter;
import com.tormerel.functions.controller.measure.MeasurementUnitLabels;
import com.tormerel.functions.impl.results.builder.LayerResult;
import com.tormerel.functions.precision.DecimalPrecision;
import com.tormerel.unit.ILengthUnit;

import org.apache.commons.lang3.StringUtils;

/**
 * This class is responsible for packaging the content of base results into a
 * MEASURE_3D_POINT_Client.
 *
 */
class PointResultBuilder implements MeasurementUnitLabels {
    private final MeasurementFormatter delegate;

    /**
     * The formatter is fixed per instance, so every value of one result is formatted with the same
     * precision and unit.
     */
    PointResultBuilder(DecimalPrecision decimalPrecision, ILengthUnit lengthUnit) {
        this.delegate = new MeasurementFormatter(decimalPrecision, lengthUnit);
    }

    MEASURE_3D_POINT_Client measure(LayerResult results, TimedAction logger) {
        final MEASURE_3D_POINT_Client result = new MEASURE_3D_POINT_Client();

        applyElevation(results, logger, result);

        results.getSlope().ifPresent(slopeAngle -> {
            result.setSlope_Avg(delegate.formatDegrees(slopeAngle));
            logger.addMessage("slope: " + slopeAngle);
        });

        // Aspect is written to the exposition field and formatted in degrees, the same way as
        // slope.
        results.getAspect().ifPresent(aspectAngle -> {
            result.setExposition_Avg(delegate.formatDegrees(aspectAngle));
            logger.addMessage("exposition: " + aspectAngle);
        });

        applyTerrainAlias(results, result);

        return result;
    }

    private static void applyTerrainAlias(LayerResult res, MEASURE_3D_POINT_Client client) {
        String alias = res.getLayerGroup().getAlias();
        // Null or blank aliases are skipped, which leaves the alias field unset rather than empty.
        if (StringUtils.isNotBlank(alias)) {
            client.setTerrainlayergroup_Alias(alias);
        }
    }

    private void applyElevation(LayerResult results, TimedAction logger, MEASURE_3D_POINT_Client result) {
        results.getElevation().ifPresent(elevationValue -> {
            result.setElevation_Avg(delegate.formatWithUnit(elevationValue));
            logger.addMessage("elevation: " + elevationValue);
        });

        results.getDsmElevation().ifPresent(dsmValue -> {
            result.setDsm_Elevation_Avg(delegate.formatWithUnit(dsmValue));
            logger.addMessage("dsm elevation: " + dsmValue);
        });
    }
}
