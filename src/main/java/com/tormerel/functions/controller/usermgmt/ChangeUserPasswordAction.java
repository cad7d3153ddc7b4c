/*
 * Changes the password of the current login session's user after checking the trimmed old password
 * against the one stored in that session.
 */
package com.tormerel.functions.controller.usermgmt;

import com.tormerel.comm.beans.wocomm_cs.CHANGE_PASSWORD_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.authorization.login.LoginSessions;
import com.tormerel.core.authorization.usermgmt.UserManager;
import com.tormerel.core.security.credentials.encrypted.Passwords;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.functions.controller.AbstractRequestHandler;

/**
 * Extends AbstractRequestHandler directly, so unlike AuthorizedAction subclasses, no session-user
 * check runs at construction.
 */
public class ChangeUserPasswordAction extends AbstractRequestHandler {

  public void changeUserPassword(CHANGE_PASSWORD_Client request, RES_Client response) {
    if (matchesOldPassword(request)) {
      UserManager.getInstance().changePassword(Passwords.of(request.getNewpassword().trim()), LoginSessions.getCurrent());
    } else {
      CLIENT_ERROR_CODE error = CLIENT_ERROR_CODE.UM_PASSWORD_CAN_NOT_BE_CHANGED;
      // A wrong old password only sets UM_PASSWORD_CAN_NOT_BE_CHANGED as the session's user
      // message; nothing is thrown and the response is left unchanged.
      StatusTracker.getInstanceFromSession().setUserMessage(error);
    }
  }

  private static boolean matchesOldPassword(CHANGE_PASSWORD_Client request) {
    // Compares Passwords values with equals after trimming, so an old password typed with
    // surrounding spaces still matches.
    return LoginSessions.getCurrent().getPassword().equals(Passwords.of(request.getOldpassword().trim()));
  }

  @Override
  public void process(Request request, RES_Client response) {
    changeUserPassword((CHANGE_PASSWORD_Client)request, response);
  }
  
}
