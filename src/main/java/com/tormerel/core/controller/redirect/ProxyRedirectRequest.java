/*
 * Builds the outgoing request for proxying an incoming servlet request. The constructor adds a
 * content-type header and, when present, a referer header, then parses an optional auth request
 * parameter into Basic or Digest authentication, and logs the request details when controller
 * debug logging is on. The redirect target comes from a request attribute, with a request
 * parameter as the fallback. A new URL worker is created from the resolved redirect URL on each
 * call. Connections use the proxy connector type with the long external timeout, and no name/value
 * parameters are sent.
 */
package com.tormerel.core.controller.redirect;

import com.tormerel.core.application.ApplicationContext;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.controller.EInternalRequestAttribute;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.util.crypto.PasswordEncryption;
import com.tormerel.core.util.http.servlet.HttpParam;
import com.tormerel.core.util.http.servlet.HttpRequestWrapper;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.auth.AuthScheme;
import com.tormerel.core.util.net.auth.Authentication;
import com.tormerel.core.util.net.auth.BasicAuthentication;
import com.tormerel.core.util.net.auth.DigestAuthentication;
import com.tormerel.core.util.net.url.ConnectionConfig;
import com.tormerel.core.util.net.connection.ConnectionTimeout;
import com.tormerel.core.util.net.url.ConnectorType;
import com.tormerel.core.util.net.header.HttpHeaderParameter;
import com.tormerel.core.util.net.request.AbstractRequest;
import com.tormerel.core.util.net.request.RequestMethod;
import com.tormerel.core.util.net.url.UrlWorker;
import com.tormerel.core.util.net.url.UrlWorkerFactory;
import com.tormerel.util.EHttpRequestHeader;
import com.tormerel.weboffice.commons.crypto.ApplicationEnvironmentType;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

class ProxyRedirectRequest extends AbstractRequest implements IRedirectRequest {

    /**
     * Splits on a literal double colon, so "BASIC::abc" gives ["BASIC", "abc"]. Pattern.split
     * drops trailing empty strings, so "DIGEST::u::p::" gives only three parts.
     */
    private static final Pattern AUTH_SEPARATOR = Pattern.compile("::");

    private final HttpServletRequest request;

    private final RequestMethod requestMethod;

    /**
     * Set once in the constructor. It is empty when the auth parameter is absent, blank, malformed
     * or names an unsupported scheme.
     */
    private Optional<Authentication> authentication;

    ProxyRedirectRequest(HttpServletRequest request, RequestMethod requestMethod) {
        super(null);
        this.request = request;
        this.requestMethod = requestMethod;
        // Headers are added before authentication is parsed, and both happen before the debug log
        // so that the logged details include them.
        addContentHeaders();
        this.authentication = parseAuthentication();

        // The guard skips building the detail output when debug logging is off.
        if (Logs.CONTROLLER.isDebugEnabled()) {
            logRequestDetails();
        }
    }

    private void addContentHeaders() {
        // The ignore-if-exists variant is used so that a content-type header already on the
        // request is not overwritten.
        addHttpHeaderParameterIgnoreIfExists(HttpHeaderParameter.create(EHttpRequestHeader.CONTENT_TYPE, getContentTypeWithCharset()));
        addRefererHeader();
    }

    private void addRefererHeader() {
        String refererHeader = getRefererHeader();
        // A null or blank referer adds no header.
        if (StringUtils.isNotBlank(refererHeader)) {
            addHttpHeaderParameterIgnoreIfExists(HttpHeaderParameter.create(EHttpRequestHeader.REFERER_L, refererHeader));
        }
    }

    @Override
    public Optional<Authentication> getAuthenticationIfApplicable() {
        return authentication;
    }

    @Override
    public HttpServletRequest getServletRequest() {
        return request;
    }

    @Override
    public List<NvParameter> getNvParameters() {
        // Returns the shared immutable empty list, so callers cannot append parameters to this
        // request type.
        return Collections.emptyList();
    }

    @Override
    public RequestMethod getRequestMethod() {
        return requestMethod;
    }

    @Override
    public ConnectionConfig getConnectionConfig() {
        return ConnectionConfig.create(ConnectorType.CONNECTOR_SOP_PROXY, ConnectionTimeout.EXTERNAL_LONG);
    }

    @Override
    public UrlWorker getUrlWorker() {
        // Builds a new worker on every call from whatever redirect URL resolves at that moment.
        return UrlWorkerFactory.INSTANCE.createUrl(this.getResolvedRedirectUrl());
    }

    @Override
    public String getRedirectUrl() {
        IHttpRequestWrapper requestWrapper = HttpRequestWrapper.fromRequest(request);
        // An internal request attribute takes precedence over the redirect_url request parameter.
        // The result is null when neither is set.
        String redirectUrl = requestWrapper.getAttributeValue(EInternalRequestAttribute.redirect_url);
        if (null == redirectUrl) {
            redirectUrl = requestWrapper.getParameterValue(PARAM.redirect_url);
        }

        return redirectUrl;
    }

    /**
     * Reads the auth parameter, formatted as scheme::value, or for DIGEST as
     * scheme::user::encrypted password::digest parameters.
     */
    private Optional<Authentication> parseAuthentication() {
        IHttpRequestWrapper requestWrapper = HttpRequestWrapper.fromRequest(request);
        HttpParam authParam = requestWrapper.getParameter(PARAM.auth);

        // An absent or blank auth parameter yields no authentication without logging anything.
        if (authParam != null && StringUtils.isNotBlank(authParam.getValue())) {
            var authString = authParam.getValue();

            var authStringParts = AUTH_SEPARATOR.split(authString);
            // A value without a separator, for example "BASIC", splits into a single part and is
            // rejected with a warning.
            if (authStringParts.length < 2) {
                Logs.NET.warn(String.format("At least 2 parameters expected in authentication string :: found: %s",
                        authStringParts.length));
                return Optional.empty();
            }

            AuthScheme authScheme = AuthScheme.fromLabel(authStringParts[0]);

            switch (authScheme) {
                case BASIC:
                    // BASIC uses only the second part, so "BASIC::x::y" builds authentication from
                    // "x" and ignores "y".
                    return Optional.of(new BasicAuthentication(authStringParts[1]));
                case DIGEST: {
                    // DIGEST needs exactly four parts: "DIGEST::u::enc::params" passes, but
                    // "DIGEST::u::enc" (3 parts) is rejected.
                    if (authStringParts.length != 4) {
                        Logs.NET.warn(String.format("4 parameters expected in DIGEST authentication string :: found: %s",
                                authStringParts.length));
                        return Optional.empty();
                    }

                    String user = authStringParts[1];
                    // A blank encrypted password, as in "DIGEST::u::::params" whose split gives
                    // ["DIGEST", "u", "", "params"], leaves the password null rather than
                    // attempting decryption.
                    String passwordClear = null;
                    if (StringUtils.isNotBlank(authStringParts[2])) {
                        // The encryption service is fetched from the injector on each parse. The
                        // password is decrypted with the WEBOFFICE_USER environment type.
                        final PasswordEncryption passwordEncryption =
                                ApplicationContext.getInjector().getInstance(PasswordEncryption.class);
                        passwordClear = passwordEncryption.decrypt(authStringParts[2],
                                ApplicationEnvironmentType.WEBOFFICE_USER);
                    }
                    String digestParameters = authStringParts[3];
                    return Optional.of(new DigestAuthentication(new com.tormerel.core.security.credentials.PasswordCredentials(user, passwordClear), digestParameters));
                }
                default:
                    // Any scheme other than BASIC or DIGEST is logged and yields no
                    // authentication.
                    Logs.NET.warn("Invalid authentication type received: " + authStringParts[0]);
                    return Optional.empty();
            }
        } else {
            return Optional.empty();
        }
    }

    @Override
    public String toString() {
        ToStringBuilder toStringBuilder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        // Only the superclass's representation is included; this class's own fields are not
        // appended.
        toStringBuilder.appendSuper(super.toString());
        return toStringBuilder.toString();
    }
}
