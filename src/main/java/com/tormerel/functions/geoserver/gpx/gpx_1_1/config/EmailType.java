package com.tormerel.functions.geoserver.gpx.gpx_1_1.config;

import com.tormerel.functions.geoserver.gpx.GpxElement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A GPX 1.1 e-mail address, split into id and domain to keep it from harvesters.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "emailType", propOrder = {  })
public class EmailType extends GpxElement {

  @XmlAttribute(name = "id", required = true)
  protected String id;
  @XmlAttribute(name = "domain", required = true)
  protected String domain;

}
