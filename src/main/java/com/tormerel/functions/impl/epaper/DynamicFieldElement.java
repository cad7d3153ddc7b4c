/*
 * Wraps one configured dynamic field as an epaper template element. The constructor copies the
 * technical name, the resolved text and caption, the optional and user-changeable flags, and a
 * protocol field resolver out of the config once; after that the element only reports them.
 * getText gives the technical name, which the export builder uses as the dynamic element id.
 * getValue and renderFor both give the configured text, so the rendered value is the same for
 * every output.
 */
package com.tormerel.functions.impl.epaper;

import com.tormerel.core.config.project.DYNAMIC_FIELD_Config;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.functions.geoserver.agsrest.map.tool.epaper.DynamicField;
import com.tormerel.functions.geoserver.export.ElementTypeMapping;
import com.tormerel.functions.geoserver.export.ValuedPrintElement;
import com.tormerel.functions.impl.epaper.protocol.ProtocolFieldResolver;
import com.tormerel.functions.impl.output.OutputSpec;

public class DynamicFieldElement implements ValuedPrintElement, EpaperTemplateElement {
  private final String technicalName;
  private final String textElement;
  private final String caption;
  private final boolean optional;
  private final boolean userChangeable;
  private final int maxLength;
  private ElementTypeMapping style;
  private final ProtocolFieldResolver protocolField;

  public DynamicFieldElement(final DYNAMIC_FIELD_Config config, final ElementTypeMapping style) {
    this.technicalName = config.getTechnical_Name_Field();
    // Text and caption are resolved through ResourceLookup here at construction, so every later
    // read returns the same string.
    this.textElement = ResourceLookup.getDefaultValue(config.getTextelement_Field());
    this.caption = ResourceLookup.getDefaultValue(config.getDynamic_Field_Caption());
    this.optional = config.isOptional();
    this.userChangeable = config.isUser_Changeable();
    // The order reported by getOrder is this fixed default length (30), not a configured position.
    this.maxLength = DynamicField.DEFAULT_MAX_LENGTH;
    this.protocolField = ProtocolFieldResolver.fromDynamicField(config);
    this.style = style;
  }

  @Override
  public ProtocolFieldResolver getProtocolField() {
    return this.protocolField;
  }
  

  @Override
  public ElementTypeMapping getTypeMapping() {
    return style;
  }
  
  @Override
  public String getText() {
    return this.technicalName;
  }

  @Override
  public <D extends OutputSpec> String renderFor(final D output) {
    return this.textElement;
  }

  @Override
  public String getValue() {
    return this.textElement;
  }

  @Override
  public int getOrder() {
    return this.maxLength;
  }

  public String getCaption() {
    return caption;
  }

  public boolean isOptional() {
    return optional;
  }

  public boolean isUserChangeable() {
    return userChangeable;
  }

  /**
   * The print element type of the field, as {@link #getTypeMapping()}.
   */
  public ElementTypeMapping getElementType() {
    return getTypeMapping();
  }

}
