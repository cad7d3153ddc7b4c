/*
 * Maps the GPX 1.1 bounds element for JAXB field access. All four values are attributes, so the
 * empty propOrder has no child elements to order.
 */
package com.tormerel.functions.geoserver.gpx.gpx_1_1.config;

import com.tormerel.functions.geoserver.gpx.GpxElement;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * GPX 1.1 bounds: the extent of the document as minimum and maximum latitude and longitude.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "boundsType", propOrder = {  })
public class BoundsType extends GpxElement {

  // BigDecimal keeps the attribute's decimal text with its scale, so "10.250" is held as 10.250,
  // not as a rounded double.
  @XmlAttribute(name = "minlat", required = true)
  protected BigDecimal minlat;
  @XmlAttribute(name = "minlon", required = true)
  protected BigDecimal minlon;
  @XmlAttribute(name = "maxlat", required = true)
  protected BigDecimal maxlat;
  @XmlAttribute(name = "maxlon", required = true)
  protected BigDecimal maxlon;

}
