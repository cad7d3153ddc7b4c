/*
 * Registry of factory methods that take no arguments, one for each listed GPX 1.0 bound class,
 * each returning a new empty instance. The @XmlRegistry annotation lets JAXB find it when it
 * builds a context for this package.
 */
package com.tormerel.functions.geoserver.gpx.gpx_1_0.config;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

  public ObjectFactory() {
  }

  public Gpx createGpx() {
    return new Gpx();
  }
  
  public BoundsType createBoundsType() {
    return new BoundsType();
  }
  
  public Wpt createWpt() {
    return new Wpt();
  }

  public Rte createRte() {
    return new Rte();
  }

  public Trk createTrk() {
    return new Trk();
  }

  public Trkseg createTrkseg() {
    return new Trkseg();
  }

  public Trkpt createTrkpt() {
    return new Trkpt();
  }

  public Rtept createRtept() {
    return new Rtept();
  }
}
