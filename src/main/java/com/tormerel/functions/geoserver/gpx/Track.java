/*
 * Pairs a track name with its segments, keeping source order. Each segment is built as a
 * TrackSegment from a GPX 1.0 Trkseg or a GPX 1.1 TrksegType, and that segment in turn wraps its
 * own track points.
 */
package com.tormerel.functions.geoserver.gpx;

import com.tormerel.functions.geoserver.gpx.gpx_1_0.config.Trk;
import com.tormerel.functions.geoserver.gpx.gpx_1_0.config.Trkseg;
import com.tormerel.functions.geoserver.gpx.gpx_1_1.config.TrkType;
import com.tormerel.functions.geoserver.gpx.gpx_1_1.config.TrksegType;

import java.util.ArrayList;
import java.util.List;

public class Track {
  private String name;
  private List<TrackSegment> segments;
  
  public Track(Trk trk) {
    this.name = trk.getName();
    this.segments = new ArrayList<TrackSegment>();
    for(Trkseg trkseg: trk.getTrksegs()) {
      this.segments.add(new TrackSegment(trkseg));
    }
  }
  
  public Track(TrkType trk) {
    this.name = trk.getName();
    this.segments = new ArrayList<TrackSegment>();
    // A TrksegType with no points still becomes an empty TrackSegment, because its getter returns
    // an empty list, so the segment count matches the source.
    for(TrksegType trkseg: trk.getTrksegs()) {
      this.segments.add(new TrackSegment(trkseg));
    }
  }

  public String getName() {
    return name;
  }

  public List<TrackSegment> getSegments() {
    return segments;
  }
}
