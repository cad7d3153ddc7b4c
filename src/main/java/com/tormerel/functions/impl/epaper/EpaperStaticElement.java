/*
 * A fixed template element whose id, value, caption key, type and maximum length are held by the
 * DynamicField base class. It adds only a protocol field resolver, so the export builder can feed
 * its rendered value to the template's protocol like any other template element.
 */
package com.tormerel.functions.impl.epaper;

import com.tormerel.functions.geoserver.export.ElementTypeMapping;
import com.tormerel.comm.beans.epaper.Element_Type;
import com.tormerel.functions.geoserver.agsrest.map.tool.epaper.DynamicField;
import com.tormerel.functions.impl.epaper.protocol.ProtocolFieldResolver;

public class EpaperStaticElement extends DynamicField implements EpaperTemplateElement {
  
  private final ProtocolFieldResolver protocolField;

  public EpaperStaticElement(String fieldId, String fieldValue, String captionKey, Element_Type type, Long maxLength, ProtocolFieldResolver protocolField) {
    super(fieldId, fieldValue, captionKey, type, maxLength);
    this.protocolField = protocolField;
  }

  @Override
  public ProtocolFieldResolver getProtocolField() {
    return this.protocolField;
  }

  /**
   * The print element type of the field, as {@link #getType()}.
   */
  public ElementTypeMapping getElementType() {
    return getType();
  }

}
