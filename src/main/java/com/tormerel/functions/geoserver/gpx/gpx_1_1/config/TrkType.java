/*
 * Maps the GPX 1.1 trk element with JAXB field access. Fields become same-named child elements in
 * propOrder sequence, and the repeated link and trkseg elements are collected into lists.
 */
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
 * A GPX 1.1 track: descriptive children and the ordered track segments.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "trkType", propOrder = { "name", "cmt", "desc", "src", "links", "number", "type", "extensions", "trksegs" })
public class TrkType extends GpxElement {

  protected String name;
  protected String cmt;
  protected String desc;
  protected String src;
  // Each link element adds one entry. No getter creates this list, so it stays null until a link
  // is read.
  @XmlElement(name = "link")
  protected List<LinkType> links;
  protected BigInteger number;
  protected String type;
  protected ExtensionsType extensions;
  @XmlElement(name = "trkseg")
  protected List<TrksegType> trksegs;

  public String getName() {
    return name;
  }

  /**
   * Live list of the trksegs children; adding to it changes what is marshalled.
   */
  public List<TrksegType> getTrksegs() {
    // The list is created on the first call, so callers never get null and their additions land in
    // the field JAXB marshals.
    if (trksegs == null) {
      trksegs = new ArrayList<TrksegType>();
    }
    return this.trksegs;
  }

}
