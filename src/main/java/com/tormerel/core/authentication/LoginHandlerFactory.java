/*
 * Chooses the login handler for a request in a fixed order. A synadmin GUI request gets the
 * batchadmin handler when the user parameter is exactly batchadmin, and the SynAdmin handler
 * otherwise. A synmonitor controller request gets the batchadmin handler or a LoginAuthenticator.
 * Every other request goes to AuthenticationFactory with the user manager's permission provider.
 */
package com.tormerel.core.authentication;

import com.tormerel.core.authorization.usermgmt.UserManager;
import com.tormerel.core.client.gui.GuiDetector;
import com.tormerel.core.controller.ControllerTypeResolver;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.controller.RequestControllerType;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;

public class LoginHandlerFactory {

  private LoginHandlerFactory() {
  }

  public static AbstractLoginHandler createHandler(final IHttpRequestWrapper request) {
    // The GUI check comes first, so a synadmin request is never routed by the user-management
    // type.
    if (isClientGui(request)) {
      return createDefaultHandler(request);
    }
    if (isSynMonitor(request)) {
      return createFallbackHandler(request);
    }

    final UserManagementType um = currentUserManagementType();
    return AuthenticationFactory.create(request, um);
  }

  private static boolean isSynMonitor(final IHttpRequestWrapper request) {
    return ControllerTypeResolver.resolve(request) == RequestControllerType.synmonitor;
  }

  private static boolean isClientGui(final IHttpRequestWrapper request) {
    return GuiDetector.isSynadminRequest(request);
  }

  private static UserManagementType currentUserManagementType() {
    // Without a user manager instance the type is UNKNOWN, so the factory still gets a value
    // instead of failing.
    if (null == UserManager.getInstance()) {
      return UserManagementType.UNKNOWN;
    }
    return UserManager.getInstance().getPermissionProvider();
  }

  private static AbstractLoginHandler createDefaultHandler(final IHttpRequestWrapper request) {
    final AbstractLoginHandler loginHandler;
    if (isBatchAdmin(request)) {
      loginHandler = createBatchAdminHandler(request);
    } else {
      loginHandler = new SynAdminLoginHandler(request);
    }
    return loginHandler;
  }

  private static boolean isBatchAdmin(final IHttpRequestWrapper request) {
    // Case-sensitive exact match: 'BatchAdmin' or a missing user does not select the batch
    // handler.
    return "batchadmin".equals(request.getParameterValue(PARAM.user));
  }

  private static AbstractLoginHandler createFallbackHandler(final IHttpRequestWrapper request) {
    if (isBatchAdmin(request)) {
      return createBatchAdminHandler(request);
    }
    return new LoginAuthenticator(request);
  }

  private static AbstractLoginHandler createBatchAdminHandler(final IHttpRequestWrapper request) {
    return new BatchAdminLoginHandler(request);
  }

}
