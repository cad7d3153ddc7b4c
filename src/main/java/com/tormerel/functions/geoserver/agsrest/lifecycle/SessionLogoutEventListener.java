/*
 * Spring listener that, when a session logs out, looks for a portal login and then an OAuth login
 * stored in that session. It passes each one found to ConnectionCleaner as the user registry, so
 * service handles tied to that user get released.
 */
package com.tormerel.functions.geoserver.agsrest.lifecycle;

import com.tormerel.core.sessionmanagement.subsession.event.SessionLogoutEvent;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.oauth.OauthLoginSession;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.portal.PortalLoginSession;

import java.util.Optional;

import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Component;

@Component
public class SessionLogoutEventListener {

    @EventListener
    public void handle(SessionLogoutEvent event) {
        // Find PortalLoginSession in the session and clean connections
        final Optional<com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.portal.PortalLogin> portalSession = PortalLoginSession.findInSession(event.getSession());
        // The two lookups run independently, so a session holding both kinds of login is cleaned
        // twice, once per registry.
        portalSession.ifPresent(ConnectionCleaner::cleanConnections);

        // Find OauthLoginSession in the session and clean connections
        final Optional<com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.oauth.OauthLogin> oauthSession = OauthLoginSession.findInSession(event.getSession());
        oauthSession.ifPresent(ConnectionCleaner::cleanConnections);
    }
}
