package com.tormerel.functions.impl.video.time;

import com.tormerel.core.data.DataColumn;
import com.tormerel.geom.pointcoll.IPointCollPolyline;

import java.util.List;

/**
 * Timing strategy of a video layer: frame rates, the columns carrying the video start time, and
 * how a route's geometry becomes playback time.
 */
public interface VideoTimeMode {
    boolean supportsFrameLookup();

    double getFrameRate();
    double getPlaybackRate();

    /**
     * the start time field of the video features
     */
    DataColumn getTimeField();
    List<DataColumn> getTimeFields();

    /**
     * given the route, returns the polyline with m-values matching the playback time of the video, i.e. not timestamps
     */
    IPointCollPolyline getTimedPolyline(VideoRoute route);
}
