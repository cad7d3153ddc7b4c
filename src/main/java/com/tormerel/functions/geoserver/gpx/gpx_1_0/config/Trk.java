package com.tormerel.functions.geoserver.gpx.gpx_1_0.config;

import com.tormerel.functions.geoserver.gpx.GpxElement;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A GPX 1.0 track: descriptive children and the ordered track segments.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "name", "cmt", "desc", "src", "url", "urlname", "number", "trksegs" })
public class Trk extends GpxElement {

  protected String name;
  protected String cmt;
  protected String desc;
  protected String src;
  protected String url;
  protected String urlname;
  protected BigInteger number;
  @XmlElement(name = "trkseg")
  protected List<Trkseg> trksegs;

  public String getName() {
    return name;
  }

  /**
   * Live list of the trksegs children; adding to it changes what is marshalled.
   */
  public List<Trkseg> getTrksegs() {
    if (trksegs == null) {
      trksegs = new ArrayList<Trkseg>();
    }
    return this.trksegs;
  }

}
