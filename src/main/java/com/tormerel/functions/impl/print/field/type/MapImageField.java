/*
 * Print field that renders, as an output resource URL, an image from ScaleBarRenderer without
 * scale text, sized to the field's width and height truncated to whole numbers; the builder must
 * be a PrintLayoutBuilder.
 */
package com.tormerel.functions.impl.print.field.type;

import com.tormerel.core.util.output.OutputResourceUrl;
import com.tormerel.functions.impl.scalebar.ScaleBarRenderer;
import com.tormerel.functions.impl.output.OutputSpec;
import com.tormerel.functions.impl.print.field.PrintField;
import com.tormerel.functions.impl.print.pages.PrintLayoutBuilder;

public class MapImageField extends BasePrintField
{
  
  public MapImageField(PrintField printField)
  {
    super(printField, null, null, null);
  }
  
  @Override
  public <D extends OutputSpec> String renderValueFor(D builder)
  {    
    return OutputResourceUrl.getUrl(ScaleBarRenderer.createScaleBarWithoutScaleText((int) getWidth(), (int) getHeight(), (PrintLayoutBuilder) builder));
  }

}
