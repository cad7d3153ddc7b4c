/*
 * Decides for each request whether the user may go on without accepting the terms of use, and
 * throws a client error when acceptance is still needed. checkTermsOfUse runs a chain of early
 * exits. Most of them mark the AuthorizedUser as overridden, so later checks on the same object
 * return at once. An acceptance sent with the call is stored through UserManager before the user
 * is marked.
 */
package com.tormerel.core.controller.defaultone;

import at.co.synergis.usermgmt.itf.IUserLogin;

import com.tormerel.core.authorization.login.AuthorizedUser;
import com.tormerel.core.authorization.usermgmt.UserManager;
import com.tormerel.core.connectivity.external.CallParameters;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.date.DateFormatHelper;

import java.time.Instant;
import java.time.LocalDateTime;

import org.apache.commons.lang3.StringUtils;

public class TermsOfUseChecker {

   private TermsOfUseChecker() {
      // utility class, hidden constructor
   }

   /**
    * Order matters: the accepted flag in the call is honoured before the username and the stored
    * login are looked at. A user with no recorded acceptance can therefore pass by accepting in
    * this request.
    */
   public static void checkTermsOfUse( final CallParameters callParameters, final AuthorizedUser authorizedUser ) {
      if ( authorizedUser.isOverridden() ) {
         return;
      }
      if ( !UserManager.isTermsOfUseEnabled() ) {
         authorizedUser.setOverridden();
         return;
      }
      if ( callParameters.isTermsOfUseAccepted() ) {
         updateTermsState( authorizedUser );
         return;
      }
      if ( StringUtils.isEmpty( authorizedUser.getUserName() ) ) {
         authorizedUser.setOverridden();
         return;
      }
      final IUserLogin oUserLogin;
      // A failed lookup returns without marking the user, so the check is repeated on the next
      // call. A missing login does mark the user as overridden.
      try {
         oUserLogin = UserManager.getInstance().getLogin( authorizedUser.getUserName() );
         if ( oUserLogin == null ) {
            authorizedUser.setOverridden();
            return;
         }
      } catch (final Exception e) {
         // the login could not be looked up, skip the check
         return;
      }
      // The user passes only when a terms date is set and the stored acceptance is strictly later.
      // A null date or an equal time falls through to the exception.
      final LocalDateTime termsOfUseVersion = UserManager.getTermsOfUseDate();
      if ( termsOfUseVersion != null && termsOfUseVersion.isBefore( toAcceptanceTime( oUserLogin ) ) ) {
         authorizedUser.setOverridden();
         return;
      }
      throw new UncheckedException( "Terms of use must be accepted",
                                    null, CLIENT_ERROR_CODE.UM_TERMS_OF_USE_NEED_ACCEPTANCE,
                                    authorizedUser.getUserName() );
   }

   /**
    * Anonymous or already overridden users are only marked; they are not recorded as having
    * accepted.
    */
   private static void updateTermsState( final AuthorizedUser authorizedUser ) {
      if ( !authorizedUser.isAnonymousOrOverridden() ) {
         UserManager.getInstance().acceptTermsOfUse( authorizedUser );
      }
      authorizedUser.setOverridden();
   }

   /**
    * Reads the stored acceptance as epoch seconds in UTC. Null, 0 or negative values map to
    * LocalDateTime.MIN, and no terms date is before that, so such users must accept.
    */
   private static LocalDateTime toAcceptanceTime( final IUserLogin userLogin ) {
      final Long tou = userLogin.getTermsOfUseAcceptanceTimestamp();
      if ( tou == null || tou <= 0 ) {
         return LocalDateTime.MIN;
      }
      return LocalDateTime.ofInstant( Instant.ofEpochSecond( tou ), DateFormatHelper.UTC_ZONE_ID );
   }
}
