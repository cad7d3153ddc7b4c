/*
 * Contract for anything that supplies the header and body of a GUI query result.
 */
package com.tormerel.result.builder;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Result_Body;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Result_Header;

public interface ResultBuilder {

    Type_Gui5_Result_Header getHeader();

    Type_Gui5_Result_Body getBody();

}
