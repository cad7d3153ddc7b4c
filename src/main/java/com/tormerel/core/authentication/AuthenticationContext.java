/*
 * Bundles a request wrapper, call parameters and a role list into one value, so the PVP
 * authenticator can hand them to its authorization check as a single argument.
 */
package com.tormerel.core.authentication;

import com.tormerel.core.authorization.pvp.AuthRole;
import com.tormerel.core.connectivity.external.CallParameters;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;

import java.util.List;

public class AuthenticationContext
{
    private final IHttpRequestWrapper wrapper;
    private final CallParameters login;
    /**
     * Stored exactly as passed, with no copy and no null check, so later changes the caller makes
     * to the list show through.
     */
    private final List<AuthRole> roles;

    public AuthenticationContext(final IHttpRequestWrapper wrapper, final CallParameters login, final List<AuthRole> roles)
    {
        this.wrapper = wrapper;
        this.login = login;
        this.roles = roles;
    }

    public IHttpRequestWrapper getWrapper()
    {
        return wrapper;
    }

    public CallParameters getLogin()
    {
        return login;
    }

    public List<AuthRole> getRoles()
    {
        return roles;
    }
}
