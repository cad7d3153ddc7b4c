/*
 * Runs one login attempt for an AuthorizedUser and, when it fails, picks the response to send
 * back. authenticate first logs the user's activity and applies any requested password change,
 * then asks UserResolver to resolve the credential hash. A null result hands control to
 * resolveLoginResult, which reports the failure to the current session for users not bound to a
 * session and then returns a plain-text answer, a redirect or a session error view, or throws. A
 * null return from authenticate means the caller needs no view, and the finally block always tags
 * the log context for users not bound to a session.
 */
package com.tormerel.core.controller.defaultone;

import com.tormerel.core.authorization.login.AuthorizedUser;
import com.tormerel.core.authorization.login.AuthorizedUserPredicates;
import com.tormerel.core.authorization.user.UserResolver;
import com.tormerel.core.authorization.usermgmt.UserManager;
import com.tormerel.core.result.BatchResult;
import com.tormerel.core.client.gui.GuiRequests;
import com.tormerel.core.connectivity.EServerAction;
import com.tormerel.core.connectivity.error.ErrorReportFactory;
import com.tormerel.core.controller.CommonController;
import com.tormerel.core.controller.SessionErrorModelAndView;
import com.tormerel.core.controller.jsp.EJsp;
import com.tormerel.core.modelandview.ModelAndViewHolder;
import com.tormerel.core.modelandview.ViewFactory;
import com.tormerel.core.sessionmanagement.subsession.SessionFactory;
import com.tormerel.core.thread.LogContext;
import com.tormerel.core.thread.LogContextKey;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.http.servlet.ResponseWrapper2;

final class LoginHandler {

   private LoginHandler() {
      // utility class, hidden constructor
   }

   /**
    * Both setup steps run on every call, before resolution and whatever its outcome. Exceptions
    * from any step, including the one thrown by redirectForLoginState, propagate to the caller
    * once the finally block has run.
    */
   static ModelAndViewHolder authenticate( final IHttpRequestWrapper request,
                                           final ResponseWrapper2 response,
                                           final String base64CredentialHash,
                                           final boolean sessionStartFailed,
                                           final AuthorizedUser authorizedUser ) {
      try {
         clearLoginState( authorizedUser );
         recordLogin( request, authorizedUser );
         // a resolved user means the login succeeded and no view is needed
         if ( UserResolver.resolve( base64CredentialHash, authorizedUser ) == null ) {
            return resolveLoginResult( request, response, sessionStartFailed, authorizedUser );
         }
         return null;
      } finally {
         // Runs on success, on failure and when an exception is thrown, so the server-login action
         // is recorded in the log context for every attempt by a user not bound to a session.
         if ( !authorizedUser.isSessionBound() ) {
            LogContext.setValue( LogContextKey.ACTION, EServerAction.SERVER_LOGIN.name() );
         }
      }
   }

   /**
    * The checks run in a fixed order: failure report first (unbound users only), then batch-admin
    * users get plain text, requests other than synadmin are redirected by login state, and
    * synadmin requests get a session error view if the session start failed or the synadmin login
    * page otherwise.
    */
   private static ModelAndViewHolder resolveLoginResult( final IHttpRequestWrapper request,
                                                         final ResponseWrapper2 response,
                                                         final boolean sessionStartFailed,
                                                         final AuthorizedUser authorizedUser ) {
      if ( !authorizedUser.isSessionBound() ) {
         // The error is built and logged to the current session, not thrown. An admin user gives
         // "Login failed for the administrator"; a user named user1 gives "Login failed with the
         // username 'user1'".
         ErrorReportFactory.fromException( new UncheckedException(
            "Login failed " //$NON-NLS-1$
            + ( isAdministratorLogin( authorizedUser )
                ? " for the administrator" //$NON-NLS-1$
                : String.format( " with the username '%s'", authorizedUser.getUserName() ) ), null, //$NON-NLS-1$
            loginErrorCode( authorizedUser ), authorizedUser.getUserName() ) )
            .logAndAddToCurrentSession();
      }
      if ( isSpecialLogin( authorizedUser ) ) {
         return createLoginView( authorizedUser );
      }
      if ( !GuiRequests.isSynadminRequest( request ) ) {
         return redirectForLoginState( request, response, authorizedUser );
      }
      if ( sessionStartFailed ) {
         return new SessionErrorModelAndView( SessionFactory.getEmptySession() );
      }
      return CommonController.getRedirect( EJsp.SYNADMIN_LOGIN, request, response );
   }

   /**
    * The checks run in priority order, so a user who is both from SSO and read-only gets
    * LOGIN_PASSWORD_EXPIRED; any other user gets LOGIN_FAILED.
    */
   private static CLIENT_ERROR_CODE loginErrorCode( final AuthorizedUser authorizedUser ) {
      if ( authorizedUser.isFromSso() ) {
         return CLIENT_ERROR_CODE.LOGIN_PASSWORD_EXPIRED;
      }
      if ( authorizedUser.isReadOnly() ) {
         return CLIENT_ERROR_CODE.UM_REQUIRES_MAIL_CONFIRMATION;
      }
      return CLIENT_ERROR_CODE.LOGIN_FAILED;
   }

   private static boolean isAdministratorLogin( final AuthorizedUser authorizedUser ) {
      return AuthorizedUserPredicates.adminPredicate().test( authorizedUser );
   }

   private static boolean isSpecialLogin( final AuthorizedUser authorizedUser ) {
      return AuthorizedUserPredicates.batchAdminPredicate().test( authorizedUser );
   }

   /**
    * An inactive user gets the forbidden batch message, an active one the unauthorized message;
    * both are sent as plain text.
    */
   private static ModelAndViewHolder createLoginView( final AuthorizedUser oUser ) {
      if ( !oUser.isActive() ) {
         final BatchResult result = BatchResult.forbidden();
         return ViewFactory.createPlainTextView( result.getMessage() );
      }
      final BatchResult result = BatchResult.unauthorized();
      return ViewFactory.createPlainTextView( result.getMessage() );
   }

   private static ModelAndViewHolder redirectForLoginState( final IHttpRequestWrapper request,
                                                            final ResponseWrapper2 response,
                                                            final AuthorizedUser authorizedUser ) {
      // SSO is checked first, so an inactive SSO user is sent to the password change page. An
      // active user not from SSO falls through to the exception.
      if ( authorizedUser.isFromSso() ) {
         return CommonController.getRedirect( EJsp.LOGIN_PASSWORD_CHANGE, request, response );
      } else if ( !authorizedUser.isActive() ) {
         return CommonController.getRedirect( EJsp.LOGIN, request, response );
      }
      throw new UncheckedException( "Login failed with the username " //$NON-NLS-1$
                                    + authorizedUser.getUserName(),
                                    null, CLIENT_ERROR_CODE.LOGIN_FAILED, authorizedUser.getUserName() );
   }

   private static void clearLoginState( final AuthorizedUser authorizedUser ) {
      authorizedUser.logUserActivity();
   }

   /**
    * Does nothing unless the request asks for a password change.
    */
   private static void recordLogin( final IHttpRequestWrapper request, final AuthorizedUser authorizedUser ) {
      if ( !UserManager.isPasswordChangeRequested( request ) ) {
         return;
      }
      UserManager.getInstance().handlePasswordChange( request, authorizedUser );
   }

}
