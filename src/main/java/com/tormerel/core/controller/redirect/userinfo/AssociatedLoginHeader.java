/*
 * Adds a header carrying the user's encoded login preferences to the redirect request held by this
 * holder. The value comes from AssociatedLoginEncoder built over the user's preferences. It is
 * only added when the user has preferences.
 */
package com.tormerel.core.controller.redirect.userinfo;

import com.tormerel.core.authorization.user.User;
import com.tormerel.core.controller.redirect.ServletRedirectRequest;
import com.tormerel.core.security.credential.LoginPreferences;
import com.tormerel.core.util.net.CustomHttpHeader;
import com.tormerel.core.util.net.auth.AssociatedLoginEncoder;
import com.tormerel.core.util.net.header.HttpHeaderParameter;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;

class AssociatedLoginHeader extends Holder<ServletRedirectRequest> {

    private final User user;

    protected AssociatedLoginHeader(ServletRedirectRequest servletRedirectRequest, User user) {
        super(servletRedirectRequest);
        this.user = user;
    }

    /**
     * The user must be non-null because it is dereferenced here. Null preferences add nothing.
     */
    void addLoginHeader() {
        LoginPreferences preferences = user.getPreferences();
        if (preferences != null) {
            // A header of the same kind that is already on the request is left in place.
            getValue().addHttpHeaderParameterIgnoreIfExists(buildLoginHeader(preferences));
        }
    }

    private static HttpHeaderParameter buildLoginHeader(LoginPreferences preferences) {
        var encoder = new AssociatedLoginEncoder(preferences);
        return HttpHeaderParameter.create(CustomHttpHeader.WEBOFFICE_ASSOCIATED_LOGIN, encoder.getEncodedValue());
    }
}
