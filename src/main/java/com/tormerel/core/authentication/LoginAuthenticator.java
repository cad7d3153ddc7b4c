/*
 * Login handler that requests no roles and never redirects; its only work is copying the username
 * and password into the authorized user, with session binding turned off when a username exists.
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

class LoginAuthenticator extends AbstractUserLoginHandler
{
    protected LoginAuthenticator(final IHttpRequestWrapper servletRequest)
    {
        super(servletRequest);
    }

    @Override
    void authorizeRoles(
            final IHttpRequestWrapper servletRequest,
            final CallParameters userLogin,
            final List<AuthRole> authorizedRoles, final AuthorizedUser authorizedUser)
    {
        // Binding is disabled only for a non-null username, but the name and password are copied
        // even when they are null.
        if ( getUsername() != null )
        {
            authorizedUser.disableSessionBinding();
        }

        authorizedUser.setUserName(getUsername());
        authorizedUser.setPassword(getPassword());
    }

    @Override
    protected List<AuthRole> getRequestedRoles(
            final IHttpRequestWrapper servletRequest,
            CallParameters userLogin)
    {
        return Collections.emptyList();
    }

    @Override
    public Optional<RedirectView> authenticate(
            final IHttpRequestWrapper servletRequest,
            final CallParameters userLogin)
    {
        // Always succeeds; an empty Optional means no redirect is asked for.
        return Optional.empty();
    }
}
