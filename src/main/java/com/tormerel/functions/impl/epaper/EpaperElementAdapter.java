/*
 * Lets plain EpaperOptions sit in a template's element list by forwarding text, rendering, type
 * mapping and order to the wrapped options.
 */
package com.tormerel.functions.impl.epaper;

import com.tormerel.functions.geoserver.epaper.EpaperOptions;
import com.tormerel.functions.geoserver.export.ElementTypeMapping;
import com.tormerel.functions.impl.epaper.protocol.ProtocolFieldResolver;
import com.tormerel.functions.impl.output.OutputSpec;

public class EpaperElementAdapter implements EpaperTemplateElement {

  private final EpaperOptions source;
  
  public EpaperElementAdapter(EpaperOptions check) {
    this.source = check;
  }
  
  /**
   * Returns the shared EMPTY resolver, because the wrapped options carry no protocol field of
   * their own.
   */
  @Override
  public ProtocolFieldResolver getProtocolField() {
    return ProtocolFieldResolver.EMPTY;
  }

  @Override
  public String getText() {
    return this.source.getText();
  }

  /**
   * Rendering is delegated with the same output; getLabel gives null here because this class is
   * not a ValuedPrintElement.
   */
  @Override
  public <D extends OutputSpec> String renderFor(D output) {
    return this.source.renderFor(output);
  }

  @Override
  public ElementTypeMapping getTypeMapping() {
    return this.source.getTypeMapping();
  }

  @Override
  public int getOrder() {
    return this.source.getOrder();
  }

  /**
   * The print element type of the wrapped options, as {@link #getTypeMapping()}.
   */
  public ElementTypeMapping getElementType() {
    return getTypeMapping();
  }

}
