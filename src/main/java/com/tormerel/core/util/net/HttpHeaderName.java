/*
 * Names the HTTP header fields used by the application, each constant holding the exact field name
 * returned through IHttpHeader.getFieldName, with capitalisation as written. Constant names do not
 * always mirror the field text, e.g. X_SYN_CLIENT_ID maps to "X-syn-clientid".
 */
package com.tormerel.core.util.net;

import com.tormerel.util.IHttpHeader;

public enum HttpHeaderName implements IHttpHeader {

    X_SYN_LOGIN("X-syn-login"),
    X_SYN_GROUP("X-syn-group"),
    X_SYN_GROUPS("X-syn-groups"),
    X_SYN_APPLICATION_ROLES("X-syn-application-roles"),
    X_SYN_CLIENT_ID("X-syn-clientid"),
    X_SYN_CLIENT("X-Syn-Client"),
    X_SYN_WEBSESSIONID("X-syn-websessionid"),
    WEBOFFICE_BUILD("WebOffice-Build"),
    WEBOFFICE_VERSION("WebOffice-Version"),
    WEBOFFICE_RESTAPI_AUTHORIZATION("WebOffice-RestApi-Authorization"),
    WEBOFFICE_ASSOCIATED_LOGIN("WebOffice-Associated-Login"),
    WEBOFFICE_USER_TOKEN("WebOffice-User-Token"),
    SYN_URLMAP("syn_urlmap");

    private final String fieldName;

    HttpHeaderName(final String fieldName) {
        this.fieldName = fieldName;
    }

    @Override
    public String getFieldName() {
        return fieldName;
    }

}
