/*
 * Handles a logout request. It first publishes a SessionLogoutEvent for the current subsession,
 * then tries to put a logout URL into the response. A generic logout URL wins: the web session
 * scope of the current subsession is expired through the registry and the subsession is kept.
 * Otherwise, or when only a project-specific URL exists, the subsession's type is set to
 * WEB_SESSION and the subsession is invalidated.
 */
package com.tormerel.functions.controller.lifecycle.quit;

import com.tormerel.comm.beans.wocomm_cs.GET_LOGOUT_Client;
import com.tormerel.comm.beans.wocomm_cs.LOGOUT_URL_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.modelandview.sso.LogoutUrls;
import com.tormerel.core.sessionmanagement.SessionType;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.sessionmanagement.subsession.event.SessionLogoutEvent;
import com.tormerel.core.sessionmanagement.websession.WebsessionRegistry;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.url.UrlUtil;
import com.tormerel.functions.controller.AbstractRequestHandler;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Component;

@Component
public class HandlerLogout extends AbstractRequestHandler<GET_LOGOUT_Client> {

    @Autowired
    private ApplicationEventPublisher eventPublisher;

    @Override
    public void process(GET_LOGOUT_Client request, RES_Client response) {
        // Published before any session change, so listeners still see the subsession as it was;
        // the value may be null.
        eventPublisher.publishEvent(new SessionLogoutEvent(SubsessionManager.getCurrent()));
        if (applyLogoutUrl(response)) {
            // Read again after publishing, and null-checked because a listener or the request may
            // have left no current subsession.
            WebSession currentSession = SubsessionManager.getCurrent();
            if (currentSession != null) {
                InjectorHolder.getInjector().getInstance(WebsessionRegistry.class).expireScope(currentSession.getScope());
                Logs.AUTHORIZATION.debug("SSO PORTAL :: LOGOUT :: Portal Session Expiry will be triggered...");
            }
        } else {
            expireWebSession();
            endSubSession();
        }
    }

    /**
     * Applies logout URL settings for specific project or generic
     * portal
     * @return true only if a generic logout URL was applied
     */
    private static boolean applyLogoutUrl(RES_Client response) {
        Optional<String> genericLogoutUrl = LogoutUrls.getLogoutUrl();
        if (genericLogoutUrl.isPresent()) {
            setLogoutUrl(genericLogoutUrl.get(), response);
            return true;
        }

        // A project URL is written to the response but still returns false, so the caller takes
        // the invalidation path.
        if (GroupProjectSession.isGroupProjectActive()) {
            String projectSpecificLogoutUrl = GroupProjectSession.requireGroupProject().getProject().getLogoutUrl();
            // Blank or null project URLs leave the response without a logout URL.
            if (StringUtils.isNotBlank(projectSpecificLogoutUrl)) {
                setLogoutUrl(projectSpecificLogoutUrl, response);
            }
        }
        return false;
    }

    private static void setLogoutUrl(String url, RES_Client response) {
        StringBuilder urlBuilder = new StringBuilder();
        // Relative URLs are resolved against the current subsession's base URL; absolute ones are
        // copied as they are.
        if (!UrlUtil.isAbsoluteUri(url)) {
            appendFullUrl(url, urlBuilder);
        } else {
            urlBuilder.append(url);
        }
        LOGOUT_URL_Client logoutUrl = new LOGOUT_URL_Client();
        logoutUrl.setLogout_Url(urlBuilder.toString());
        response.setLOGOUT_URL(logoutUrl);
    }

    private static void expireWebSession() {
        if (SubsessionManager.getCurrent() != null) {
            SubsessionManager.getCurrent().setSessionType(SessionType.WEB_SESSION);
        }
    }

    private static void endSubSession() {
        if (SubsessionManager.getCurrent() != null) {
            SubsessionManager.getCurrent().invalidate();
        }
    }

    /**
     * Requires a current subsession, because getBaseUrl is called without a null check. Example:
     * with base URL B, both "logout" and "/logout" give "B/logout".
     */
    private static void appendFullUrl(String url, StringBuilder urlBuilder) {
        urlBuilder.append(SubsessionManager.getCurrent().getBaseUrl());
        if (!url.startsWith("/")) {
            urlBuilder.append("/");
        }
        urlBuilder.append(url);
    }

}
