/*
 * Time mode in which a video's time is its point index: each vertex of the route geometry gets an
 * M-value of 0, 1, 2 and so on, and any stored M-values are ignored. It reports a single start
 * time field, which fromLayer resolves by name on the layer. It also advertises frame lookup, so
 * the exporter asks the layer for the first matching frame.
 */
package com.tormerel.functions.impl.video.time;

import com.tormerel.core.config.project.VIDEO_TIME_DFG_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.LayerField;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.IPointCollPolyline;
import com.tormerel.geom.pointcoll.PointCollPolyline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StartTimeVideoTime implements VideoTimeMode {

    public static final String DEFAULT_START_FIELD = "STIME";

    private final DataColumn timeField;

    StartTimeVideoTime(DataColumn timeField) {
        this.timeField = timeField;
    }

    @Override
    public boolean supportsFrameLookup() {
        return true;
    }

    /**
     * A value of -1 marks the frame rate as unknown; the exporter only sends a frame rate when it
     * is positive.
     */
    @Override
    public double getFrameRate() {
        return -1;
    }

    @Override
    public double getPlaybackRate() {
        return 1.0d;
    }

    @Override
    public DataColumn getTimeField() {
        return timeField;
    }

    /**
     * Returns an immutable single-element list.
     */
    @Override
    public List<DataColumn> getTimeFields() {
        return Collections.singletonList(timeField);
    }

    @Override
    public IPointCollPolyline getTimedPolyline(VideoRoute route) {
        IPointCollPolyline snappedPolyline = route.getGeometry();

        // generate pseudo coordinates in the time dimension
        List<ICoordinate<Double>> result = new ArrayList<>();
        // For a route of four vertices, the result carries M-values 0, 1, 2 and 3 at the original
        // XY positions.
        double time = 0.0d;
        for (ICoordinate coord : snappedPolyline.getPointColl()) {
            result.add(Coordinate.xym((double)coord.getX(), (double)coord.getY(), time));
            time += 1.0d;
        }

        return PointCollPolyline.singlepart(result, snappedPolyline.getSpatialReference());
    }

    public static StartTimeVideoTime fromLayer(SpatialLayer<?> videoLayer, VIDEO_TIME_DFG_Config config) {
        LayerField startField = videoLayer.getColumnByName(getStartFieldName(config));
        if (startField != null) {
            return new StartTimeVideoTime(startField);
        } else {
            throw ThrowableUtil.wrap(String.format("failed to resolve start time field on video layer (layer: %s, starttime field: %s)", videoLayer.getName(), getStartFieldName(config)), (Throwable) null);
        }
    }

    /**
     * Unlike the Roadstar variant, a null config is accepted here and yields the STIME default.
     */
    protected static String getStartFieldName(VIDEO_TIME_DFG_Config config) {
        if (config == null || config.getTIMEFIELD_START() == null) {
            return DEFAULT_START_FIELD;
        }
        else {
            return config.getTIMEFIELD_START().getSelfield();
        }
    }
}
