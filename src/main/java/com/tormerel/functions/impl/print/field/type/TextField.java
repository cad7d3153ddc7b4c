/*
 * Print field whose value is whatever string was last given to setText, independent of the base
 * field's own text.
 */
package com.tormerel.functions.impl.print.field.type;

import com.tormerel.functions.geoserver.export.ValuedPrintElement;
import com.tormerel.functions.impl.print.field.PrintField;

public class TextField extends BasePrintField implements ValuedPrintElement
{

  private String value;

  public TextField(PrintField printField)
  {
    super(printField, null, null, null);
  }
  
  public void setText(String text) {
      this.value = text;
  }

  @Override
  public String getValue()
  {
    // Null until setText is called.
    return value;
  }

}
