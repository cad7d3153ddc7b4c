/*
 * Builds a LoginOutcome for a request and its call parameters. The request is set first, so its
 * login handler exists before authentication is stored, and callers see only the interface.
 */
package com.tormerel.core.login;

import com.tormerel.core.authentication.LoginOutcome;
import com.tormerel.core.connectivity.external.CallParameters;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;

public class LoginFactory {
    private LoginFactory() {
    }

    public static LoginOutcome create(IHttpRequestWrapper request, CallParameters authentication) {
        return new LoginBuilder().setRequest(request).setAuthentication(authentication);
    }

}
