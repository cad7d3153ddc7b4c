/*
 * Builds a result header and gives the field name assigned in that header to a column or an
 * external application.
 */
package com.tormerel.result.header;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Result_Header;
import com.tormerel.functions.impl.ConfigurableColumn;
import com.tormerel.functions.impl.externalapp2.ExternalAppBase;

public interface HeaderSource {

  Type_Gui5_Result_Header createHeader();

  String fieldName(ConfigurableColumn<?> column);

  String extappFieldName(ExternalAppBase<?, ?> externalApp);
}
