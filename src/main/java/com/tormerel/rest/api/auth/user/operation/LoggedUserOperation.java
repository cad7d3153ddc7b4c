/*
 * Builds a LoggedUser for a session key and user identifier, returning null unless the identifier
 * passes Objects.isVoid and a SessionFilter matches both the key and the identifier. run delegates
 * to buildLoggedUser, so the operation can be executed through IRestOperation. The user's
 * properties come from the AuthorizedUser stored under the SSO login attribute of the web session
 * that the injector-provided WebsessionRegistry finds for the key.
 */
package com.tormerel.rest.api.auth.user.operation;

import at.co.synergis.usermgmt.itf.IExtendedProperty;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.authorization.login.AuthorizedUser;
import com.tormerel.core.sessionmanagement.SessionManager;
import com.tormerel.core.sessionmanagement.SessionScope;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.websession.SessionFilter;
import com.tormerel.core.sessionmanagement.websession.WebsessionRegistry;
import com.tormerel.rest.api.IRestOperation;
import com.tormerel.rest.api.auth.user.dto.LoggedUser;

import java.util.Map;

public class LoggedUserOperation implements IRestOperation {

    private final SessionScope session;

    private final String identifier;

    public LoggedUserOperation(SessionScope session, String identifier) {
        this.session = session;
        this.identifier = identifier;
    }

    public LoggedUser buildLoggedUser() {
        // Because && short-circuits, the session filter runs only for a non-void identifier, and
        // loadProperties runs only after both checks pass.
        if (!Objects.isVoid(this.identifier) && this.isSessionValid()) {
            LoggedUser loggedUser = new LoggedUser(this.identifier);
            loggedUser.setProperties(this.loadProperties());

            return loggedUser;
        } else {
            return null;
        }
    }

    private Map<IExtendedProperty, String> loadProperties() {
        WebsessionRegistry wsRegistry = InjectorHolder.getInjector().getInstance(WebsessionRegistry.class);
        SessionManager session = wsRegistry.findWebsession(this.session).get();
        // The attribute is cast to AuthorizedUser, and its property map becomes the LoggedUser's
        // properties.
        AuthorizedUser authorizedUser = (AuthorizedUser) session.getAttribute(SessionAttribute.ID.SSO_LOGIN);

        return authorizedUser.getProperties();
    }

    /**
     * Both the session key and the identifier are set on the filter.
     */
    private boolean isSessionValid() {
        return (new SessionFilter())
            .setSessionKey(this.session)
            .setIdentifier(this.identifier)
            .isMatching();
    }

    /**
     * Returns exactly what buildLoggedUser returns, including null.
     */
    @Override
    public Object run() {
        return this.buildLoggedUser();
    }
}
