/*
 * Maps the GPX 1.1 ptType with JAXB field access: ele and time are child elements in that order,
 * and lat and lon are required attributes.
 */
package com.tormerel.functions.geoserver.gpx.gpx_1_1.config;

import com.tormerel.functions.geoserver.gpx.GpxElement;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * A GPX 1.1 ptType: a point with latitude, longitude and optional elevation and time.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ptType", propOrder = { "ele", "time" })
public class PtType extends GpxElement {

  // No getters are declared, so these values are reachable only through JAXB, subclasses or this
  // package.
  protected BigDecimal ele;
  protected XMLGregorianCalendar time;
  @XmlAttribute(name = "lat", required = true)
  protected BigDecimal lat;
  @XmlAttribute(name = "lon", required = true)
  protected BigDecimal lon;

}
