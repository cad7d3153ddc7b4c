/*
 * Holds the ordered track points of one segment as GpxPoint objects, taken from either GPX
 * version.
 */
package com.tormerel.functions.geoserver.gpx;

import com.tormerel.functions.geoserver.gpx.gpx_1_0.config.Trkpt;
import com.tormerel.functions.geoserver.gpx.gpx_1_0.config.Trkseg;
import com.tormerel.functions.geoserver.gpx.gpx_1_1.config.TrksegType;
import com.tormerel.functions.geoserver.gpx.gpx_1_1.config.WptType;

import java.util.ArrayList;
import java.util.List;

public class TrackSegment {
  /**
   * Created where it is declared, so both constructors add to the same list and a segment with no
   * points keeps an empty list.
   */
  private List<GpxPoint> points = new ArrayList<GpxPoint>();

  public TrackSegment(Trkseg trkseg) {
    for (Trkpt trkpt: trkseg.getTrkpts()) {
      this.points.add(new GpxPoint(trkpt));
    }
  }
  
  public TrackSegment(TrksegType trkseg) {
    for (WptType trkpt: trkseg.getTrkpts()) {
      this.points.add(new GpxPoint(trkpt));
    }
  }

  public List<GpxPoint> getPoints() {
    return points;
  }
}
