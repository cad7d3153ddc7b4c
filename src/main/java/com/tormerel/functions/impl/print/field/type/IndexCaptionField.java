/*
 * Caption print field that renders its text through the base field only for multi-series layouts
 * and returns an empty string otherwise.
 */
package com.tormerel.functions.impl.print.field.type;

import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.functions.geoserver.export.PrintCaption;
import com.tormerel.functions.impl.output.OutputSpec;
import com.tormerel.functions.impl.print.field.PrintField;
import com.tormerel.functions.impl.print.pages.PrintLayoutBuilder;

public class IndexCaptionField extends BasePrintField
{

  public static final String CAPTION_KEY = "syn_index_caption";
  
  public IndexCaptionField(PrintField printField, RESOURCE_BUNDLE bundle, String text, PrintCaption caption)
  {
    super(printField, bundle, text, caption);
  }

  @Override
  public  <D extends OutputSpec> String renderValueFor(D builder)
  {
    String result = "";
    
    // The builder is cast to PrintLayoutBuilder, so any other OutputSpec passed here fails with a
    // ClassCastException.
    if (((PrintLayoutBuilder) builder).isMultiSeries())
    {
      result = super.renderValueFor(builder);
    }
    return result;
  }
  
}
