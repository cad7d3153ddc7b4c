/*
 * Fixes the method and parameters at construction and appends an optional token. The result is a
 * GET query or POST body via ParameterizedUrlRequest, sent over a JSON connector in
 * external-medium mode.
 */
package com.tormerel.core.util.json;

import com.tormerel.comm.IToken;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.util.net.request.RequestMethod;
import com.tormerel.core.util.net.url.ConnectionConfig;
import com.tormerel.core.util.net.url.ConnectionMode;
import com.tormerel.core.util.net.url.ConnectorType;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokentype.token.TokenHeaders;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Used for performing requests that may carry a security token.
 *
 */
public class TokenUrlRequest extends ParameterizedUrlRequest {
    private final RequestMethod requestMethod;
    private final List<NvParameter> parameters;
    private final ConnectionConfig connectionConfig;

    public TokenUrlRequest (RequestMethod method, Url url, List<NvParameter> parameters,
                            IToken token) {
        super(url);
        // Every instance uses the same connector type and mode, whatever URL or method it is
        // given.
        connectionConfig = ConnectionConfig.of(ConnectorType.CONNECTOR_JSON,
                ConnectionMode.EXTERNAL_MEDIUM);
        this.requestMethod = method;
        // Copies the caller's list, so appending the token leaves it unchanged. A null list makes
        // the ArrayList constructor throw.
        List<NvParameter> params = new ArrayList<>(parameters);

        if (token != null) {
            // the token is sent as a request parameter and as an HTTP header
            params.add(new NvParameter("token", token.getToken()));
            // The header comes from the superclass and is changed during construction, before any
            // caller can read it.
            TokenHeaders.apply(token, getHttpHeader());
        }

        // Read-only, so later calls to getParameters, and the GET and POST building in the
        // superclass, all see the same fixed list.
        this.parameters = Collections.unmodifiableList(params);
    }

    @Override
    public RequestMethod getRequestMethod () {
        return requestMethod;
    }

    @Override
    protected List<NvParameter> getParameters () {
        return parameters;
    }

    @Override
    public ConnectionConfig getConnectionConfig () {
        return connectionConfig;
    }
}
