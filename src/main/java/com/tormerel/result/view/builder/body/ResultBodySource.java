/*
 * Supplies the body of a GUI query result, records included.
 */
package com.tormerel.result.view.builder.body;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Result_Body;

public interface ResultBodySource {
    Type_Gui5_Result_Body getBody();
}
