/*
 * Sends one JSON request, GET or POST, to a resource below the administrator directory of a host's
 * ArcGIS server and returns the parsed answer. Both get and post go through send. It collects the
 * parameters, wraps them in an anonymous ParameterizedUrlRequest with the admin connection level
 * and runs it through the injected UrlCommunicator. A transport error, or an error reported inside
 * the JSON body, is thrown instead of returned.
 */
package com.tormerel.functions.geoserver.agsrest.admin;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.json.JsonUrlResponse;
import com.tormerel.core.util.json.ParameterizedUrlRequest;
import com.tormerel.core.util.net.request.RequestMethod;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.util.net.url.ConnectionConfig;
import com.tormerel.core.util.net.url.ConnectorType;
import com.tormerel.core.util.net.url.UrlUtil;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.core.util.net.urlcommunicator.UrlCommunicator;
import com.tormerel.functions.geoserver.agsrest.endpoints.RestServicePath;
import com.tormerel.functions.geoserver.agsrest.endpoints.RestUrls;
import com.tormerel.functions.geoserver.agsrest.host.RestHost;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * One JSON request to the administrator directory of the ArcGIS server of a host
 * (server URL + "/admin/" + resource), sent with the host's authentication parameters.
 */
public class AdminDirectoryRequest {

    private static final String ADMIN_PATH = "/admin/";

    /**
     * The host supplies both the base URL and the optional authentication that adds its parameters
     * to every request.
     */
    private final RestHost host;
    private final String resource;

    /**
     * @param host the host whose server is administered
     * @param resource the resource below the administrator directory, e.g. "system/licenses"
     */
    public AdminDirectoryRequest(final RestHost host, final String resource) {
        this.host = host;
        this.resource = resource;
    }

    /**
     * The URL of the resource.
     */
    public String getUrl() {
        // The host URL is first normalized by RestUrls against RestServicePath.REST, then
        // "/admin/" and the resource are appended. With resource "system/licenses" the URL ends in
        // "/admin/system/licenses". It is rebuilt on every call, including for the error messages.
        return RestUrls.normalizeTo(host.getUrl(), RestServicePath.REST) + ADMIN_PATH + resource;
    }

    /**
     * Reads the resource (GET).
     */
    public JSONObject get() {
        // A GET carries no caller parameters, only f=json and any authentication parameters.
        return send(RequestMethod.GET, java.util.Collections.<String, String>emptyMap());
    }

    /**
     * Posts the parameters to the resource (an operation such as "edit").
     */
    public JSONObject post(final Map<String, String> parameters) {
        return send(RequestMethod.POST, parameters);
    }

    /**
     * The JSON answer; an answer with an error (an "error" object or status "error") fails.
     */
    private JSONObject send(final RequestMethod method, final Map<String, String> parameters) {
        // The order is f=json first, then the caller's entries in the map's iteration order, then
        // authentication. A caller entry named "f" is added as a second f parameter rather than
        // replacing the first.
        final List<NvParameter> params = new ArrayList<>();
        params.add(UrlUtil.createEncodedParam("f", "json"));
        for (final Map.Entry<String, String> parameter : parameters.entrySet()) {
            params.add(UrlUtil.createEncodedParam(parameter.getKey(), parameter.getValue()));
        }
        host.getAuthentication().ifPresent(auth -> auth.addParameters(params));
        final ConnectionConfig config = ConnectionConfig.of(ConnectorType.CONNECTOR_JSON,
                RestOperation2.AdminDirectory.getConnectionLevel());
        // The anonymous request captures this call's method, parameter list and config, so each
        // send builds its own independent request.
        final ParameterizedUrlRequest request = new ParameterizedUrlRequest(UrlFactory.INSTANCE.createUrl(getUrl(), CharsetType.UTF_8)) {

            @Override
            public RequestMethod getRequestMethod() {
                return method;
            }

            @Override
            protected List<NvParameter> getParameters() {
                return params;
            }

            @Override
            public ConnectionConfig getConnectionConfig() {
                return config;
            }
        };
        final UrlCommunicator communicator = InjectorHolder.getInjector().getInstance(UrlCommunicator.class);
        final AUrlResponse response = communicator.execute(request, AUrlResponse.RESPONSE_TYPE.JSON);
        if (response.containsError()) {
            throw ThrowableUtil.create(String.format("administrator directory request '%s' failed: %s", getUrl(), response.getErrorMessage()));
        }
        // The body is decoded as UTF-8. A body that is not a JSON object makes the JSONObject
        // constructor throw.
        final JSONObject answer = new JSONObject(new String(((JsonUrlResponse) response).getContent().getBytes(), StandardCharsets.UTF_8));
        // A server can report failure inside a successful response, either as an "error" member or
        // as status "error", compared ignoring case. The message then shows the error member if
        // present, otherwise "messages", which prints as null when absent.
        if (answer.has("error") || "error".equalsIgnoreCase(answer.optString("status"))) {
            throw ThrowableUtil.create(String.format("administrator directory request '%s' failed: %s", getUrl(),
                    answer.has("error") ? answer.get("error") : answer.opt("messages")));
        }
        return answer;
    }
}
