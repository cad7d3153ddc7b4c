/*
 * Pairs a route name with its ordered points. It is built from a GPX 1.0 Rte or a GPX 1.1 RteType,
 * and each route point is wrapped in a GpxPoint in source order.
 */
package com.tormerel.functions.geoserver.gpx;

import com.tormerel.functions.geoserver.gpx.gpx_1_0.config.Rte;
import com.tormerel.functions.geoserver.gpx.gpx_1_0.config.Rtept;
import com.tormerel.functions.geoserver.gpx.gpx_1_1.config.RteType;
import com.tormerel.functions.geoserver.gpx.gpx_1_1.config.WptType;

import java.util.ArrayList;
import java.util.List;

public class Route {
  private String name;
  private List<GpxPoint> points;
  
  public Route(Rte rte) {
    this.name = rte.getName();
    this.points = new ArrayList<GpxPoint>();
    for (Rtept rtept: rte.getRtepts()) {
      this.points.add(new GpxPoint(rtept));
    }
  }
  
  public Route(RteType rte) {
    this.name = rte.getName();
    this.points = new ArrayList<GpxPoint>();
    // GPX 1.1 route points are WptType objects, so they go through GpxPoint's shared WptType
    // constructor.
    for (WptType rtept: rte.getRtepts()) {
      this.points.add(new GpxPoint(rtept));
    }
  }

  public String getName() {
    return name;
  }

  /**
   * Returns the internal list itself, so edits show in this route.
   */
  public List<GpxPoint> getPoints() {
    return points;
  }
}
