/*
 * Unmarshals from a caller-supplied, already opened input stream, which this class never closes,
 * leaving the stream's lifetime to the caller.
 */
package com.tormerel.core.util.xml.bind;

import java.io.InputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

/**
 * Source XML stream that has already been opened.
 * 
 * 
 */
public class XmlStreamSource extends XmlSource {
  private final InputStream stream;

  public XmlStreamSource(JAXBContext jaxbContext, InputStream stream) {
    super(jaxbContext);
    this.stream = stream;
  }

  @Override
  public void unmarshalWith(Unmarshaller unmarshaller) throws JAXBException {
    unmarshaller.unmarshal(stream);
  }
}
