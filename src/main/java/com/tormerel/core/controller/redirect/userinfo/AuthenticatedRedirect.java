package com.tormerel.core.controller.redirect.userinfo;

import com.tormerel.core.authorization.usermgmt.UserManagement;
import com.tormerel.core.controller.redirect.ServletRedirectRequest;

import javax.servlet.http.HttpServletRequest;

/**
 * Redirect request that carries the current user's identity as headers and parameters.
 */
public class AuthenticatedRedirect extends ServletRedirectRequest {

    public AuthenticatedRedirect(HttpServletRequest request) {
        super(request);
        addDefaultHeaders();
    }

    private void addDefaultHeaders() {
        // User information is attached only when there is a read connection; otherwise the
        // request gets no extra defaults.
        if (UserManagement.hasReadConnection()) {
            addRefererHeader();
            addUserHeaders();
        }
    }

    /**
     * Adds a parameter to an outgoing request containing user and session information.
     */
    private void addRefererHeader() {
        new SessionParameters(this).addSessionParameters();
    }

    private void addUserHeaders() {
        new UserHeaders(this).applyAll();
    }
}
