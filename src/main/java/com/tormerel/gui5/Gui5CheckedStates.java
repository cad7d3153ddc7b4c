/*
 * Maps a nullable Boolean onto the three checked states: null gives DISABLED, true ENABLED___ON
 * and false ENABLED___OFF.
 */
package com.tormerel.gui5;

import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Checked_State;

public class Gui5CheckedStates {

  private Gui5CheckedStates() {
  }

  public static Enum_Gui5_Checked_State toCheckedState(Boolean checked) {
    if (checked == null) {
      return Enum_Gui5_Checked_State.DISABLED;
    } else {
      return checked ? Enum_Gui5_Checked_State.ENABLED___ON : Enum_Gui5_Checked_State.ENABLED___OFF;
    }
  }
}
