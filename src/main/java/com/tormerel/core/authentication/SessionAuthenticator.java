/*
 * Session-based login handler that requests no roles and never redirects; its role step only hands
 * the request and authorized user to NTLM user-switch handling.
 */
package com.tormerel.core.authentication;

import com.tormerel.core.authorization.login.AuthorizedUser;
import com.tormerel.core.authorization.pvp.AuthRole;
import com.tormerel.core.connectivity.external.CallParameters;
import com.tormerel.core.modelandview.redirect.RedirectView;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

class SessionAuthenticator extends AbstractUserLoginHandler
{
    protected SessionAuthenticator(final IHttpRequestWrapper servletRequest)
    {
        super(servletRequest);
    }

    @Override
    void authorizeRoles(
            final IHttpRequestWrapper servletRequest,
            final CallParameters userLogin,
            final List<AuthRole> authorizedRoles, final AuthorizedUser authorizedUser)
    {
        // The passed roles and call parameters are ignored; only the request and the authorized
        // user reach the NTLM user-switch handling.
        NtlmAuthentication.handleUserSwitch(servletRequest, authorizedUser);
    }

    @Override
    protected List<AuthRole> getRequestedRoles(
            final IHttpRequestWrapper servletRequest,
            CallParameters userLogin)
    {
        // With no roles requested, any role change comes from the user-switch handling alone.
        return Collections.emptyList();
    }

    @Override
    public Optional<RedirectView> authenticate(
            final IHttpRequestWrapper servletRequest,
            final CallParameters userLogin)
    {
        // An empty Optional signals that no redirect is needed.
        return Optional.empty();
    }
}
