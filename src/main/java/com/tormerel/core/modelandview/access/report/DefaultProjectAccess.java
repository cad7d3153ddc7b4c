package com.tormerel.core.modelandview.access.report;

import com.tormerel.core.controller.reentry.IReentryMode;
import com.tormerel.core.modelandview.access.ProjectAccess;
import com.tormerel.core.modelandview.redirect.RedirectView;
import com.tormerel.core.resource.ProjectResources;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.http.servlet.ResponseWrapper2;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.agsrest.portal.PortalAccessor;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.GenericAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.OAuthAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.ProviderAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.TokenHolderAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.BaseCredentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.UserRegistry;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserServiceSet;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.oauth.OauthLogin;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.oauth.OauthLoginSession;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.portal.PortalLogin;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.portal.PortalLoginSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Project access based on the named-user resources of a project.
 */
class DefaultProjectAccess implements ProjectAccess
{
    /**
     * The project whose named-user resources are listed and authorized.
     */
    private final ProjectResources project;

    DefaultProjectAccess(ProjectResources project)
    {
        this.project = project;
    }

    @Override
    public String getProjectName()
    {
        return project.getLabel();
    }

    @Override
    public List<UserServiceSet<?>> getResources()
    {
        // OAuth resources are added first, so they take precedence over portal logins for the same
        // portal URL.
        List<UserServiceSet<?>> resources = new ArrayList<>();

        // only named-users of OAuth resources...
        OauthLogin portals = OauthLoginSession.getCurrent();
        portals.listServices(project).forEach(resources::add);
        // Portal URLs already covered by OAuth, used to drop duplicate non-OAuth entries below.
        Set<String> accessorUrls = resources.stream()
            .map(PortalAccessor::getPortalUrl)
            .collect(Collectors.toSet());

        // named-users of non-OAuth services that are not already named-users of OAuth services for this project
        PortalLogin gisAuth = PortalLoginSession.getCurrent();
        // Keeps only portal-login resources whose portal URL has no OAuth resource for this
        // project.
        Predicate<UserServiceSet<?>> usedOauthLogin = ((Predicate<UserServiceSet<?>>) c -> accessorUrls.contains(c.getPortalUrl())).negate();
        gisAuth.listServices(project).stream()
            .filter(usedOauthLogin)
            .forEach(resources::add);

        return resources;
    }

    @Override
    public Optional<RedirectView> authorize(IHttpRequestWrapper httpRequest, ResponseWrapper2 resp, IReentryMode reentryMode, TimedAction timedAction)
    {
        // OAuth is preferred; a portal login is tried only when no OAuth resource still needs
        // authentication.
        Optional<RedirectView> redirectView;
        Optional<UserServiceSet<OAuthAuthority>> oauthLogin = findOauthResource();

        if (oauthLogin.isPresent()) {
            redirectView = oauthLogin.map(r -> OauthLogin.redirectToOauthAuthorization(r, httpRequest, resp, reentryMode, timedAction));
        } else {
            // fall back to a portal login that is not covered by OAuth
            Optional<UserServiceSet<ProviderAuthority>> firstNonOauth = findNonOauthResource();

            if (firstNonOauth.isPresent()) {
                redirectView = firstNonOauth.map(r -> PortalLogin.redirectToPortalLogin(r, httpRequest, resp, reentryMode, timedAction));
            } else {
                redirectView = Optional.empty();
            }
        }

        return redirectView;
    }

    /**
     * Lists the registry's resources for this project that have at least one shared service
     * without credentials and that the registry does not report as authenticated.
     */
    protected <C extends BaseCredentials, A extends TokenHolderAuthority<C>, S extends GenericAuthority<C>> List<UserServiceSet<A>> findServices(UserRegistry<C, A, S> registry)
    {
        return registry.listServices(project).stream()
            .filter(DefaultProjectAccess::lacksCredentials)
            .filter(r -> !registry.isAuthenticated(r))
            .collect(Collectors.toList());
    }

    protected static <C extends BaseCredentials, A extends TokenHolderAuthority<C>, S extends GenericAuthority<C>> boolean lacksCredentials(UserServiceSet<A> services)
    {
        // True if any shared service has no credentials; an empty shared-service list yields
        // false, excluding that resource.
        return services.getSharedServices().stream().anyMatch(r -> !r.optCredentials().isPresent());
    }

    /**
     * <p>
     * Finds the first Named User resource which allows OAuth-based access.
     * </p>
     *
     * @return The first Named User resource which allows OAuth-based authentication.
     */
    protected Optional<UserServiceSet<OAuthAuthority>> findOauthResource()
    {
        // The order returned by the registry decides which resource is used when several match.
        return findServices(OauthLoginSession.getCurrent()).stream().findFirst();
    }

    /**
     * <p>
     * Finds the first Named User which allows Portal-based access but does not allow OAuth-based access.
     * </p>
     *
     * @return The first Named User that allows Portal-based authentication but not OAuth-based authentication.
     */
    protected Optional<UserServiceSet<ProviderAuthority>> findNonOauthResource()
    {
        OauthLogin oauthRegistry = OauthLoginSession.getCurrent();
        PortalLogin portalRegistry = PortalLoginSession.getCurrent();

        // A resource whose authority has no URL counts as not covered by OAuth and so stays
        // eligible.
        Predicate<UserServiceSet<ProviderAuthority>> notOauthService = (UserServiceSet<ProviderAuthority> s) -> !s.getAuthority().getUrl().map(oauthRegistry::isAllowedUrl).orElseGet(() -> false);
        return findServices(portalRegistry).stream().filter(notOauthService).findFirst();
    }
}
