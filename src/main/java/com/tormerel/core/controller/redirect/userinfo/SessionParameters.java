/*
 * Appends the current user's identifier and the current sub-session's key and scope identifiers to
 * the held redirect request's name/value parameter list. The user and the session are read from
 * their context holders and each is skipped independently when absent. The code appends directly
 * to the list returned by getNvParameters, so that list must be mutable. Calling
 * addSessionParameters twice appends the entries twice.
 */
package com.tormerel.core.controller.redirect.userinfo;

import com.tormerel.core.authorization.user.User;
import com.tormerel.core.authorization.user.UserContext;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.controller.redirect.ServletRedirectRequest;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.subsession.SubSessionContext;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;

public class SessionParameters extends Holder<ServletRedirectRequest> {

    public SessionParameters(ServletRedirectRequest servletRedirectRequest) {
        super(servletRedirectRequest);
    }

    public void addSessionParameters() {
        User user = UserContext.getCurrent();
        addUserNameParameter(user);
        addSessionIdParameters();
    }

    private void addSessionIdParameters() {
        WebSession webSession = SubSessionContext.getCurrent();
        if (webSession != null) {
            addWebofficeSessionIdParameter(webSession);
            addJsessionIdParameter(webSession);
        }
    }


    private void addUserNameParameter(User user) {
        if (user != null) {
            // Uses the enum constant's name as the parameter name and the user's identifier as the
            // value.
            getValue().getNvParameters().add(new NvParameter(PARAM.user.name(), user.getIdentifier()));
        }
    }

    private void addWebofficeSessionIdParameter(WebSession webSession) {
        // The session key's identifier is sent under the weboffice_sessionid parameter.
        getValue().getNvParameters().add(new NvParameter(PARAM.weboffice_sessionid, webSession.getKey().getIdentifier()));
    }

    private void addJsessionIdParameter(WebSession webSession) {
       // The session scope's identifier is sent under the synergis_jsessionid parameter.
       getValue().getNvParameters().add(new NvParameter(PARAM.synergis_jsessionid, webSession.getScope().getIdentifier()));
    }
}
