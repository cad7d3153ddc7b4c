package com.tormerel.core.util.xml.bind;

import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.validation.Schema;

/**
 * Defines supported unmarshalling actions for different XML sources.
 * 
 * 
 */
public interface XmlSourceContract {
  /**
   * To be called to validate XML source.
   */
  void markValidated();

  /**
   * @return true if it is predefined that the source should be validated
   */
  boolean isValidated();

  /**
   * @return create error handler to be assigned to {@link Unmarshaller}
   */
  ValidationEventCollector createEventHandler();

  /**
   * This method sets needed context classloader and creates unmarshaller. Use this method as default unmarshalling
   * method.
   * 
   * @param schema
   *          to be applied to unmarshaller
   * @param callback
   *          to be used to process unmarshalled results
   * @throws JAXBException
   *           if unmarshalling fails
   */
  void unmarshalWithSchema(Schema schema, XmlUnmarshallCallback callback) throws JAXBException;

  /**
   * This method shall provide a way to take a pre-defined {@link Unmarshaller} and perform unmarshalling.
   */
  void unmarshalWith(Unmarshaller unmarshaller) throws JAXBException;
}
