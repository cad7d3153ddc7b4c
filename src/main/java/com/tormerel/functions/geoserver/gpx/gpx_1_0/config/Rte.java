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
 * A GPX 1.0 route: descriptive children and the ordered route points.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "name", "cmt", "desc", "src", "url", "urlname", "number", "rtepts" })
public class Rte extends GpxElement {

  protected String name;
  protected String cmt;
  protected String desc;
  protected String src;
  protected String url;
  protected String urlname;
  protected BigInteger number;
  @XmlElement(name = "rtept")
  protected List<Rtept> rtepts;

  public String getName() {
    return name;
  }

  /**
   * Live list of the rtepts children; adding to it changes what is marshalled.
   */
  public List<Rtept> getRtepts() {
    if (rtepts == null) {
      rtepts = new ArrayList<Rtept>();
    }
    return this.rtepts;
  }

}
