/*
 * Registry that JAXB uses to create GPX 1.1 bound objects. Each method returns a new instance with
 * no values set. List properties start out null and, as the getters of Gpx and TrksegType show,
 * become empty lists on first access.
 */
package com.tormerel.functions.geoserver.gpx.gpx_1_1.config;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

  public ObjectFactory() {
  }

  public Gpx createGpx() {
    return new Gpx();
  }

  public MetadataType createMetadataType() {
    return new MetadataType();
  }

  public WptType createWptType() {
    return new WptType();
  }

  public RteType createRteType() {
    return new RteType();
  }

  public TrkType createTrkType() {
    return new TrkType();
  }

  public ExtensionsType createExtensionsType() {
    return new ExtensionsType();
  }

  public TrksegType createTrksegType() {
    return new TrksegType();
  }

  public CopyrightType createCopyrightType() {
    return new CopyrightType();
  }

  public LinkType createLinkType() {
    return new LinkType();
  }

  public EmailType createEmailType() {
    return new EmailType();
  }

  public PersonType createPersonType() {
    return new PersonType();
  }

  public PtType createPtType() {
    return new PtType();
  }

  public PtsegType createPtsegType() {
    return new PtsegType();
  }

  public BoundsType createBoundsType() {
    return new BoundsType();
  }

}
