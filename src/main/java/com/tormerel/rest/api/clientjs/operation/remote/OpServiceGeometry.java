/*
 * Forwards a geometry-service request for a dynamic local endpoint to the remote URL as a POST and
 * returns the JSON reply. Construction resolves the project's GeometryOps through the project
 * registry and project cache, and fails if none is found. getResource then opens a trace, looks up
 * a token for that service's connection in the current token context, and builds the request from
 * the remote URL plus the resource path and the forwarded GET parameters. It runs the request
 * through the injected UrlCommunicator. Only JSON responses are returned; any other response
 * raises an E500 OperationFailedException.
 */
package com.tormerel.rest.api.clientjs.operation.remote;

import com.tormerel.comm.IToken;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.project.instance.ProjectReference;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.json.JsonUrlResponse;
import com.tormerel.core.util.json.ParameterizedUrlRequest;
import com.tormerel.core.util.json.TokenUrlRequest;
import com.tormerel.core.util.net.request.RequestMethod;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.core.util.net.urlcommunicator.UrlCommunicator;
import com.tormerel.functions.geoserver.GeometryOperations;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.Tracer;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.trace.Tracing;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokencontext.impl.TokenContextFactory;
import com.tormerel.functions.geoserver.ops.GeometryOps;
import com.tormerel.rest.api.clientjs.dto.EFaultCode;
import com.tormerel.rest.api.clientjs.dto.ERestResponseFormat;
import com.tormerel.rest.api.clientjs.dto.ESeverity;
import com.tormerel.rest.api.clientjs.endpoint.local.IServiceEndpointLocalDynamic;
import com.tormerel.rest.api.clientjs.endpoint.remote.IServiceEndpointRemote;
import com.tormerel.rest.api.clientjs.exception.OperationFailedException;
import com.tormerel.rest.api.clientjs.operation.AServiceOperation;
import com.tormerel.rest.api.clientjs.registry.IInjectableRestProjectContextRegistry;
import com.tormerel.rest.api.clientjs.resource.IRestResourceResult;
import com.tormerel.rest.api.clientjs.resource.remote.RestResourceResultJson;
import com.tormerel.rest.api.clientjs.session.EndpointHttpContext;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.ws.rs.core.MultivaluedMap;

import org.apache.commons.lang3.Validate;

public class OpServiceGeometry extends AServiceOperation implements IInjectableRestProjectContextRegistry {

    private final IServiceEndpointLocalDynamic endpoint;
    /**
     * Stored as given, without a null check, and appended to the remote URL in buildRequest.
     */
    private final String resourcePath;

    /**
     * Resolved once at construction, so it reflects the project as found at that time, and its
     * connection is used to look up the token.
     */
    private final GeometryOps<?> geometryService;

    private OpServiceGeometry(final EndpointHttpContext context, final IServiceEndpointLocalDynamic endpoint,
            final String resourcePath, final MultivaluedMap<String, String> getParams) throws OperationFailedException {
        super(context, getParams, ERestResponseFormat.JSON);
        this.endpoint = Validate.notNull(endpoint);
        this.resourcePath = resourcePath;
        // Runs after Validate.notNull, so a null endpoint fails before any project lookup.
        this.geometryService = resolveGeometryService(endpoint);
    }

    public static OpServiceGeometry newInstance(final EndpointHttpContext context, final IServiceEndpointLocalDynamic endpoint,
            final String resourcePath, final MultivaluedMap<String, String> getParams) throws OperationFailedException {
        return new OpServiceGeometry(context, endpoint, resourcePath, getParams);
    }

    @Override
    protected IRestResourceResult getResource() throws OperationFailedException {

        final IServiceEndpointRemote remote = endpoint.getRemote();

        // The try-with-resources closes the trace even when building the request, executing it or
        // checking the response throws; the trace covers the whole request, not only the token
        // lookup.
        try (final Tracer t = Tracing.beginOptionalTrace("resolve token for rest api geometry operation")) {
            // The token is found for the geometry service's connection in the current token
            // context, not for the endpoint's remote; an absent token is passed on as null.
            final IToken token =
                    TokenContextFactory.forCurrentContext().findToken(geometryService.getConnection()).orElseGet(() -> null);
            // The trace records the lookup result, null included.
            t.recordResult(token);

            final ParameterizedUrlRequest request =
                    buildRequest(remote, resourcePath, fetchGetParamsForRemoteEndpoint(), token);

            final UrlCommunicator communicator = InjectorHolder.getInjector().getInstance(UrlCommunicator.class);

            final AUrlResponse response = communicator.execute(request, AUrlResponse.RESPONSE_TYPE.JSON);
            if (response instanceof JsonUrlResponse) {
                return new RestResourceResultJson(readBody(response));
            }
            throw new OperationFailedException(ESeverity.ERROR, EFaultCode.E500,
                    String.format("geometry service :: invalid response: %n%s", response));
        }
    }

    private static ParameterizedUrlRequest buildRequest(final IServiceEndpointRemote remote, final String resourcePath,
            final MultivaluedMap<String, String> getParams, final IToken token) {

        // One name/value pair per value, so a key with values [a, b] gives two parameters and a
        // key with an empty list gives none.
        final List<NvParameter> urlParameters = getParams.entrySet().stream()
                .flatMap(e -> e.getValue().stream().map(v -> new NvParameter(e.getKey(), v))).collect(Collectors.toList());

        final Url url = UrlFactory.INSTANCE.parse(remote.getUrl());
        // append the resource path to the remote URL
        url.appendPath(resourcePath, true);

        // Sent as POST, unlike the GET used by the layer capabilities operation; the token and
        // parameters travel in the TokenUrlRequest.
        final TokenUrlRequest request = new TokenUrlRequest(RequestMethod.POST, url, urlParameters, token);
        return request;
    }

    private static String readBody(final AUrlResponse response) throws UncheckedException {
        try {
            // The cast relies on getResource having checked for JsonUrlResponse first, and UTF-8
            // is always supported, so the catch branch is not expected to run.
            final String utf8EncodedContent = new String(((JsonUrlResponse) response).getContent().getBytes(), "UTF-8");
            return utf8EncodedContent;
        } catch (final UnsupportedEncodingException uee) {
            throw UncheckedException.thisShouldNeverHappen("Encountered unsupported encoding for UTF-8", uee);
        }
    }

    private GeometryOps<?> resolveGeometryService(final IServiceEndpointLocalDynamic endpoint)
            throws OperationFailedException {

        // The registry maps the endpoint's project id to an entry whose name is then used to load
        // the project; a failed load surfaces as the wrapped exception from findActiveNodeById.
        final Project project =
                findActiveNodeById(registryProjectContext().lookupById(endpoint.getProjectId()).getName());

        // A project without a reachable GeometryOps makes construction fail with the project id
        // and title in the message.
        return findGeometryService(project).orElseThrow(
                () -> ThrowableUtil.create(String.format("No GeometryService found for project ID: %s (%s)", endpoint.getProjectId(),
                        project.getTitle())));
    }

    /**
     * Only UncheckedException is wrapped, with the node id added to the message; other exceptions
     * propagate unchanged.
     */
    private static Project findActiveNodeById(final String nodeId) {
        Project p = null;
        try {
            p = ProjectReference.updateNote(nodeId).getProject();
        } catch (final UncheckedException ipe) {
            throw ThrowableUtil.wrap("Project not found in Cache: " + nodeId, ipe);
        }
        return p;
    }

    private static Optional<GeometryOps<?>> findGeometryService(final Project p) {
        // Optional.of throws on a null project, and each map step gives an empty Optional when its
        // result is null, so a missing map context, layer queries or operations all end in the "No
        // GeometryService found" exception.
        return Optional.of(p).map(Project::getMapContext).map(MapServiceGroup::getLayerQueries)
                .map(GeometryOperations::getOperations);
    }
}
