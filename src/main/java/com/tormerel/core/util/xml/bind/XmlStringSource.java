/*
 * Unmarshals XML held in a string by wrapping it in a new StringReader, so each call reads from
 * the start without byte decoding.
 */
package com.tormerel.core.util.xml.bind;

import java.io.StringReader;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

/**
 * Source XML as string to be used for JAXB unmarshalling.
 * 
 * 
 */
public class XmlStringSource extends XmlSource {
  private String xml;

  public XmlStringSource(JAXBContext jaxbContext, String xml) {
    super(jaxbContext);
    this.xml = xml;
  }

  @Override
  public void unmarshalWith(Unmarshaller unmarshaller) throws JAXBException {
    unmarshaller.unmarshal(new StringReader(xml));
  }
}
