/*
 * Maps a video route's geometry onto video time using the feature's start offset and its measured
 * M-values, thinning the points so that roughly evenly spaced samples remain. fromLayer builds an
 * instance from a layer and a config, and requires the start field to exist on the layer. That
 * field is then both the time field reported to callers and the source of the per-feature offset
 * read in getOffset. getTimedPolyline checks the end M-values, asks computeScale for the sampling
 * step and emits one XY-M coordinate per kept point.
 */
package com.tormerel.functions.impl.video.time;

import com.tormerel.core.config.project.VIDEO_TIME_ROADSTAR_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedExceptionWithoutStackTrace;
import com.tormerel.functions.geoserver.LayerField;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.geom.EAxis;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.ECoordRefSystem;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.CoordFormat;
import com.tormerel.geom.pointcoll.IPointCollPolyline;
import com.tormerel.geom.pointcoll.PointCollPolyline;

import java.util.ArrayList;
import java.util.List;

public class RoadstarVideoTime implements VideoTimeMode {

    public static final String DEFAULT_START_FIELD = "MinM";
    public static final String DEFAULT_END_FIELD = "MaxM";

    private final double frameRateVideo;
    private final double playbackFrameRate;

    private final DataColumn timeField;

    RoadstarVideoTime(double frameRateVideo, double playbackFrameRate, DataColumn timeField) {
        this.frameRateVideo = frameRateVideo;
        this.playbackFrameRate = playbackFrameRate;

        this.timeField = timeField;
    }

    @Override
    public boolean supportsFrameLookup() {
        return false;
    }

    /**
     * Ratio of playback rate to recorded frame rate: for example, 50 over 25 gives 2.0.
     */
    @Override
    public double getPlaybackRate() {
        return playbackFrameRate / frameRateVideo;
    }

    @Override
    public double getFrameRate() {
        return frameRateVideo;
    }

    @Override
    public DataColumn getTimeField() {
        return timeField;
    }

    /**
     * Builds a fresh list on each call, so callers may change it without affecting this instance.
     */
    @Override
    public List<DataColumn> getTimeFields() {
        List<DataColumn> result = new ArrayList<>();
        result.add(timeField);

        return result;
    }

    /**
     * Reads the feature's time field value, turns it into text and parses it, so a non-numeric or
     * missing value ends in a NumberFormatException.
     */
    protected double getOffset(VideoRoute videoRoute) {
        return Double.parseDouble(String.valueOf(videoRoute.getFeature().getValue(timeField)));
    }

    /** step between two kept points; for short lines the step is reduced so that about 100 points remain */
    protected double computeScale(IPointCollPolyline mQualifiedLine) {
        double sec_per_point = getFrameRate();

        double secMissingafterScaling = (mQualifiedLine.getLastNode().getValue(EAxis.M) - mQualifiedLine.getFirstNode().getValue(EAxis.M)) / sec_per_point;
        // With a frame rate of 25 and an M span of 1000, the span covers 40 steps. Because that is
        // under 100, the step becomes 25 / (100 / 40) = 10, which gives 100 steps. A span of 5000
        // covers 200 steps and keeps the step at 25.
        if (secMissingafterScaling < 100) {
            sec_per_point /= 100 / secMissingafterScaling;
        }

        return sec_per_point;
    }

    @Override
    public IPointCollPolyline getTimedPolyline(VideoRoute route) {
        // start offset of the video feature
        double offset = getOffset(route);

        IPointCollPolyline mQualifiedLine = route.getGeometry();

        // Only the first and last nodes are checked because computeScale reads just these two
        // M-values.
        if (mQualifiedLine.getFirstNode().getValue(EAxis.M) == null || mQualifiedLine.getLastNode().getValue(EAxis.M) == null) {
            throw new UncheckedExceptionWithoutStackTrace("Failed to scale M-Values for the polyline. Missing M-Values on Points (" + mQualifiedLine.getFirstNode().toCoordString(ECoordRefSystem.XY, CoordFormat.scaled(4)) + ") and/or (" + mQualifiedLine.getLastNode().toCoordString(ECoordRefSystem.XY, CoordFormat.scaled(4)) + ")", null, CLIENT_ERROR_CODE.MISSING_M_VALUES, null);
        }

        double sec_per_point = computeScale(mQualifiedLine);

        // generate pseudo coordinates in the time dimension
        List<ICoordinate<Double>> result = new ArrayList<>();
        // The threshold starts at the offset and moves forward by one step per kept point, rather
        // than jumping to the kept time. With offset 0, step 10 and M-values 0, 4, 12, 15, 25, the
        // points at 0, 12 and 25 are kept.
        double lastTimestamp = offset;
        for (ICoordinate coord : mQualifiedLine.getPointColl()) {
            double time = (double)coord.getValue(EAxis.M) + offset;
            if (time >= lastTimestamp) {
                // The output M is the offset-shifted time divided by the frame rate, so with a
                // frame rate of 25 a time of 250 becomes 10.
                result.add(Coordinate.xym((double)coord.getX(), (double)coord.getY(), time / getFrameRate()));
                lastTimestamp += sec_per_point;
            }
        }

        return PointCollPolyline.singlepart(result, mQualifiedLine.getSpatialReference());
    }

    /**
     * Only the start field is looked up on the layer, and both frame rates are copied from the
     * config unchanged. A missing field ends in a wrapped error that names the layer and the
     * field.
     */
    public static RoadstarVideoTime fromLayer(SpatialLayer<?> videoLayer, VIDEO_TIME_ROADSTAR_Config config) {
        LayerField startField = videoLayer.getColumnByName(getStartFieldName(config));
        if (startField != null) {
            double frameRate = config.getFramerate_Video();
            double playbackRate = config.getFramerate_Playback();

            return new RoadstarVideoTime(frameRate, playbackRate, startField);
        } else {
            throw ThrowableUtil.wrap(String.format("failed to resolve one or more required fields on video layer (layer: %s, starttime field: %s)", videoLayer.getName(), getStartFieldName(config)), (Throwable) null);
        }
    }

    /**
     * Falls back to MinM when the config names no start field.
     */
    protected static String getStartFieldName(VIDEO_TIME_ROADSTAR_Config config) {
        if (config.getTIMEFIELD_START() == null) {
            return RoadstarVideoTime.DEFAULT_START_FIELD;
        }
        else {
            return config.getTIMEFIELD_START().getSelfield();
        }
    }
}
