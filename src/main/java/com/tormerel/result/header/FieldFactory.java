/*
 * Creates result header fields for plain columns and for external applications. It also resolves
 * the field name each one gets, so callers can match values to header fields.
 */
package com.tormerel.result.header;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Result_Header_Field;
import com.tormerel.functions.impl.ConfigurableColumn;
import com.tormerel.functions.impl.externalapp2.ExternalAppBase;

interface FieldFactory {

  Type_Gui5_Result_Header_Field createField(ConfigurableColumn<?> column);

  Type_Gui5_Result_Header_Field createExtappField(ExternalAppBase<?, ?> externalApp,
                                                  String defaultAlias);

  String fieldName(ConfigurableColumn<?> column);

  String extappFieldName(ExternalAppBase<?, ?> externalApp);
}
