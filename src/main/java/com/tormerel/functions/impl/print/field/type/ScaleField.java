/*
 * Numeric print field whose computed value is the scale read from the layout builder's center,
 * handed to NumericPrintField as a double.
 */
package com.tormerel.functions.impl.print.field.type;

import com.tormerel.functions.impl.print.field.PrintField;
import com.tormerel.functions.impl.print.pages.PrintLayoutBuilder;

public class ScaleField extends NumericPrintField
{

  public ScaleField(PrintField printField)
  {
    super(printField);
  }
  
  @Override
  protected double computeValue(PrintLayoutBuilder builder) {
      return builder.getCenter().getScale();
  }
  
  
}
