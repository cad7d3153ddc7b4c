/*
 * Guards project-context requests with a token that is checked against two configured HTTP
 * endpoints, and keeps the result in the web session so later requests skip the check. init reads
 * the two endpoints and an optional mapping of token-detail fields; without both endpoints, every
 * request is refused with 403. Once credentials are in the session, or after a token passes
 * validateTokenIfPresent, project-context requests continue wrapped in a
 * ValidateTokenRequestWrapper, while other requests pass unchanged. A failed check ends the
 * request with the error code and message of the ValidateTokenException instead of continuing the
 * chain.
 */
package com.tormerel.core.controller.filter;

import com.esri.arcgis.server.json.JSONObject;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.controller.filter.validatetoken.ValidateTokenCredentials;
import com.tormerel.core.controller.filter.validatetoken.ValidateTokenException;
import com.tormerel.core.controller.filter.validatetoken.ValidateTokenParameterMap;
import com.tormerel.core.controller.filter.validatetoken.ValidateTokenRequest;
import com.tormerel.core.controller.filter.validatetoken.ValidateTokenRequestWrapper;
import com.tormerel.core.sessionmanagement.SessionManager;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.http.servlet.HttpRequestUtil;
import com.tormerel.core.util.http.servlet.HttpRequestWrapper;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.http.servlet.ResponseWrapper2;
import com.tormerel.core.util.json.JsonUrlResponse;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.util.net.response.HttpResponseCode;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;

public class ValidateTokenFilter extends AFilter {
    public static final String PARAM_NAME_ENDPOINT_VALIDATE_TOKEN = "endpoint-validate-token";
    public static final String PARAM_NAME_ENDPOINT_TOKEN_DETAILS = "endpoint-token-details";
    public static final String PARAM_NAME_PARAMETERS_TOKEN_DETAILS = "parameters-token-details";

    public static final String INVALID_REQUEST_NO_TOKEN = "forbidden due to no token in request";
    public static final String INVALID_VALIDATE_TOKEN_RESPONSE = "forbidden due to invalid response from validate-token";
    public static final String INVALID_TOKEN_RESPONSE = "forbidden due to invalid response";
    public static final String INVALID_UNKONWN_STATE = "forbidden due to unexpected state";
    public static final String NO_SUBSESSION = "forbidden due to no session available to attach login";

    public static final String INVALID_CONFIGURATION = String.format("forbidden due to invalid filter configuration, both \"%s\" and \"%s\" need to have a non blank value", PARAM_NAME_ENDPOINT_VALIDATE_TOKEN, PARAM_NAME_ENDPOINT_TOKEN_DETAILS);

    private String validateTokenEndpoint;
    private String tokenDetailsEndpoint;
    private ValidateTokenParameterMap parameterMap = ValidateTokenParameterMap.empty();
    /**
     * Set only when both endpoints are non-blank; while it is false, doFilter refuses every
     * request.
     */
    private boolean configured = false;

    public ValidateTokenFilter() {
    }

    /**
     * configured is assigned last, so any exception here, such as one from parsing the parameters
     * value, goes to ErrorUtil and leaves the filter unconfigured instead of propagating out of
     * init.
     */
    public void init(FilterConfig config) throws ServletException {
        try {
            this.validateTokenEndpoint = config.getInitParameter("endpoint-validate-token");
            this.tokenDetailsEndpoint = config.getInitParameter("endpoint-token-details");
            final String parameters = config.getInitParameter("parameters-token-details");
            if (StringUtils.isNotBlank(parameters)) {
                this.parameterMap = ValidateTokenParameterMap.create(parameters);
            }

            if (StringUtils.isNotBlank(this.validateTokenEndpoint) && StringUtils.isNotBlank(this.tokenDetailsEndpoint)) {
                this.configured = true;
            }
        } catch (final Exception t) {
            ErrorUtil.handleThrowable(t);
        }
    }

    void doFilter(IHttpRequestWrapper request, ResponseWrapper2 response, FilterChain chain) throws IOException, ServletException {
        if (this.configured) {
            final SessionManager sessionManager = HttpRequestUtil.resolveWebSessionWithHeader(request, response);

            final boolean contextResource = HttpRequestUtil.hasProjectContext(request);
            // Stored credentials skip both endpoint calls, and the wrapper gets the domain flag of
            // the stored credentials.
            if (sessionManager.getAttribute(SessionAttribute.ID.VODAFONE_LOGIN) != null) {
                if (contextResource) {
                    final ValidateTokenCredentials login = (ValidateTokenCredentials) sessionManager.getAttribute(SessionAttribute.ID.VODAFONE_LOGIN);
                    final HttpServletRequest wrappedRequest = new ValidateTokenRequestWrapper(request.getServletRequest(), login.isDomainUsed());
                    chain.doFilter(wrappedRequest, response.getServletResponse());
                } else {
                    chain.doFilter(request.getServletRequest(), response.getServletResponse());
                }
            } else {
                // Without stored credentials, project-context requests must carry a valid token;
                // other resources pass even without one.
                try {
                    if (contextResource) {
                        final ValidateTokenCredentials credentials = this.validateTokenIfPresent(request, response);
                        final HttpServletRequest wrappedRequest = new ValidateTokenRequestWrapper(request.getServletRequest(), credentials.isDomainUsed());
                        chain.doFilter(wrappedRequest, response.getServletResponse());
                    } else {
                        chain.doFilter(request.getServletRequest(), response.getServletResponse());
                    }
                } catch (ValidateTokenException e) {
                    ErrorUtil.handleThrowable(e);
                    response.getServletResponse().sendError(e.getErrorRecord().getCode(), e.getMessage());
                }
            }
        } else {
            response.getServletResponse().sendError(HttpResponseCode.FORBIDDEN.getCode(), INVALID_CONFIGURATION);
        }
    }

    /**
     * Calls the validate endpoint and then the details endpoint with the same token. Both must
     * answer OK, and the second response must be a JsonUrlResponse. A blank or absent token
     * parameter throws FORBIDDEN with INVALID_REQUEST_NO_TOKEN, so the method either returns
     * credentials or throws, and never returns null.
     */
    protected ValidateTokenCredentials validateTokenIfPresent(IHttpRequestWrapper request, ResponseWrapper2 response) {
        final String token = request.getParameterValue(PARAM.token);
        if (StringUtils.isNotBlank(token)) {
            try {
                final AUrlResponse response1 = (new ValidateTokenRequest(this.validateTokenEndpoint, token)).execute();
                if (response1.getResponseCode() != HttpResponseCode.OK) {
                    throw new ValidateTokenException(HttpResponseCode.FORBIDDEN, INVALID_VALIDATE_TOKEN_RESPONSE);
                } else {
                    final AUrlResponse response2 = (new ValidateTokenRequest(this.tokenDetailsEndpoint, token)).execute();
                    if (response2.getResponseCode() == HttpResponseCode.OK && response2 instanceof JsonUrlResponse) {
                        final Map<String, String> attributes = new HashMap();
                        // Only configured keys found in the JSON are copied, each under the
                        // request parameter name the map gives for that key. For example, with
                        // keys a and b and a response of {"a":"1"}, attributes holds one entry,
                        // under a's mapped name. With an empty map the body is not parsed and
                        // attributes stays empty.
                        if (!this.parameterMap.isEmpty()) {
                            final byte[] bytes = ((JsonUrlResponse) response2).getContent().getBytes();
                            final JSONObject json = new JSONObject(new String(bytes, CharsetType.UTF_8.getCharsetName()));

                            for (final String key : this.parameterMap.keySet()) {
                                if (json.has(key)) {
                                    final String value = json.getString(key);
                                    attributes.put(this.parameterMap.getParameterNameReq(key), value);
                                }
                            }
                        }

                        final SessionManager sessionManager = HttpRequestUtil.resolveWebSessionWithHeader(request, response);

                        final ValidateTokenCredentials credentials = new ValidateTokenCredentials("usename to be parsed from token response", attributes);
                        // Storing the credentials lets later requests in this session take the
                        // stored-credentials branch of doFilter; the wrapped request is also
                        // cached through HttpRequestWrapper.
                        sessionManager.setAttribute(SessionAttribute.ID.VODAFONE_LOGIN, new SessionAttribute(SessionAttribute.ID.VODAFONE_LOGIN, credentials));
                        HttpRequestWrapper.cacheRequest(new ValidateTokenRequestWrapper(request.getServletRequest(), credentials.isDomainUsed()));

                        return credentials;
                    } else {
                        throw new ValidateTokenException(HttpResponseCode.FORBIDDEN, INVALID_TOKEN_RESPONSE);
                    }
                }
            } catch (Exception e) {
                throw new ValidateTokenException(HttpResponseCode.FORBIDDEN, INVALID_TOKEN_RESPONSE);
            }
        } else {
            throw new ValidateTokenException(HttpResponseCode.FORBIDDEN, INVALID_REQUEST_NO_TOKEN);
        }
    }

}
