/*
 * Invalidates a user's web subsession when the values of the request's headers no longer match the
 * portal login headers stored in that subsession. doFilter first reads a shared static memoized
 * flag, which is true only when the PVP authentication config lists portal session headers. When
 * the flag is set and the request is not OPTIONS, it resolves the subsession and asks
 * isSsoPortalSessionAvailableAndExpired for a verdict. On a mismatch it invalidates the
 * subsession, removes its scope from the registry and caches the request. The request is then
 * passed down the chain whether or not anything was invalidated, and init must run before the
 * first doFilter because the flag field starts out null.
 */
package com.tormerel.core.controller.filter;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.application.lifecycle.restart.ApplicationReloadedEvent;
import com.tormerel.core.authorization.login.PortalHeaders;
import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.authorization.usermgmt.UserManager;
import com.tormerel.core.config.appli.AUTHENTICATION_PVP_Config;
import com.tormerel.core.config.appli.PORTAL_SESSION_HEADERS_Config;
import com.tormerel.core.sessionmanagement.SessionType;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.websession.WebsessionRegistry;
import com.tormerel.core.util.http.servlet.HttpRequestUtil;
import com.tormerel.core.util.http.servlet.HttpRequestWrapper;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.http.servlet.ResponseWrapper2;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Map;
import java.util.Optional;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;

import org.apache.commons.lang3.StringUtils;
import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Component;

@Component
public class SsoPortalSessionExpiryFilter extends AFilter {

    // evaluated lazily once, recreated on application reload
    private static Supplier<Boolean> portalSessionEnabled;

    public SsoPortalSessionExpiryFilter() {
    }

    @Override
    public synchronized void init(FilterConfig config) throws ServletException {
        // Memoizing defers reading the UserManager config until the first request needs it, so the
        // config is read once per supplier instead of on every request.
        portalSessionEnabled = Suppliers.memoize(SsoPortalSessionExpiryFilter::isPortalHeadersConfigured);
    }

    @EventListener
    public static synchronized void handleApplicationReloadedEvent(ApplicationReloadedEvent event) {
        // Swapping in a fresh supplier discards the cached flag, so the next request reads the
        // portal header configuration again after a reload.
        portalSessionEnabled = Suppliers.memoize(SsoPortalSessionExpiryFilter::isPortalHeadersConfigured);
    }

    @Override
    public void doFilter(IHttpRequestWrapper request, ResponseWrapper2 response, FilterChain chain) throws IOException, ServletException {
        // OPTIONS requests are never checked or logged and go straight to the chain, as do all
        // requests while the flag is false.
        if (portalSessionEnabled.get() && !request.getServletRequest().getMethod().equalsIgnoreCase("options")) {

            logRequestInfo(request);

            WebSession subSession = HttpRequestUtil.resolveWebSubSession(request);

            if (isSsoPortalSessionAvailableAndExpired(request, subSession)) {
                subSession.setSessionType(SessionType.WEB_SESSION);
                subSession.invalidate();

                WebsessionRegistry registry = InjectorHolder.getInjector().getInstance(WebsessionRegistry.class);
                // The scope is what the debug log labels as the websession id, so this removes the
                // registry entry for the parent web session rather than for the subsession key.
                registry.removeSession(subSession.getScope());

                HttpRequestWrapper.cacheRequest(request.getServletRequest());
                Logs.AUTHORIZATION.info(String.format("SSO PORTAL :: session expired :: invalidated: %s", subSession.getScope()));
            }
        }
        chain.doFilter(request.getServletRequest(), response.getServletResponse());
    }

    /**
     * Returns true only when the subsession exists, holds an SSO_PORTAL_LOGIN attribute, resolves
     * to a user, and at least one stored header differs from the request header of the same name.
     * For example, with stored {A=1, B=2} and a request sending A=1 without B, key B compares "2"
     * with null, so the result is true. An empty stored map always yields false.
     */
    public static boolean isSsoPortalSessionAvailableAndExpired(IHttpRequestWrapper request, WebSession subSession) {
        if (subSession == null) {
            return false;
        }

        // An attribute that is present but holds null is treated the same as an absent one.
        Optional<?> sessionOptional = subSession.hasAttribute(SessionAttribute.ID.SSO_PORTAL_LOGIN) ? Optional.ofNullable(subSession.getSubsessionAttribute(SessionAttribute.ID.SSO_PORTAL_LOGIN)) : Optional.empty();
        if (!sessionOptional.isPresent()) {
            return false;
        }

        AuthorizedUser user = SessionUsers.resolveUser(subSession);
        if (user == null) {
            return false;
        }

        // The cast requires the attribute to be a PortalHeaders, and any other type throws
        // ClassCastException here.
        PortalHeaders session = (PortalHeaders) sessionOptional.get();
        logSessionInfo(user, subSession, session);

        Map<String, String> headers = session.getHeaders();
        for (String key : headers.keySet()) {
            // StringUtils.equals is null-safe, so a header missing from the request matches only a
            // stored null value, and the first mismatch ends the loop.
            if (!StringUtils.equals(request.getHeaderValue(key), headers.get(key))) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns false when either the PVP config or its header section is absent, and true only when
     * the configured header list is non-empty.
     */
    private static Boolean isPortalHeadersConfigured() {
        AUTHENTICATION_PVP_Config portalConfig = findAuthenticationPvpConfig();
        if (portalConfig == null) {
            return false;
        }

        PORTAL_SESSION_HEADERS_Config portalHeaders = portalConfig.getPORTAL_SESSION_HEADERS();
        if (portalHeaders == null) {
            return false;
        }

        return !portalHeaders.getPORTAL_SESSION_HEADERS().isEmpty();
    }

    /**
     * Returns null while the UserManager instance or its config is unavailable, which
     * isPortalHeadersConfigured treats as disabled.
     */
    private static AUTHENTICATION_PVP_Config findAuthenticationPvpConfig() {
        UserManager manager = UserManager.getInstance();
        if (manager != null && manager.getConfig() != null) {
            return manager.getConfig().getAUTHENTICATION_PVP();
        }
        return null;
    }

    /**
     * Debug only: logs the names of every request parameter and header, without their values.
     */
    private static void logRequestInfo(IHttpRequestWrapper request) {
        if (Logs.AUTHORIZATION.isDebugEnabled()) {
            // Try-with-resources closes the TimedAction after every message has been added, even
            // if reading the request throws.
            try (TimedAction action = new TimedAction("SSO PORTAL :: request info", Logs.AUTHORIZATION)) {
                action.addMessage("url: " + request.getBaseUrl());
                action.addMessage("resource: " + request.getServletRequest().getServletPath());
                action.addMessage("referer: " + request.getReferer());
                action.addMessage("method: " + request.getServletRequest().getMethod());

                action.addMessage("\nparameters:");
                Enumeration<String> parameters = request.getServletRequest().getParameterNames();
                while (parameters.hasMoreElements()) {
                    String para = parameters.nextElement();
                    action.addMessage(para);
                }

                action.addMessage("\nheaders:");
                Enumeration<String> headerNames = request.getServletRequest().getHeaderNames();
                while (headerNames.hasMoreElements()) {
                    String header = headerNames.nextElement();
                    action.addMessage(header);
                }
            }
        }
    }

    /**
     * Unlike logRequestInfo, this logs the stored header values alongside their names, and only at
     * debug level.
     */
    private static void logSessionInfo(AuthorizedUser user, WebSession subSession, PortalHeaders session) {
        if (Logs.AUTHORIZATION.isDebugEnabled()) {
            try (TimedAction action = new TimedAction("SSO PORTAL :: session info", Logs.AUTHORIZATION)) {
                action.addMessage("user subsession id: " + subSession.getKey().getIdentifier());
                action.addMessage("user websession id: " + subSession.getScope().getIdentifier());
                action.addMessage("user id: " + user.getIdentifier());
                action.addMessage("user info: " + user.getUserName());

                action.addMessage("\nportal session header values:");
                for (Map.Entry<String, String> header : session.getHeaders().entrySet()) {
                    String key = header.getKey();
                    String value = header.getValue();
                    action.addMessage(String.format("%s = %s", key, value));
                }
            }
        }

    }

}
