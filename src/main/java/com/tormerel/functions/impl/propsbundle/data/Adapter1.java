/*
 * JAXB adapter that converts values to and from their String.valueOf form in both directions, so
 * unmarshalled attributes stay strings.
 */
package com.tormerel.functions.impl.propsbundle.data;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class Adapter1 extends XmlAdapter<String, Object> {


  @Override
  public Object unmarshal(final String value) {
    return (String.valueOf(value));
  }

  @Override
  public String marshal(final Object value) {
    return (String.valueOf(value));
  }

}
