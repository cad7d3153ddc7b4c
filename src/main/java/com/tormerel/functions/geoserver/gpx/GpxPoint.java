/*
 * Holds the six values that GPX points share: time, name, description, latitude, longitude and
 * elevation. They can be filled from any of the four bound point types, so callers read GPX 1.0
 * waypoints, route points and track points and GPX 1.1 points the same way. Each constructor reads
 * each getter of its source once and stores the result unchanged.
 */
package com.tormerel.functions.geoserver.gpx;

import com.tormerel.functions.geoserver.gpx.gpx_1_0.config.Rtept;
import com.tormerel.functions.geoserver.gpx.gpx_1_0.config.Trkpt;
import com.tormerel.functions.geoserver.gpx.gpx_1_0.config.Wpt;
import com.tormerel.functions.geoserver.gpx.gpx_1_1.config.WptType;

import java.math.BigDecimal;

import javax.xml.datatype.XMLGregorianCalendar;

public class GpxPoint {
  /**
   * Values are set only in the constructors and no setters exist, so a point keeps what it was
   * built with unless a subclass changes the protected fields.
   */
  protected XMLGregorianCalendar time;
  protected String name;
  protected String description;
  protected BigDecimal latitude;
  protected BigDecimal longitude;
  protected BigDecimal elevation;

  public GpxPoint(Wpt wpt) {
    this.time = wpt.getTime();
    this.name = wpt.getName();
    this.description = wpt.getDesc();
    this.latitude = wpt.getLat();
    this.longitude = wpt.getLon();
    this.elevation = wpt.getEle();
  }

  public GpxPoint(Trkpt trkpt) {
    this.time = trkpt.getTime();
    this.name = trkpt.getName();
    this.description = trkpt.getDesc();
    this.latitude = trkpt.getLat();
    this.longitude = trkpt.getLon();
    this.elevation = trkpt.getEle();
  }

  public GpxPoint(Rtept rtept) {
    this.time = rtept.getTime();
    this.name = rtept.getName();
    this.description = rtept.getDesc();
    this.latitude = rtept.getLat();
    this.longitude = rtept.getLon();
    this.elevation = rtept.getEle();
  }

  /**
   * GPX 1.1 uses the single WptType for waypoints, route points and track points, so this one
   * constructor serves all three, as Route and TrackSegment show.
   */
  public GpxPoint(WptType wpt) {
    this.time = wpt.getTime();
    this.name = wpt.getName();
    this.description = wpt.getDesc();
    this.latitude = wpt.getLat();
    this.longitude = wpt.getLon();
    this.elevation = wpt.getEle();
  }

  public XMLGregorianCalendar getTime() {
    return time;
  }

  public String getName() {
    return name;
  }

  public String getDescription() {
    return description;
  }

  public BigDecimal getLatitude() {
    return latitude;
  }

  public BigDecimal getLongitude() {
    return longitude;
  }

  public BigDecimal getElevation() {
    return elevation;
  }
}
