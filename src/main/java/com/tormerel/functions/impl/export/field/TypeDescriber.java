/*
 * Sets the element's "type" attribute to the label ServiceTypeNamer computes for the service.
 */
package com.tormerel.functions.impl.export.field;

import com.tormerel.comm.xml.AnyElement;
import com.tormerel.functions.geoserver.GisService;

class TypeDescriber extends AbstractAttributeWriter {

  TypeDescriber(final GisService<?> source) {
    super(source);
  }

  @Override
  public void write(final AnyElement serviceElement) {
    log("Type...");
    serviceElement.setAttribute("type", new ServiceTypeNamer().setService(source).getTypeName());
  }
}
