/*
 * Authenticates requests that a portal forwards, reading the user id, roles and session headers
 * through UrlUtil.getRequestParameter under attribute names taken from the PVP configuration.
 * authenticate builds an AuthenticationContext with the requested roles and runs
 * checkAuthorization, turning a few error codes into a redirect to the portal URL. authorizeRoles
 * runs the same check again, throws on failure, then fills the AuthorizedUser with headers, the
 * associated login, the name and the roles before activating it. Requested roles come from a
 * RoleResolver chosen by configuration, are filtered against UM groups, and are extended with the
 * UM roles of the resolved user. The user id is resolved again from the request at each step
 * rather than stored between calls.
 */
package com.tormerel.core.authentication;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.login.AuthorizedUser;
import com.tormerel.core.authorization.pvp.AttributeRoleProvider;
import com.tormerel.core.authorization.pvp.AuthRole;
import com.tormerel.core.authorization.pvp.RestrictionHeaderRoleProvider;
import com.tormerel.core.authorization.pvp.RoleResolver;
import com.tormerel.core.authorization.pvp.UmdbRoleCollector;
import com.tormerel.core.config.appli.AUTHENTICATION_PVP_Config;
import com.tormerel.core.config.appli.PORTAL_SESSION_HEADERS_Config;
import com.tormerel.core.config.appli.PORTAL_SESSION_HEADER_Config;
import com.tormerel.core.connectivity.external.CallParameters;
import com.tormerel.core.connectivity.external.RequestCache;
import com.tormerel.core.modelandview.sso.LogoutUrls;
import com.tormerel.core.modelandview.redirect.RedirectView;
import com.tormerel.core.modelandview.redirect.RedirectViews;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.url.UrlUtil;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;

class PvpAuthenticator extends AbstractUserLoginHandler
{
    /**
     * The wrapper is only handed to the base handler; every method below takes the request it
     * works on as an argument.
     */
    protected PvpAuthenticator(final IHttpRequestWrapper servletRequest)
    {
        super(servletRequest);
    }

    /**
     * Returns a redirect only for a missing credential, or for a missing role when the portal
     * session headers are incomplete. Success, a missing UM group, an applicable fallback and any
     * other code (such as the mapwidget variant of the missing role) all return an empty Optional.
     */
    @Override
    public Optional<RedirectView> authenticate(final IHttpRequestWrapper servletRequest, final CallParameters userLogin)
    {
        // getRequestedRoles may query UM for the resolved user, so the roles are fixed before the
        // check reads them.
        final AuthenticationContext context = new AuthenticationContext(servletRequest, userLogin, getRequestedRoles(servletRequest, userLogin));
        final Optional<UncheckedException> exception = checkAuthorization(context);

        if ( exception.isPresent() )
        {
            // When LoginFallback applies, the error is only logged at info level and the method
            // falls through to an empty result.
            if ( !LoginFallback.shouldUseFallback(context.getLogin()) )
            {
                if ( CLIENT_ERROR_CODE.AUTHORIZATION_PORTAL_MISSING_ROLE == exception.get().getCode() )
                {
                    // A complete set of portal session headers suppresses the redirect even though
                    // no role was found.
                    if ( MapUtils.isNotEmpty(getPortalSessionHeaders(servletRequest)) )
                    {
                        return Optional.empty();
                    }

                    // The target is the configured portal URL with the request's parameters
                    // appended through LogoutUrls.appendParametersNormalized.
                    return Optional.of(RedirectViews.clientRedirect(LogoutUrls.appendParametersNormalized(servletRequest, getPvpConfig().getPortal_Url())));
                }
                else if ( CLIENT_ERROR_CODE.UM_GROUP_DOES_NOT_EXIST == exception.get().getCode() )
                {
                    return Optional.empty();
                }
                else if ( CLIENT_ERROR_CODE.AUTHENTICATION_PORTAL_MISSING_CREDENTIAL == exception.get().getCode() )
                {
                    return Optional.of(RedirectViews.clientRedirect(LogoutUrls.appendParametersNormalized(servletRequest, getPvpConfig().getPortal_Url())));
                }
            }
            else
            {
                ThrowableUtil.logInfo(Logs.AUTHORIZATION, "authorization missing (PVP) but fallback applicable, continuing...", exception.get());
            }
        }

        return Optional.empty();
    }

    /**
     * Checks the given roles rather than recomputing them, wraps any check error with
     * ThrowableUtil.wrap and throws it. On success it fills the user in a fixed order: headers,
     * associated login, resolved name, then roles and activation.
     */
    @Override
    void authorizeRoles(
            final IHttpRequestWrapper servletRequest,
            final CallParameters userLogin,
            final List<AuthRole> authorizedRoles, final AuthorizedUser authorizedUser)
    {
        // An authenticated user is left untouched, so calling this again for the same login
        // changes nothing.
        if ( authorizedUser.isAuthenticated() )
        {
            getLogger().debug("PVP authenticatication already done");
            return;
        }

        final AuthenticationContext context = new AuthenticationContext(servletRequest, userLogin, authorizedRoles);
        final Optional<UncheckedException> exception = checkAuthorization(context);

        if ( exception.isPresent() )
        {
            throw ThrowableUtil.wrap("authentication failure (PVP)", exception.get());
        }

        // A non-void user id from the request wins over getUsername(); when both are void no name
        // is set here.
        final Optional<String> userName = resolveUserId(getUserId(servletRequest), getUsername());

        // add headers which the portal forwards into the servlet request
        authorizedUser.setHeaders(getPortalSessionHeaders(servletRequest));

        // Applied before the name and before the anonymous-or-overridden test below.
        AssociatedLogin.getAssociatedLogin(servletRequest, getPvpConfig()).ifPresent(pair -> AssociatedLogin.setLoginFromPair(pair, authorizedUser));

        userName.ifPresent(authorizedUser::setUserName);

        // The anonymous or an overridden login keeps its state: roles are not replaced and activation
        // is skipped.
        if ( authorizedUser.isAnonymousOrOverridden() )
        {
            if ( getLogger().isDebugEnabled() )
            {
                getLogger().debug("PVP authenticatication with anonymous login (" + String.format("%s", authorizedUser.getUserName()) + ")");
            }
        }
        else
        {
            // With Use_Only_Roles the role list is replaced wholesale. When neither a user id nor
            // a username was found, a synthetic name built from these roles is set instead.
            if ( getPvpConfig().isUse_Only_Roles() )
            {
                if ( getLogger().isDebugEnabled() )
                {
                    getLogger().debug("Adding roles to login: " + authorizedRoles.stream().map(AuthRole::getName).collect(Collectors.toList()));
                }
                authorizedUser.replaceRoles(authorizedRoles);

                if ( !userName.isPresent() )
                {
                    syncRoles(authorizedRoles, authorizedUser);
                }
            }

            // Runs for every login that is neither anonymous nor overridden, whether or not
            // Use_Only_Roles is set.
            authorizedUser.disableSessionBinding();
            authorizedUser.activate();
        }
    }

    /**
     * Only sets the login's user name to the synthetic one and logs a warning naming the
     * configured user id attribute; the role list is not touched here.
     */
    private void syncRoles(final List<AuthRole> roles, final AuthorizedUser login)
    {
        final String name = syntheticUsername(roles);

        ThrowableUtil.logWarn(Logs.USER,
                "a synthetic username (" + name + ") is used as login name due to missing username in both request and header," +
                        " availability user user header attribute (" + getPvpConfig().getUserid_Attr() + ") should be ensured even with roles only authentication",
                null);

        login.setUserName(name);
    }

    /**
     * With Use_Only_Roles no user id is needed and only the roles are judged. Otherwise roles are
     * ignored and only a user id or username is required; if both are missing,
     * AUTHENTICATION_PORTAL_MISSING_CREDENTIAL is returned.
     */
    Optional<UncheckedException> checkAuthorization(final AuthenticationContext context)
    {
        final Optional<String> userName = resolveUserId(getUserId(context.getWrapper()), getUsername());

        if ( getPvpConfig().isUse_Only_Roles() )
        {
            return missingRolesError(context, userName);
        }
        else if ( !userName.isPresent() )
        {
            return Optional.of(ThrowableUtil.merge("header " + getPvpConfig().getUserid_Attr() + " not defined", null, CLIENT_ERROR_CODE.AUTHENTICATION_PORTAL_MISSING_CREDENTIAL));
        }
        else
        {
            return Optional.empty();
        }
    }

    /**
     * A non-void role list means no error. With no roles, a configured anonymous login that
     * matches either isSameUsername or the resolved user id (ignoring case) also passes. Otherwise
     * the raw roles attribute decides the code: absent gives a missing-role error, present gives
     * UM_GROUP_DOES_NOT_EXIST. For example, a roles attribute "a,b" that matches no UM group, with
     * no user id, yields an empty list and UM_GROUP_DOES_NOT_EXIST carrying "a,b" as its argument.
     */
    private Optional<UncheckedException> missingRolesError(final AuthenticationContext context, final Optional<String> userName)
    {
        if ( Objects.isVoid(context.getRoles()) )
        {
            final Optional<String> anonymousLogin = Optional.ofNullable(getPvpConfig().getAnonymous_Login());

            if ( anonymousLogin.isPresent() )
            {
                if ( isSameUsername(getPvpConfig().getAnonymous_Login()) )
                {
                    return Optional.empty();
                }
                else if ( userName.isPresent() && StringUtils.equalsIgnoreCase(anonymousLogin.get(), userName.get()) )
                {
                    return Optional.empty();
                }
            }

            // The roles attribute is read again from the request, because the context only holds
            // the roles that survived filtering.
            final Optional<String> pvpRoles = UrlUtil.getRequestParameter(context.getWrapper(), getPvpConfig().getRoles_Attr());

            if ( !pvpRoles.isPresent() )
            {
                String message = "No PVP roles received :: also check configuration of attribute " + getPvpConfig().getRoles_Attr() + " :: redirecting to portal login...";
                CLIENT_ERROR_CODE errorCode = null;

                // Mapwidget callers get their own code, which authenticate does not turn into a
                // redirect.
                if ( isMapwidgetClient() )
                {
                    errorCode = CLIENT_ERROR_CODE.AUTHORIZATION_PORTAL_MISSING_ROLE_MAPWIDGET;
                }
                else
                {
                    errorCode = CLIENT_ERROR_CODE.AUTHORIZATION_PORTAL_MISSING_ROLE;
                }

                return Optional.of(ThrowableUtil.merge(message, null, errorCode));
            }
            else
            {
                // The raw attribute value is passed as the error argument as well as being placed
                // in the message.
                return Optional.of(ThrowableUtil.mergeWithArgument("None of the received PVP roles are defined in UM: " + pvpRoles.get(), null, CLIENT_ERROR_CODE.UM_GROUP_DOES_NOT_EXIST, pvpRoles.get()));
            }
        }
        return Optional.empty();
    }

    /**
     * Looks up the current call parameters through the injector's RequestCache. It is true only
     * when the controller path starts with "client_mapwidget/", and false when no parameters are
     * current.
     */
    private static boolean isMapwidgetClient()
    {
        return InjectorHolder
                .getInjector()
                .getInstance(RequestCache.class)
                .getCurrent()
                .map(params -> params.getController().getPath().startsWith("client_mapwidget/"))
                .orElseGet(() -> false);
    }

    /**
     * Prefers the header user id and URL-decodes it as UTF-8, so "a%20b" and "a+b" both become "a
     * b". If decoding throws (for example on "%zz") and ErrorUtil.handleThrowable returns, the raw
     * value is kept.
     */
    Optional<String> resolveUserId(final String userId, final String username)
    {
        // A void user id falls back to the given username; if that is void too, the result is
        // empty.
        if ( Objects.isVoid(userId) )
        {
            if ( !Objects.isVoid(username) )
            {
                if (getLogger().isDebugEnabled())
                {
                    getLogger().debug("PVP authenticatication with request user parameter '" + username + "'");
                }
                return Optional.of(username);
            }
            return Optional.empty();
        }

        String retUserId = userId;
        final String encoding = "UTF-8";
        try
        {
            retUserId = URLDecoder.decode(userId, encoding);
        }
        catch ( final Exception throwable )
        {
            ErrorUtil.handleThrowable(throwable);
            if ( getLogger().isDebugEnabled() )
            {
                getLogger().debug("FAILED :: URL decode value: '" + userId + "' to " + encoding + ".");
            }

        }
        if ( getLogger().isDebugEnabled() )
        {
            getLogger().debug("PVP authenticatication with header user parameter '" + retUserId + "'");
        }
        return Optional.of(retUserId);
    }

    /**
     * Joins role names with commas, so roles "admin" and "viewer" give "PVP USER [admin,viewer]",
     * and an empty list gives "PVP USER []".
     */
    String syntheticUsername(final List<AuthRole> roles)
    {
        final String listOfRoles = roles.stream().map(AuthRole::getName).collect(Collectors.joining(","));
        final String syntheticUsername = String.format("PVP USER [%s]", listOfRoles);
        if ( getLogger().isDebugEnabled() )
        {
            getLogger().debug("PVP authenticatication with synthetic user parameter  '" + syntheticUsername + "'");
        }
        return syntheticUsername;
    }

    AUTHENTICATION_PVP_Config getPvpConfig()
    {
        return getUserManagementConfig().getAUTHENTICATION_PVP();
    }

    String getUserId(final IHttpRequestWrapper servletRequest)
    {
        // Absence is mapped to null, which resolveUserId treats as void.
        final String userId = UrlUtil.getRequestParameter(servletRequest, getPvpConfig().getUserid_Attr()).orElseGet(() -> null);
        return userId;
    }

    /**
     * Keys are the configured attribute names. A missing configuration gives an empty map.
     */
    Map<String, String> getPortalSessionHeaders(final IHttpRequestWrapper servletRequest)
    {
        final PORTAL_SESSION_HEADERS_Config sessionHeadersConfig = getPvpConfig().getPORTAL_SESSION_HEADERS();

        if ( sessionHeadersConfig == null )
        {
            return new HashMap<>(0);
        }

        final Map<String, String> sessionHeaders = new HashMap<>(sessionHeadersConfig.getPORTAL_SESSION_HEADERS().size());
        String headerValue = null;

        for ( final PORTAL_SESSION_HEADER_Config headerConfig : sessionHeadersConfig.getPORTAL_SESSION_HEADERS() )
        {
            headerValue = UrlUtil.getRequestParameter(servletRequest, headerConfig.getAttr()).orElseGet(() -> null);
            if ( StringUtils.isNotBlank(headerValue) )
            {
                sessionHeaders.put(headerConfig.getAttr(), headerValue);
            }
        }

        // All or nothing: if the config lists three attributes and only two carry non-blank
        // values, the result is empty.
        if ( sessionHeaders.size() < sessionHeadersConfig.getPORTAL_SESSION_HEADERS().size() )
        {
            // Require all headers defined in config
            return new HashMap<>(0);
        }

        return sessionHeaders;
    }

    /**
     * An empty resolver result returns an empty list at once and skips the UM lookup. Otherwise
     * the PVP roles are merged with UM data.
     */
    @Override
    protected List<AuthRole> getRequestedRoles(
            final IHttpRequestWrapper servletRequest,
            CallParameters userLogin)
    {
        // The resolver is built fresh for each call from the current PVP configuration.
        final RoleResolver restrictions = createRestrictions(getUserManagementConfig().getAUTHENTICATION_PVP());

        final List<AuthRole> pvpRoles = restrictions.resolveRoles(servletRequest);

        if ( !pvpRoles.isEmpty() )
        {
            return mergeRoles(servletRequest, pvpRoles);
        }

        return new ArrayList<>();
    }

    /**
     * The result holds the PVP roles that match a UM group, followed by every UM role of the
     * resolved user, if there is one. No de-duplication is done between the two parts.
     */
    private List<AuthRole> mergeRoles(final IHttpRequestWrapper servletRequest, final List<AuthRole> pvpRoles)
    {
        final List<AuthRole> mergedRoles = new ArrayList<>();
        addPvpRoles(pvpRoles, mergedRoles);
        resolveUserId(getUserId(servletRequest), getUsername()).ifPresent(userId -> addUmRoles(userId, mergedRoles));

        return mergedRoles;
    }

    /**
     * The outer loop runs over UM groups, so the order of the result follows getUmGroups. Matching
     * ignores case, so "ADMIN" from PVP matches a UM group "admin".
     */
    private static void addPvpRoles(final List<AuthRole> pvpRoles, final List<AuthRole> mergedRoles)
    {
        logDebug(() -> "Verifying the PVP roles if they are present in user management too, and adding them to the login");

        for ( String umGroup : getUmGroups() )
        {
            for ( AuthRole pvpRole : pvpRoles )
            {
                if ( umGroup.equalsIgnoreCase(pvpRole.getName()) )
                {
                    mergedRoles.add(pvpRole);
                }
            }
        }
    }

    private static void addUmRoles(final String userId, final List<AuthRole> mergedRoles)
    {
        logDebug(() -> "Adding UM roles to login too, if this option is configured");
        // A new collector is created for each call, and every role it returns is appended in the
        // order it returns them.
        new UmdbRoleCollector(userId).collectRoles().stream().forEach(r -> addRole(r, mergedRoles));
    }

    private static void addRole(final AuthRole role, final List<AuthRole> mergedRoles)
    {
        logDebug(() -> "Adding role: " + role.getName());
        mergedRoles.add(role);
    }

    /**
     * A configured RESTRICTIONS_GENERIC section selects RestrictionHeaderRoleProvider; without it,
     * AttributeRoleProvider is used.
     */
    protected static RoleResolver createRestrictions(final AUTHENTICATION_PVP_Config pvpConfig)
    {
        if ( pvpConfig.getRESTRICTIONS_GENERIC() != null )
        {
            return new RestrictionHeaderRoleProvider(pvpConfig);
        }
        else
        {
            return new AttributeRoleProvider(pvpConfig);
        }
    }

    /**
     * The supplier delays building the message until debug logging is enabled on the AUTHORIZATION
     * log.
     */
    private static void logDebug(final Supplier<String> message)
    {
        if (Logs.AUTHORIZATION.isDebugEnabled())
        {
            Logs.AUTHORIZATION.debug(message.get());
        }
    }
}
