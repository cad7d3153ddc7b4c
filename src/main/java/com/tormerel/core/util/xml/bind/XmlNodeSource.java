package com.tormerel.core.util.xml.bind;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import org.w3c.dom.Node;

/**
 * Source XML as DOM node to be used for JAXB unmarshalling.
 * 
 * 
 */
public class XmlNodeSource extends XmlSource {
  /**
   * When given, one collector gathers the events of every attempt on this node, including the
   * schema-less retry.
   */
  private ValidationEventCollector cachedEventHandler;
  private Node node;

  public XmlNodeSource(JAXBContext jaxbContext, Node node, ValidationEventCollector cachedEventHandler) {
    super(jaxbContext);
    this.node = node;
    this.cachedEventHandler = cachedEventHandler;
  }

  @Override
  public ValidationEventCollector createEventHandler() {
    // Reuse the given event handler; create one only if none was given.
    if (cachedEventHandler == null) {
      cachedEventHandler = super.createEventHandler();
    }
    return cachedEventHandler;
  }

  @Override
  public void unmarshalWith(Unmarshaller unmarshaller) throws JAXBException {
    // Reads the DOM node directly, so a byte order mark or encoding problem cannot arise here.
    unmarshaller.unmarshal(node);
  }
}
