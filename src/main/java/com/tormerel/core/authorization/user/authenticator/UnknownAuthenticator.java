/*
 * Acts as the fallback for an unrecognised authentication type: every call logs an error to the
 * user log and returns empty.
 */
package com.tormerel.core.authorization.user.authenticator;

import com.tormerel.core.authorization.request.AuthorizationRequest;
import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.util.logging.Logs;

import java.util.Optional;

import org.apache.log4j.Logger;

public class UnknownAuthenticator implements UserAuthenticator {

    private static final Logger log = Logs.USER;

    @Override
    public Optional<AuthorizedUser> authenticate(String userName, AuthorizationRequest currentRequest) {
        // The message embeds this object's toString, not the requested user name.
        log.error("Unknown authentication type configured '" + this + "'. User could not be authorized");
        return Optional.empty();
    }

}
