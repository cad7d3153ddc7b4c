/*
 * Base for JAXB sources. It builds an unmarshaller from the shared context with the given schema,
 * a validation event collector and the callback's listener, then delegates the actual read to the
 * subclass's unmarshalWith. The validated flag, set through markValidated, is passed to each new
 * event collector.
 */
package com.tormerel.core.util.xml.bind;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.validation.Schema;

/**
 * Source of XML to be parsed using JAXB binding.
 * 
 * 
 */
public abstract class XmlSource implements XmlSourceContract {
  private final JAXBContext jaxbContext;
  private boolean validated;

  protected XmlSource(JAXBContext jaxbContext) {
    this.jaxbContext = jaxbContext;
  }

  @Override
  public ValidationEventCollector createEventHandler() {
    return new ValidationEventCollector(isValidated());
  }

  @Override
  public void markValidated() {
    this.validated = true;
  }

  @Override
  public boolean isValidated() {
    return validated;
  }

  @Override
  public void unmarshalWithSchema(Schema schema, XmlUnmarshallCallback callback) throws JAXBException {

    // Use the class loader of the JAXB API as context class loader while unmarshalling.
    Thread thread = Thread.currentThread();
    ClassLoader cl = thread.getContextClassLoader();
    try {
      // The finally block restores the previous context class loader even when unmarshalling
      // throws.
      thread.setContextClassLoader(Unmarshaller.class.getClassLoader());
      unmarshalWith(createUnmarshaller(schema, callback));
    }
    finally {
      thread.setContextClassLoader(cl);
    }
  }

  private Unmarshaller createUnmarshaller(Schema schema, XmlUnmarshallCallback callback) throws JAXBException {
    Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
    // A null schema turns schema validation off for this unmarshaller.
    unmarshaller.setSchema(schema);
    unmarshaller.setEventHandler(createEventHandler());
    unmarshaller.setListener(callback.getListener());
    return unmarshaller;
  }

}
