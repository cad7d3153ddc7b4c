/*
 * Treats an exception as an authorization failure when it is, or is directly caused by, an
 * AuthenticationFailedException, when its message contains "GWM_0003", or when it is a
 * CredentialsMissingException.
 */
package com.tormerel.rest.exception;

import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.net.auth.AuthenticationFailedException;
import com.tormerel.functions.geoserver.agsrest.operation.exception.CredentialsMissingException;

import java.util.function.Predicate;

class UnauthorizedResponsePredicate implements Predicate<UncheckedException>{

    @Override
    public boolean test(UncheckedException uncheckedException) {
        return isUnauthorized(uncheckedException) || uncheckedException instanceof CredentialsMissingException;
    }

    private static boolean isUnauthorized(UncheckedException ex) {
        // Only the direct cause is checked, not deeper ones, and the message test runs only after
        // both type checks fail.
        return ex instanceof AuthenticationFailedException || ex.getCause() instanceof AuthenticationFailedException || hasAuthorizationErrorMessage(ex);
    }

    private static boolean hasAuthorizationErrorMessage(Exception ex) {
        return ex.getMessage().contains("GWM_0003");
    }
}
