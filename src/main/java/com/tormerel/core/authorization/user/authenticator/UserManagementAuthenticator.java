/*
 * Authenticates a user against the user-management store with the name and password from the
 * request, then applies account rules in order: a first-login password change, account expiry, a
 * start time not yet reached, unconfirmed self-registration and password expiry. The first three
 * throw client errors that carry a code, and the timed ones also carry a day count. The other
 * failures return empty after adjusting the request. Only a request that passes every check is
 * activated and wrapped in a non-trusted user.
 */
package com.tormerel.core.authorization.user.authenticator;

import at.co.synergis.usermgmt.itf.IUserLogin;

import com.tormerel.core.authorization.request.AuthorizationRequest;
import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.authorization.user.UserFactory;
import com.tormerel.core.authorization.usermgmt.UserManager;
import com.tormerel.core.config.appli.USERMANAGEMENT_Config;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;

import java.util.Date;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class UserManagementAuthenticator implements UserAuthenticator {

    private static final Logger log = Logs.USER;

    @Override
    public Optional<AuthorizedUser> authenticate(String userName, AuthorizationRequest currentRequest) {
        // A null login covers both rejected credentials and any exception raised during the
        // lookup.
        IUserLogin login = lookupLogin(currentRequest);
        if (login == null) {
            if (log.isEnabledFor(Level.WARN)) {
                log.warn("Authenticating / Authorizing 'UM 'user '" + currentRequest.getUserName() + "' failed");
            }
            currentRequest.logout();
            return Optional.empty();
        }

        if (login.isFirstLogin() && UserManager.isChangePasswordOnNewUser()) {
            String s = "This is the first login of the user '" + login.getUserName() + "': password must be changed";
            // This is thrown rather than returned, so the caller receives the UM_USER_FIRST_LOGIN
            // code together with the user name.
            throw new UncheckedException(s, null, CLIENT_ERROR_CODE.UM_USER_FIRST_LOGIN, login.getUserName());
        }

        Long expirationTimestamp =  login.getExpirationTimestamp();
        // The expiry is stored on the request before any check, so it is set even when a later
        // rule rejects the user.
        currentRequest.setExpiry(expirationTimestamp);

        USERMANAGEMENT_Config asc = UserManager.getInstance().getConfig();

        // getTime() / 1000 is integer division on a long, so this holds whole epoch seconds; for
        // example, 1700 ms gives 1.0.
        final double currentTimestamp = new Date().getTime() / 1000;
        // Expiry is enforced only when the warning option is on, and a null or 0 timestamp means
        // no expiry.
        if (asc.isUser_Expire_Warning() && expirationTimestamp != null && expirationTimestamp != 0) {

            // Check timeframe
            checkValidFrom(currentRequest, asc, expirationTimestamp, currentTimestamp, "user account expired", CLIENT_ERROR_CODE.USER_EXPIRED);
        }


        // Throws USER_IN_FUTURE when the password timestamp lies after the current time.
        checkValidFrom(currentRequest, asc, currentTimestamp, login.getPasswordTimestamp(), "user account will be available after", CLIENT_ERROR_CODE.USER_IN_FUTURE);

        // Refuse self registered user whose registration is not yet confirmed
        if (login.isRequiresSelfregistrationConfirmation()) {
            if (log.isEnabledFor(Level.DEBUG)) {
                log.debug("Authenticating the 'UM 'user '" + currentRequest.getUserName() + "' failed. Self registered User email configuration is missing!");
            }
            currentRequest.setReadOnly(true);
            return Optional.empty();
        }

        // Check for password expiry
        float daysUntilExpiry = UserManager.getInstance().getDaysUntilPasswordExpiry(login);
        // Any positive value rejects the login, and the request is flagged via setFromSso before
        // the empty result.
        if (daysUntilExpiry > 0F) {
            if (log.isEnabledFor(Level.WARN)) {
                log.warn("Authenticating the 'UM 'user '" + currentRequest.getUserName() + "' failed. Password expired " + daysUntilExpiry + " days before and must be changed!");
            }
            currentRequest.setFromSso(true);
            return Optional.empty();
        }

        if (log.isDebugEnabled()) {
            log.debug("'UM' user '" + currentRequest.getUserName() + "' successfully authenticated / authorized using 'non-trusted' mode");
        }
        currentRequest.activate();
        return Optional.of(UserFactory.createUser(false, login, currentRequest));
    }

    /**
     * Throws when days1 < days2 and reports the gap in days, rounded up: a gap of 90000 seconds
     * gives ceil(1.04) = 2. The configured email address, or an empty string, is passed along as
     * the description.
     */
    private static void checkValidFrom(AuthorizationRequest currentRequest, USERMANAGEMENT_Config asc, double days1, double days2, String text, CLIENT_ERROR_CODE error) {
        if (days1 < days2) {
            String desc = "";
            String emailAddress = asc.getEmail_Address();
            if (StringUtils.isNotEmpty(emailAddress)) {
                desc = emailAddress;
            }
            int daysComputed = (int) Math.ceil((days2 - days1) / (60.0 * 60.0 * 24.0));
            throw ThrowableUtil.merge(text, null, error, currentRequest.getUserName(), daysComputed, desc);
        }
    }

    private static IUserLogin lookupLogin(AuthorizationRequest authorizedUser) {
        try {
            return UserManager.getInstance().authenticate(authorizedUser.getUserName(), authorizedUser.getPassword());
        } catch (Exception e) {
            log.error(e);
        }
        return null;
    }


}
