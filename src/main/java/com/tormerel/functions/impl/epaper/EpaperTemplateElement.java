/*
 * Common contract for epaper template elements: EpaperOptions plus the protocol resolver that the
 * export builder hands each rendered value to.
 */
package com.tormerel.functions.impl.epaper;

import com.tormerel.functions.geoserver.epaper.EpaperOptions;
import com.tormerel.functions.geoserver.export.ElementTypeMapping;
import com.tormerel.functions.geoserver.export.ValuedPrintElement;
import com.tormerel.functions.impl.epaper.protocol.ProtocolFieldResolver;

public interface EpaperTemplateElement extends EpaperOptions {

  ProtocolFieldResolver getProtocolField();

  /**
   * Returns the value only for elements that also implement ValuedPrintElement, such as
   * DynamicFieldElement; for any other element the label is null.
   */
  default String getLabel() {
    if(this instanceof ValuedPrintElement) {
      return ((ValuedPrintElement)this).getValue();
    }
    
    return null;
  }

  /**
   * The element type of the field; same as {@link #getTypeMapping()}.
   */
  default ElementTypeMapping getElementMapping() {
    return getTypeMapping();
  }
}
