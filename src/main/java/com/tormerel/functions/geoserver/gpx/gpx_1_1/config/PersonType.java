/*
 * Maps a GPX 1.1 person element with JAXB field access: name, email and link are child elements in
 * that order, and email and link are bound by their own types.
 */
package com.tormerel.functions.geoserver.gpx.gpx_1_1.config;

import com.tormerel.functions.geoserver.gpx.GpxElement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A GPX 1.1 person or organisation: name, e-mail and link.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "personType", propOrder = { "name", "email", "link" })
public class PersonType extends GpxElement {

  protected String name;
  protected EmailType email;
  protected LinkType link;

}
