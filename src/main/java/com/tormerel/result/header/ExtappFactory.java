/*
 * Creates the client-side extapp description for one configured external application when header
 * fields are built.
 */
package com.tormerel.result.header;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Result_Header_Field_Extapp;
import com.tormerel.functions.impl.externalapp2.ExternalAppBase;

interface ExtappFactory {

  Type_Gui5_Result_Header_Field_Extapp createExtapp(ExternalAppBase<?, ?> externalApp);
}
