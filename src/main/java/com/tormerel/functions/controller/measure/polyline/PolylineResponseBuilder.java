/*
 * Turns a terrain profile, its chart builder and optional summary statistics into a
 * MEASURE_3D_POLYLINE_Client. Every length is formatted through one MeasurementFormatter built
 * from the project precision and length unit. Chart info, 2D distance, terrain layer aliases,
 * start and end elevations and measurement type are always attempted. The 3D distance, elevation
 * range and slope fields are filled only when a summary is present, and each optional part of the
 * summary or profile sets its fields only if present.
 */
package com.tormerel.functions.controller.measure.polyline;

import com.tormerel.comm.beans.wocomm_cs.MEASURE_3D_POLYLINE_Client;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.output.OutputResourceUrl;
import com.tormerel.functions.controller.measure.MeasurementFormatter;
import com.tormerel.functions.controller.measure.MeasurementUnitLabels;
import com.tormerel.functions.impl.measure3d.terrain.MeasurePoint;
import com.tormerel.functions.impl.measure3d.terrain.TerrainProfile;
import com.tormerel.functions.impl.profile.summary.ProfileSummary;
import com.tormerel.functions.precision.DecimalPrecision;
import com.tormerel.unit.ILengthUnit;

import java.util.Optional;
import java.util.stream.Collectors;

class PolylineResponseBuilder implements MeasurementUnitLabels
{
    private final MeasurementFormatter formatter;

    PolylineResponseBuilder(DecimalPrecision precision, ILengthUnit unit)
    {
        this.formatter = new MeasurementFormatter(precision, unit);
    }

    MEASURE_3D_POLYLINE_Client buildResponse(
            TerrainProfile result,
            ElevationChartBuilder chartBuilder,
            Optional<ProfileSummary> optSummary)
    {
        MEASURE_3D_POLYLINE_Client response = new MEASURE_3D_POLYLINE_Client();
        // Called first. Its getChart call renders and caches the PNG on first use, so the chart
        // image is produced while the response is built.
        addImageInfo(chartBuilder, response);
        response.setDistance_2D(formatter.formatWithUnit(result.getTotalLength()));
        if(optSummary.isPresent())
        {
            addDistance3D(optSummary.get(), response);
            addElevationEnds(optSummary.get(), response);
            addSlopeStats(optSummary.get(), response);
        }
        else
            StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.INCOMPLETE_RASTER_DATA);
        addTerrainLayers(result, response);
        addElevationStartEnd(result, response);
        response.setMeasurement_Type(getLocalizedUnitName(result.getMeasurementType()));
        return response;
    }

    private void addDistance3D(ProfileSummary summary, MEASURE_3D_POLYLINE_Client response)
    {
        // The 3D distance is the summary total, whereas the 2D distance comes from the profile's
        // total length.
        response.setDistance_3D(formatter.formatWithUnit(summary.getTotal()));
    }

    private void addElevationEnds(ProfileSummary summary, MEASURE_3D_POLYLINE_Client response)
    {
        summary
            .getRange()
            .ifPresent(value -> {
                response.setElevation_Min(formatter.formatWithUnit(value.getLow()));
                response.setElevation_Max(formatter.formatWithUnit(value.getHigh()));
                response.setElevation_Avg(formatter.formatWithUnit(value.getAverage()));
            });
    }

    private void addSlopeStats(ProfileSummary summary, MEASURE_3D_POLYLINE_Client response)
    {
        summary
            .getAngles()
            .ifPresent(angle -> {
                // Slope angles are formatted as bare numbers, while the gradient sums below carry
                // the length unit.
                response.setSlope_Min(formatter.formatValue(angle.getLow()));
                response.setSlope_Max(formatter.formatValue(angle.getHigh()));
                response.setSlope_Avg(formatter.formatValue(angle.getAverage()));
            });
        summary
            .getGradient()
            .ifPresent(gradient -> {
                response.setSlope_Sum(formatter.formatWithUnit(gradient.getTotal()));
                response.setSlope_Sum_Down(formatter.formatWithUnit(gradient.getDescent()));
                response.setSlope_Sum_Up(formatter.formatWithUnit(gradient.getAscent()));
            });
    }

    private static void addTerrainLayers(TerrainProfile result, MEASURE_3D_POLYLINE_Client response)
    {
        // Joins the alias of each DTM group index with semicolons. For example, indices [0, 2]
        // with aliases A and C give "A;C", and no indices give an empty string.
        response.setTerrainlayergroup_Alias(
                result
                        .getDtmGroupIndices()
                        .stream()
                        .map(result::getGroupAlias)
                        .collect(Collectors.joining(";")));
    }

    private void addImageInfo(ElevationChartBuilder chartBuilder, MEASURE_3D_POLYLINE_Client response)
    {
        response.setImage_Width(chartBuilder.getDiagramWidth());
        response.setImage_Height(chartBuilder.getDiagramHeight());
        response.setImage_Url(OutputResourceUrl.getUrl(chartBuilder.getChart()));
        // The exaggeration field is filled from the graph resolution that getElevationRange
        // returns.
        response.setElevation_Exaggeration(formatter.formatValue(chartBuilder.getElevationRange()));
    }

    private void addElevationStartEnd(TerrainProfile result, MEASURE_3D_POLYLINE_Client response)
    {
        // Each end elevation is set only when the point exists and has a first DTM value.
        // Otherwise that field is left untouched.
        result
                .getFirstPoint()
                .flatMap(this::elevationLabel)
                .ifPresent(response::setElevation_Start);
        result
                .getLastPoint()
                .flatMap(this::elevationLabel)
                .ifPresent(response::setElevation_End);
    }

    private Optional<String> elevationLabel(MeasurePoint point)
    {
        return point
                .getFirstDtmValue()
                .map(formatter::formatWithUnit);
    }
}
