/*
 * Reduces success and error counts to a multi-edit status: successes with errors give partial
 * success, successes alone give success, and zero successes give no success whatever the error
 * count.
 */
package com.tormerel.functions.controller.edit.result;

import com.tormerel.comm.beans.wocomm_cs.Success_Multiedit_List;

class EditStatus {

  private EditStatus() {}

  static Success_Multiedit_List toSuccessStatus(int numberOfSuccesses, int numberOfErrors) {
    if (numberOfSuccesses > 0) {
      if (numberOfErrors > 0) {
        return Success_Multiedit_List.PARTIAL___SUCCESS;
      } else {
        return Success_Multiedit_List.SUCCESS;
      }
    } else {
      return Success_Multiedit_List.NO___SUCCESS;
    }

  }

}
