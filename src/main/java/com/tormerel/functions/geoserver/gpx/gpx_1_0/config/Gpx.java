package com.tormerel.functions.geoserver.gpx.gpx_1_0.config;

import com.tormerel.functions.geoserver.gpx.GpxElement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Root of a GPX 1.0 document: metadata children followed by the waypoints, routes and tracks.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "name", "desc", "author", "email", "url", "urlname", "time", "keywords", "bounds", "wpts", "rtes", "trks" })
@XmlRootElement(name = "gpx")
public class Gpx extends GpxElement {

  protected String name;
  protected String desc;
  protected String author;
  protected String email;
  protected String url;
  protected String urlname;
  protected XMLGregorianCalendar time;
  protected String keywords;
  protected BoundsType bounds;
  @XmlElement(name = "wpt")
  protected List<Wpt> wpts;
  @XmlElement(name = "rte")
  protected List<Rte> rtes;
  @XmlElement(name = "trk")
  protected List<Trk> trks;
  @XmlAttribute(name = "version", required = true)
  protected String version;
  @XmlAttribute(name = "creator", required = true)
  protected String creator;

  /**
   * Live list of the wpts children; adding to it changes what is marshalled.
   */
  public List<Wpt> getWpts() {
    if (wpts == null) {
      wpts = new ArrayList<Wpt>();
    }
    return this.wpts;
  }

  /**
   * Live list of the rtes children; adding to it changes what is marshalled.
   */
  public List<Rte> getRtes() {
    if (rtes == null) {
      rtes = new ArrayList<Rte>();
    }
    return this.rtes;
  }

  /**
   * Live list of the trks children; adding to it changes what is marshalled.
   */
  public List<Trk> getTrks() {
    if (trks == null) {
      trks = new ArrayList<Trk>();
    }
    return this.trks;
  }

}
