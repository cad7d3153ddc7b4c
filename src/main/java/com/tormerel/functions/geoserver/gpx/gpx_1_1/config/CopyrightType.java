package com.tormerel.functions.geoserver.gpx.gpx_1_1.config;

import com.tormerel.functions.geoserver.gpx.GpxElement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * GPX 1.1 copyright: the holder (author attribute), the year and the licence.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "copyrightType", propOrder = { "year", "license" })
public class CopyrightType extends GpxElement {

  // The year is held as an XMLGregorianCalendar, whose fields not present in the text stay
  // undefined.
  protected XMLGregorianCalendar year;
  protected String license;
  @XmlAttribute(name = "author", required = true)
  protected String author;

}
