/*
 * Handles a change-password request for the single administrator password; the new password is
 * stored only if the trimmed old password matches the current one.
 */
package com.tormerel.functions.controller.action;

import com.tormerel.comm.beans.wocomm_cs.CHANGE_PASSWORD_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.security.credentials.AdminPassword;
import com.tormerel.core.security.credentials.encrypted.Passwords;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;

public class ChangePasswordAction extends AuthorizedAction {

  public void changePassword(final CHANGE_PASSWORD_Client request, final RES_Client response) {
    // Both passwords are trimmed, so surrounding spaces never become part of the stored value. A
    // mismatch throws nothing: the password stays unchanged and PASSWORD_CAN_NOT_BE_CHANGED
    // becomes the session's user message.
    if (AdminPassword.getInstance().matchesPassword(Passwords.of(request.getOldpassword().trim()))) {
      AdminPassword.getInstance().setPassword(Passwords.of(request.getNewpassword().trim()));
    } else {
      CLIENT_ERROR_CODE error = CLIENT_ERROR_CODE.PASSWORD_CAN_NOT_BE_CHANGED;
      StatusTracker.getInstanceFromSession().setUserMessage(error);
    }
  }

  @Override
  public void process(final Request request, final RES_Client response) {
    changePassword((CHANGE_PASSWORD_Client)request, response);
  }
}
