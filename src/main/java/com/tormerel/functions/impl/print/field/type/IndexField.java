/*
 * Hidden print field under the syn_index key, rendering exactly like HiddenProjectField with no
 * added behaviour.
 */
package com.tormerel.functions.impl.print.field.type;

import com.tormerel.functions.impl.print.field.PrintField;

public class IndexField extends HiddenProjectField
{

  public static final String INDEX_KEY = "syn_index";
  
  public IndexField(PrintField printField)
  {
    super(printField);
  }

}
