/*
 * Base class for REST service operations that turns request parameters into a resolved operation
 * state and runs a subclass's resource lookup. The constructor replaces null parameters with an
 * empty map, then reads the tool context, optionally binds the session to get the user TOC, and
 * fixes the response format, in that order, since each step reads the state set before it.
 * `execute` calls the subclass's `getResource`, wraps its entity in a 200 response, turns session
 * failures into 403 faults and records the execution time. Helpers map a remote endpoint to a TOC
 * node, check that its service name matches, and fetch tokens or forwardable query parameters for
 * it.
 */
package com.tormerel.rest.api.clientjs.operation;

import com.tormerel.rest.api.clientjs.session.IClientJsRestSessionBinder;
import com.tormerel.comm.IToken;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.sessionmanagement.SessionException;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.controller.action.ControllerTrace;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.IServiceNode;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.Tracer;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.trace.Tracing;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokencontext.impl.TokenContextFactory;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.toc.text.BasemapUtils;
import com.tormerel.functions.impl.toc.user.UserTocServiceLocator;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.functions.impl.overview.OverviewMap;
import com.tormerel.rest.api.clientjs.dto.EFaultCode;
import com.tormerel.rest.api.clientjs.dto.ERestMediaFormatDto;
import com.tormerel.rest.api.clientjs.dto.ERestResponseFormat;
import com.tormerel.rest.api.clientjs.dto.ESeverity;
import com.tormerel.rest.api.clientjs.endpoint.ServiceSignature;
import com.tormerel.rest.api.clientjs.endpoint.remote.IServiceEndpointRemote;
import com.tormerel.rest.api.clientjs.exception.OperationFailedException;
import com.tormerel.rest.api.clientjs.operation.remote.EOpContext;
import com.tormerel.rest.api.clientjs.operation.remote.bundle.OperationSet;
import com.tormerel.rest.api.clientjs.resource.IRestResourceResult;
import com.tormerel.rest.api.clientjs.session.EndpointHttpContext;
import com.tormerel.rest.api.clientjs.session.IInjectableSessionBinder;
import com.tormerel.rest.api.clientjs.util.RestUtil;

import java.util.Optional;

import javax.ws.rs.core.MultivaluedHashMap;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.joda.time.DateTime;

public abstract class AServiceOperation implements UserTocServiceLocator, IServiceOperation, IInjectableSessionBinder {

    /**
     * Query parameter whose value picks the response format, such as json or pjson.
     */
    public static final String QUERY_PARAMETER_RESPONSE_FORMAT = "f"; // NOPMD keep alphabetical order

    private static final String toolContextParam = "toolContext";

    private static final String serviceIdParam = "serviceId";// NOPMD

    private static final String formatParam = "format";

    /**
     * Never null; the constructor rejects a null context.
     */
    private final EndpointHttpContext requestContext;

    /**
     * Never null; a null argument becomes an empty map, so every `getFirst` lookup below is safe.
     */
    private final MultivaluedMap<String, String> opParams;

    private final ERestResponseFormat responseFormat;

    private final EOpContext opContext;

    /**
     * Empty for stateless operations or when session binding failed; `getUserToc` then throws.
     */
    private final Optional<UserToc2> userToc;

    public AServiceOperation(final EndpointHttpContext requestContext, final MultivaluedMap<String, String> opParams,
            final ERestResponseFormat defaultResponseFormat) {
        Validate.notNull(requestContext);
        Validate.notNull(defaultResponseFormat);
        this.requestContext = requestContext;
        // Must come before `parseOpContext` and `injectUserToc`, which both read `opParams`.
        this.opParams = (opParams == null) ? new MultivaluedHashMap<>(0) : opParams;
        // Set before `injectUserToc`, which passes `opContext` to `resolveUserToc`.
        opContext = parseOpContext();
        userToc = injectUserToc();

        // A recognised `format` parameter allows binary response formats to be chosen; without
        // one, only non-binary formats can override the default.
        final Optional<ERestMediaFormatDto> restMediaFormat = parseMediaFormat();
        if (restMediaFormat.isPresent()) {
            this.responseFormat = resolveMediaResponseFormat(restMediaFormat.get(), defaultResponseFormat);
        } else {
            this.responseFormat = resolveResponseFormat(defaultResponseFormat);
        }
    }

    protected EndpointHttpContext getRequestContext() {
        return requestContext;
    }

    protected UserToc2 getUserToc() {
        // Throws when no TOC was injected, which covers stateless operations and a failed session
        // binding.
        return userToc
                .orElseThrow(() -> ThrowableUtil.create("FAILED :: user TOC not available for operation: " + getClass().getSimpleName()));
    }

    @Override
    public Response execute() throws OperationFailedException { // NOPMD
        // The returned timestamp is passed to the closing `logElapsed` call in the finally block,
        // so both log lines bracket the whole operation.
        final long t1 = ControllerTrace.logElapsed(System.currentTimeMillis(), "AServiceOperation beg: "+opContext);
        final DateTime t0 = DateTime.now();

        IRestResourceResult result = null;
        try {
            result = getResource();
            if(result == null) {
                // Not caught by the `SessionException` handler, so it leaves `execute`; the
                // finally block still runs but skips timing because `result` is null.
                throw new AssertionError("null result");
            }
            // `getEntity` runs here; if it throws, `result` is already set, so the finally block
            // still stores an execution time.
            return Response.ok().entity(result.getEntitySupplier().getEntity()).build();
        } catch(final SessionException se){
            // Session failures become a 403 fault at DEBUG severity carrying the admin message;
            // other `OperationFailedException`s pass through unchanged.
            throw new OperationFailedException(ESeverity.DEBUG, EFaultCode.E403, se.getAdminMessage());
        } finally {
            if( result != null ) {
                // Runs after the response is built. Subtracting the start millis from now leaves
                // the elapsed time; for example, a start of 1000000 and a current time of 1000500
                // store 500 ms.
                result.setExecutionMs( DateTime.now().minus( t0.getMillis() ).getMillis() );
            }
            ControllerTrace.logElapsed(t1, "AServiceOperation end: "+opContext);
        }
    }

    protected abstract IRestResourceResult getResource() throws OperationFailedException;

    protected MultivaluedMap<String, String> getOpParams() {
        return opParams;
    }

    /**
     * Find out if the operation is targeting an overview project/group (from TOC) service.
     *
     * @return true, if target service is part of the current group/project TOC.
     */
    protected boolean isOverviewServiceRequest() {
        // False when the group/project overview map has no description or layer tree.
        final Optional<MapDocument<?>> groupOrProjectNode = findActiveNode();
        if (!groupOrProjectNode.isPresent()) {
            return false;
        }

        final Optional<String> requestedNodeId = getServiceNodeId();
        // Without a `serviceId` parameter, the request cannot target the overview node.
        if (!requestedNodeId.isPresent()) { // we don't have a service id
            return false;
        }

        final String overviewNodeId = groupOrProjectNode.get().getLayerTree().getNodeId();
        // `StringUtils.equals` tolerates a null node id on either side.
        return StringUtils.equals(requestedNodeId.get(), overviewNodeId);
    }

    protected boolean isToolContext() {
        // Any `toolContext` value that does not resolve to MAP counts as a tool context.
        return opContext != EOpContext.MAP;
    }

    protected <T extends ServiceMarker> OperationSet<T> fetchRemoteServiceInfo(final IServiceEndpointRemote remoteService) {
        // An explicit `serviceId` parameter wins over the endpoint's own service id.
        final String serviceId = resolveServiceId(remoteService);
        final MapDocument<T> tocNode = lookupTocNode(serviceId);
        final MapService node = tocNode.getLayerTree();
        // Loads the raw layer for the node; its service handle name is what gets compared against
        // the remote endpoint below.
        final MapServiceLayer nodePerspective = (MapServiceLayer) GeoServerFacade.INSTANCE.loadRaw((IServiceNode) node);

        final ServiceSignature nodeSignature = ServiceSignature.newInstance(nodePerspective.getServiceHandle().getName());
        final ServiceSignature remoteSignature = ServiceSignature.newInstance(remoteService.getServiceName());

        // Guards against a `serviceId` parameter that points at a TOC node backed by a different
        // service than the endpoint being called.
        if (!nodeSignature.equals(remoteSignature)) {
            throw ThrowableUtil.createAndLog(Logs.GEOSERVER,
                    String.format("FAILED :: requested TOC node ID: %s is not related to the remote service endpoint: "
                            + "name: %s :: url: %s", getServiceNodeId(), remoteService.getServiceName(), remoteService.getUrl()),
                    null);
        }

        // Bundles the layer tree, the TOC document and the loaded layer for callers such as
        // `getToken`.
        return new OperationSet<>(node, tocNode, nodePerspective);
    }

    private String resolveServiceId(final IServiceEndpointRemote remoteService) {
        final Optional<String> serviceNodeId = parseServiceNodeId();

        if (serviceNodeId.isPresent()) {
            return serviceNodeId.get();
        }

        // Used when the request carries no `serviceId` parameter.
        return remoteService.getServiceId();
    }

    protected ERestResponseFormat getResponseFormat() {
        return responseFormat;
    }

    protected Optional<String> getServiceNodeId() {
        return parseServiceNodeId();
    }

    protected Optional<String> getRequestedResponseFormat() {
        // With an empty map this returns empty; a missing `f` also gives empty, because `getFirst`
        // yields null.
        if (opParams.isEmpty()) {
            return Optional.empty();
        }
        return Optional.ofNullable(opParams.getFirst(QUERY_PARAMETER_RESPONSE_FORMAT));
    }

    protected Optional<IToken> getToken(final IServiceEndpointRemote remoteService) {
        // Runs the full node lookup and signature check again, so it throws in the same cases as
        // `fetchRemoteServiceInfo`.
        final OperationSet<?> info = fetchRemoteServiceInfo(remoteService);
        Validate.notNull(info);

        // Try-with-resources closes the tracer after the token has been recorded.
        try (Tracer trace = Tracing.beginOptionalTrace("get token for rest-api remote service")) {
            return trace.recordToken(TokenContextFactory.forCurrentContext().getToken(info.getLayer().getServiceHandle()));
        }
    }

    protected MultivaluedMap<String, String> fetchGetParamsForRemoteEndpoint() {
        // Returns the operation parameters without the session id parameter named by the binder,
        // `serviceId`, `access_token`, `token` and `nonce`.
        return RestUtil.removeParameters(opParams, injectSessionBinder().getSessionIdParamName(), serviceIdParam, "access_token",
                "token", "nonce");
    }

    private static Optional<MapDocument<?>> findActiveNodeById(final String nodeId) {
        final Optional<MapDocument<?>> activeProjectOrGroup = findActiveNode();
        // Empty unless an active overview node exists and its layer tree node id equals `nodeId`.
        if (!activeProjectOrGroup.isPresent() || !activeProjectOrGroup.get().getLayerTree().getNodeId().equals(nodeId)) {
            return Optional.empty();
        }
        return Optional.of(activeProjectOrGroup.get());
    }

    private static Optional<MapDocument<?>> findActiveNode() {
        final OverviewMap document = GroupProjectSession.requireGroupProject().getOverviewMap();
        // Both the description and its layer tree must be present; otherwise the group/project is
        // treated as having no active node.
        if (document.loadMapDescription() == null || document.loadMapDescription().getLayerTree() == null) {
            return Optional.empty();
        }

        return Optional.of(document.loadMapDescription());
    }

    private Optional<ERestMediaFormatDto> parseMediaFormat() {
        if (opParams.isEmpty()) {
            return Optional.empty();
        }

        final String format = opParams.getFirst(formatParam);
        if (format != null) {
            // Unknown `format` values map to null, which becomes empty, so the constructor falls
            // back to non-binary resolution.
            return Optional.ofNullable(ERestMediaFormatDto.forRequestParamValue(format));
        }

        return Optional.empty();
    }

    /*
     * 1) request parameter 'f' prevails
     * if not:
     * 2) the default resolved based on the service type
     */
    private ERestResponseFormat resolveResponseFormat(final ERestResponseFormat defaultResponseFormat) {
        final Optional<String> responseFormat = getRequestedResponseFormat();
        // For example, `f=json` yields the JSON format; `f=png` finds no non-binary match and so
        // falls back to the default.
        final Optional<ERestResponseFormat> requestedResponseFormat = (responseFormat.isPresent())
                ? ERestResponseFormat.findNonBinaryFormatFromValue(responseFormat.get()) : Optional.empty();
        return requestedResponseFormat.orElseGet(() -> defaultResponseFormat);
    }

    /*
     * 1) no parameter 'f' would cause the default
     * 2) if 'f' is non binary (json, pjson) prevails
     * if not:
     * 3) the binary format matching 'f' and the media format prevails
     * if not:
     * 4) the default
     */
    private ERestResponseFormat resolveMediaResponseFormat(final ERestMediaFormatDto restMediaFormat,
            final ERestResponseFormat defaultResponseFormat) {
        final Optional<String> responseFormat = getRequestedResponseFormat();
        // A media format alone does not change the format; only an explicit `f` can.
        if (!responseFormat.isPresent()) {
            return defaultResponseFormat;
        }

        Optional<ERestResponseFormat> requestedResponseFormat = ERestResponseFormat.findNonBinaryFormatFromValue(responseFormat.get());
        if (!requestedResponseFormat.isPresent()) {
            // Binary formats are only considered when `f` names no non-binary format, and they
            // must match both `f` and the media format from `format`.
            requestedResponseFormat = ERestResponseFormat.findBinaryFormatFromValueAndDto(responseFormat.get(), restMediaFormat);
        }

        // An `f` that matches neither kind falls back to the default.
        return requestedResponseFormat.orElseGet(() -> defaultResponseFormat);
    }

    private <T extends ServiceMarker> MapDocument<T> lookupTocNode(final String nodeId) {
        // A node id matching the active overview project/group takes precedence over the user TOC.
        final Optional<MapDocument<?>> project = findActiveNodeById(nodeId);
        if (project.isPresent()) {
            // Unchecked cast; the caller's `T` is not verified against the document's actual type.
            return (MapDocument<T>) project.get();
        }

        // for service operation requests we are in context with an user toc
        final UserToc2 toc = getUserToc();
        // Basemap ids live in the separate basemap model, not in the TOC's normal node tree.
        if (!BasemapUtils.isBasemapId(nodeId)) {
            // normal onTOC service
            return (MapDocument<T>) toc.findNode(nodeId).getMapDocument();
        }

        // onTOC basemap service
        if (!toc.hasBasemapModel()) {
            // A basemap id with no basemap model cannot be resolved.
            throw ThrowableUtil.create("FAILED :: no active basemap model.");
        }
        return (MapDocument<T>) toc.getBasemapModel().findNode(nodeId).getMapDocument();
    }

    protected Optional<String> parseServiceNodeId() {
        return Optional.ofNullable(opParams.isEmpty() ? null : opParams.getFirst(serviceIdParam));
    }

    private EOpContext parseOpContext() {
        final String opCtx = (opParams.isEmpty()) ? null : opParams.getFirst(toolContextParam);
        // A missing `toolContext` parameter means the map context.
        return (opCtx == null) ? EOpContext.MAP : EOpContext.get(opCtx);
    }

    private Optional<UserToc2> injectUserToc() {
        // Stateless operations skip session binding and get no user TOC.
        if (!isStateless()) {
            try {
                // Set session binder using a specific strategy
                final IClientJsRestSessionBinder binder = injectSessionBinder();
                // Binding must succeed before the user TOC can be resolved for this session.
                binder.bindSessionOrThrowException(requestContext, opParams);
                return Optional.of(getUserTocService().resolveUserToc(opContext));
            } catch (OperationFailedException e) {
                // The binding failure is only logged; construction continues without a TOC, and
                // the error surfaces later only if `getUserToc` is called. Exceptions other than
                // `OperationFailedException` propagate out of the constructor.
                Logs.GEOSERVER.error(String.format("FAILED :: user TOC injection :: %s", e.getMessage()));
            }
        }

        return Optional.empty();
    }
}
