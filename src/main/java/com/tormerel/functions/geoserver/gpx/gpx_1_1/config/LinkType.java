package com.tormerel.functions.geoserver.gpx.gpx_1_1.config;

import com.tormerel.functions.geoserver.gpx.GpxElement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A GPX 1.1 link to an external resource, with optional text and mime type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "linkType", propOrder = { "text", "type" })
public class LinkType extends GpxElement {

  protected String text;
  protected String type;
  @XmlAttribute(name = "href", required = true)
  protected String href;

}
