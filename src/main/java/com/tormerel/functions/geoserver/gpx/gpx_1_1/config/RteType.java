package com.tormerel.functions.geoserver.gpx.gpx_1_1.config;

import com.tormerel.functions.geoserver.gpx.GpxElement;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A GPX 1.1 route: descriptive children and the ordered route points.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rteType", propOrder = { "name", "cmt", "desc", "src", "links", "number", "type", "extensions", "rtepts" })
public class RteType extends GpxElement {

  protected String name;
  protected String cmt;
  protected String desc;
  protected String src;
  @XmlElement(name = "link")
  protected List<LinkType> links;
  protected BigInteger number;
  protected String type;
  protected ExtensionsType extensions;
  @XmlElement(name = "rtept")
  protected List<WptType> rtepts;

  public String getName() {
    return name;
  }

  /**
   * Live list of the rtepts children; adding to it changes what is marshalled.
   */
  public List<WptType> getRtepts() {
    if (rtepts == null) {
      rtepts = new ArrayList<WptType>();
    }
    return this.rtepts;
  }

}
