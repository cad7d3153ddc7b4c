/*
 * Print field that renders, as an output resource URL, a ScaleBarRenderer image including scale
 * text, sized to the field's width and height cast to int, so 120.7 by 80.2 becomes 120 by 80.
 */
package com.tormerel.functions.impl.print.field.type;

import com.tormerel.core.util.output.OutputResourceUrl;
import com.tormerel.functions.impl.scalebar.ScaleBarRenderer;
import com.tormerel.functions.impl.output.OutputSpec;
import com.tormerel.functions.impl.print.field.PrintField;
import com.tormerel.functions.impl.print.pages.PrintLayoutBuilder;

public class MapThumbnailField extends BasePrintField
{
  
  public MapThumbnailField(PrintField printField)
  {
    super(printField, null, null, null);
  }
  
  @Override
  public <D extends OutputSpec> String renderValueFor(D builder)
  {
    return OutputResourceUrl.getUrl(ScaleBarRenderer.createScaleBar((int) getWidth(), (int) getHeight(), (PrintLayoutBuilder) builder));
  }

}
