/*
 * Turns a parsed GPX 1.0 or GPX 1.1 root object into plain lists of waypoints, routes and tracks
 * that do not depend on the GPX version. Each constructor walks the root's waypoints, routes and
 * tracks in source order and wraps each one in a GpxPoint, Route or Track. Those constructors then
 * descend to the segments and points. The getters return the internal lists themselves, so changes
 * made through them show up in this document.
 */
package com.tormerel.functions.geoserver.gpx;

import com.tormerel.functions.geoserver.gpx.gpx_1_0.config.Gpx;
import com.tormerel.functions.geoserver.gpx.gpx_1_0.config.Rte;
import com.tormerel.functions.geoserver.gpx.gpx_1_0.config.Trk;
import com.tormerel.functions.geoserver.gpx.gpx_1_0.config.Wpt;
import com.tormerel.functions.geoserver.gpx.gpx_1_1.config.RteType;
import com.tormerel.functions.geoserver.gpx.gpx_1_1.config.TrkType;
import com.tormerel.functions.geoserver.gpx.gpx_1_1.config.WptType;

import java.util.ArrayList;
import java.util.List;

public class GpxDocument {
  /**
   * This list is created where it is declared, so it already exists when either constructor adds
   * to it; the routes and tracks lists are created inside the constructors.
   */
  protected List<GpxPoint> waypoints = new ArrayList<GpxPoint>();
  protected List<Route> routes;
  protected List<Track> tracks;

  public GpxDocument(Gpx gpx) {
    for (Wpt wpt : gpx.getWpts()) {
      this.waypoints.add(new GpxPoint(wpt));
    }
    this.routes = new ArrayList<Route>();
    for (Rte rte: gpx.getRtes()) {
      this.routes.add(new Route(rte));
    }
    this.tracks = new ArrayList<Track>();
    for (Trk trk: gpx.getTrks()) {
      this.tracks.add(new Track(trk));
    }
  }

  /**
   * Gpx 1.1 getters create an empty list when an element is missing, so a file with no wpt, rte or
   * trk elements gives three empty lists here, not null.
   */
  public GpxDocument(com.tormerel.functions.geoserver.gpx.gpx_1_1.config.Gpx gpx) {
    for (WptType wpt : gpx.getWpts()) {
      this.waypoints.add(new GpxPoint(wpt));
    }
    this.routes = new ArrayList<Route>();
    for (RteType rte: gpx.getRtes()) {
      this.routes.add(new Route(rte));
    }
    this.tracks = new ArrayList<Track>();
    for (TrkType trk: gpx.getTrks()) {
      this.tracks.add(new Track(trk));
    }
  }

  public List<GpxPoint> getWaypoints() {
    return waypoints;
  }

  public List<Route> getRoutes() {
    return routes;
  }
  
  public List<Track> getTracks() {
    return tracks;
  }
}
