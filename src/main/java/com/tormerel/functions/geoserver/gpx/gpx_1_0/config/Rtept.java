/*
 * Binds one GPX 1.0 rtept element through JAXB field access. Each unannotated field becomes the
 * child element of the same name, written in propOrder sequence, while lat and lon are attributes.
 * The getters return the parsed values as they stand, so a child missing from the XML reads as
 * null.
 */
package com.tormerel.functions.geoserver.gpx.gpx_1_0.config;

import com.tormerel.functions.geoserver.gpx.GpxElement;

import java.math.BigDecimal;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * A GPX 1.0 rtept element: a point with latitude and longitude attributes and optional elevation, time and descriptive children.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "ele", "time", "magvar", "geoidheight", "name", "cmt", "desc", "src", "url", "urlname", "sym", "type", "fix", "sat", "hdop", "vdop", "pdop", "ageofdgpsdata", "dgpsid" })
public class Rtept extends GpxElement {

  // Numeric children use BigDecimal, so text such as "34.120" keeps its digits and scale instead
  // of being rounded to a double.
  protected BigDecimal ele;
  protected XMLGregorianCalendar time;
  protected BigDecimal magvar;
  protected BigDecimal geoidheight;
  protected String name;
  protected String cmt;
  protected String desc;
  protected String src;
  protected String url;
  protected String urlname;
  protected String sym;
  protected String type;
  protected String fix;
  protected BigInteger sat;
  protected BigDecimal hdop;
  protected BigDecimal vdop;
  protected BigDecimal pdop;
  protected BigDecimal ageofdgpsdata;
  // This is a boxed Integer, so an absent dgpsid element stays null instead of reading as 0.
  protected Integer dgpsid;
  @XmlAttribute(name = "lat", required = true)
  protected BigDecimal lat;
  @XmlAttribute(name = "lon", required = true)
  protected BigDecimal lon;

  public XMLGregorianCalendar getTime() {
    return time;
  }

  public String getName() {
    return name;
  }

  public String getDesc() {
    return desc;
  }

  public BigDecimal getLat() {
    return lat;
  }

  public BigDecimal getLon() {
    return lon;
  }

  public BigDecimal getEle() {
    return ele;
  }

}
