package com.tormerel.functions.geoserver.gpx.gpx_1_1.config;

import com.tormerel.functions.geoserver.gpx.GpxElement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * GPX 1.1 metadata: name, description, author, copyright, links, time, keywords and bounds of the document.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "metadataType", propOrder = { "name", "desc", "author", "copyright", "links", "time", "keywords", "bounds", "extensions" })
public class MetadataType extends GpxElement {

  protected String name;
  protected String desc;
  protected PersonType author;
  protected CopyrightType copyright;
  // Each repeated link element adds one entry. No getter creates this list, so it stays null when
  // none is read.
  @XmlElement(name = "link")
  protected List<LinkType> links;
  protected XMLGregorianCalendar time;
  protected String keywords;
  protected BoundsType bounds;
  protected ExtensionsType extensions;

}
