/*
 * Runs one REST request as a template. execute calls doRequest, which calls performRequest.
 * performRequest asks the subclass for a COMM object through buildRest and turns its endpoint,
 * parameters, headers and the optional cookie into a ParameterizedUrlRequest. It sends that
 * request through the shared UrlCommunicator and feeds the JSON bytes back into the COMM object.
 * Then it either calls getLow to read the specific properties or throws with the parsed error
 * codes. Any failure is converted to an AgsRestException by handleFailure. A TimedAction log is
 * created on first use and reported at the end of execute unless the operation was cancelled or
 * the log was replaced. Subclasses supply buildRest, isInclusive and getLow, and several methods
 * here only delegate to these.
 */
package com.tormerel.functions.geoserver.agsrest.operation;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.beans.comm.Enum_Server;
import com.tormerel.comm.beans.comm.Type_Request_Base;
import com.tormerel.comm.beans.comm.Type_Response_Base;
import com.tormerel.comm.util.ECodeAgsRest;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.holder.ResourceReference;
import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.json.JsonUrlResponse;
import com.tormerel.core.util.json.ParameterizedUrlRequest;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.net.url.ConnectionConfig;
import com.tormerel.core.util.net.url.ConnectorType;
import com.tormerel.core.util.net.url.UrlUtil;
import com.tormerel.core.util.net.headers.HttpHeaderValue;
import com.tormerel.core.util.net.request.RequestMethod;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.util.net.response.HttpResponseCode;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.core.util.net.urlcommunicator.UrlCommunicator;
import com.tormerel.functions.geoserver.agsrest.service2.RestService;
import com.tormerel.functions.geoserver.agsrest.host.RestHost;
import com.tormerel.functions.geoserver.agsrest.host.RestHostRegistry;
import com.tormerel.functions.geoserver.agsrest.operation.exception.AgsRestException;
import com.tormerel.functions.geoserver.agsrest.operation.exception.AgsRestExceptions;
import com.tormerel.functions.geoserver.agsrest.operation.exception.TokenRequiredException;
import com.tormerel.functions.geoserver.agsrest.endpoints.RestUrls;
import com.tormerel.util.EHTTPMethod;
import com.tormerel.util.EHttpRequestHeader;
import com.tormerel.util.IHttpHeader;
import com.tormerel.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

/**
 * A REST operation uses an instance of ACommRest to build a request URL, sends it to the ArcGIS REST
 * Server, and reads the resulting JSON.
 * <p>
 * The request is initiated by {@link #execute()}.
 */
@SuppressWarnings("squid:S1192")
public abstract class RestOperation<C extends ACommRest<? extends Type_Request_Base, ? extends Type_Response_Base, ?>> {

    /**
     * Fetched from the injector once, when the class is initialized; every operation shares this
     * communicator.
     */
    private static final UrlCommunicator URL_COMMUNICATOR = InjectorHolder.getInjector().getInstance(UrlCommunicator.class);

    private final RestService<?> connection;

    /**
     * Created on first getLog call. logReplaced becomes true after setLog and stops execute from
     * reporting the log.
     */
    private TimedAction log;
    private boolean logReplaced;
    private boolean cancelled;
    /**
     * cookie holds the cookie of the last response; cookieValue is the value sent as the Cookie
     * header.
     */
    private String cookie;
    private String cookieValue;

    protected RestOperation(final RestService<?> connection) {
        this.connection = connection;
    }

    protected RestOperation(final RestService<?> connection, final String cookieValue) {
        this.connection = connection;
        this.cookieValue = cookieValue;
    }

    @SuppressWarnings("squid:S1161")
    protected abstract C buildRest();

    /**
     * The operation type. It supplies the operation name, the log title and the connection level
     * of the request config.
     */
    protected abstract RestOperationType isInclusive();

    public String getOperationName() {
        return this.isInclusive().getDescription();
    }

    /**
     * The name of the operation, as {@link #getOperationName()}.
     */
    public String getName() {
        return getOperationName();
    }

    /**
     * Reads the specific properties of a response without error; performRequest calls it only
     * after the parsed body carries no error.
     */
    protected abstract void getLow();

    /**
     * The operation type, as {@link #isInclusive()}.
     */
    protected RestOperationType getOperationType() {
        return this.isInclusive();
    }

    /**
     * The operation type, as {@link #isInclusive()}.
     */
    protected RestOperationType getOperation() {
        return this.isInclusive();
    }

    /**
     * The COMM object of the request, as {@link #buildRest()}.
     */
    protected C getComm() {
        return this.buildRest();
    }

    /**
     * Reads the specific properties of a response without error, as {@link #getLow()}.
     */
    protected void processResponse() {
        this.getLow();
    }

    /**
     * Reads the specific properties of a response without error, as {@link #getLow()}.
     */
    protected void handleResponse() {
        this.getLow();
    }

    /**
     * Reads the specific properties of a response without error, as {@link #getLow()}.
     */
    protected void evaluateResponse() {
        this.getLow();
    }

    /**
     * Reads the specific properties of a response without error, as {@link #getLow()}.
     */
    protected void executeRequest() {
        this.getLow();
    }

    protected String formatError(final String codeStr, final String errorMessage, final String requestUrl) {
        return String.format("RESTOperation, response contains an ERROR :: code: %s :: message: %s :: URL: %s", codeStr, errorMessage, requestUrl);
    }

    /**
     * Handles an answer that carries an error, by default as {@link #throwOnError}.
     */
    protected void handleErrorResponse(final ParameterizedUrlRequest request, final AUrlResponse response) {
        throwOnError(request, response);
    }

    /**
     * Builds a code string from the response code, for example "401 (UNAUTHORIZED)" for a code of
     * 401 named UNAUTHORIZED. It logs the message, with an extra password hint for UNAUTHORIZED,
     * and always throws.
     */
    protected void throwOnError(final ParameterizedUrlRequest request, final AUrlResponse response) {
        final String codeStr = String.format("%s (%s)", response.getResponseCode().getCode(), response.getResponseCode().name());
        final String requestUrl = request.getUrlWorker().getFullUrl();
        String msg = this.formatError(codeStr, response.getErrorMessage(), requestUrl);
        if (response.getResponseCode() == HttpResponseCode.UNAUTHORIZED) {
            msg += " :: a possible reason might be the use of a deprecated Cryptographic Algorithm for the Password :: in that case please re-enter your Passwords for the respective Service Connections by using the WebOffice Author.";
        }
        this.getLog().addMessage(msg);
        throw AgsRestExceptions.fromResponse(msg, codeStr, response.getErrorMessage(), requestUrl);
    }

    public RestService<?> getConnection() {
        return this.connection;
    }

    /**
     * The connection the request is sent to (see {@link #getConnection()}).
     */
    protected RestService<?> getConnection2() {
        return this.connection;
    }

    /**
     * The connection the request is sent to (see {@link #getConnection()}).
     */
    protected RestService<?> getRestService() {
        return this.connection;
    }

    protected RestService<?> connection() {
        return this.connection;
    }

    protected Optional<Enum_Server> getServerType() {
        return Optional.ofNullable(this.connection.getServerType());
    }

    /**
     * The report runs in finally, so a failed request is reported too, unless cancel or setLog was
     * called.
     */
    public final void execute() {
        try {
            this.getLog().addMessage("RESTOperation, processing started...");
            this.doRequest();
        } finally {
            if (!this.cancelled && !this.logReplaced) {
                this.getLog().report();
            }
        }
    }

    /**
     * cancelled is only read by execute, where it suppresses the log report.
     */
    public void cancel() {
        this.cancelled = true;
    }

    /**
     * Encodes each map entry as one parameter, in the map's iteration order; an empty map gives an
     * empty list.
     */
    protected List<NvParameter> toParameters(final Map<String, String> queryParams) {
        final List<NvParameter> parameters = new ArrayList<>();
        for (Map.Entry<String, String> requestParam : queryParams.entrySet()) {
            parameters.add(UrlUtil.createEncodedParam(requestParam.getKey(), requestParam.getValue()));
        }
        return parameters;
    }

    private static CharsetType defaultCharset() {
        return CharsetType.UTF_8;
    }

    /**
     * Hook to rewrite the response bytes before the COMM object parses them; by default they are
     * passed through unchanged.
     */
    protected byte[] transformBytes(byte[] original) {
        return original;
    }

    protected void doRequest() {
        this.performRequest();
    }

    protected Optional<RestHost> findHandler() {
        // Looks up the registered host by the normalized host URL of the request connection and
        // unwraps the held resource; empty when no host is registered.
        return RestHostRegistry.findHost(RestUrls.normalize(this.getConnection().getHostUrl())).map(ResourceReference::getResource);
    }

    @SuppressWarnings("unchecked")
    protected void performRequest() {
        try {
            // ask the derived worker for the default request
            this.getLog().addMessage("RESTOperation, fetching ACommRest instance...");
            C rest = this.buildRest();
            this.getLog().addMessage("RESTOperation, got ACommRest instance (" + rest + "), setting up rest endpoint URL (" + rest.getEndpointURL() + ")...");

            // create the endpoint URL from the default request and add the query-parameters
            Url restUrl = UrlFactory.INSTANCE.createUrl(rest.getEndpointURL(), defaultCharset());
            final RequestMethod httpMethod = RequestMethod.valueOf(rest.getEMethod().name());
            this.getLog().addMessage("RESTOperation, got rest endpoint URL, fetching request parameters...");
            final List<NvParameter> params = this.toParameters(rest.getRequestParams());
            final Optional<RestHost> restHost = this.findHandler();
            // The host's authentication adds its parameters into the same mutable list, so this
            // has to happen before the request is created from it.
            restHost.flatMap(RestHost::getAuthentication).ifPresent(auth -> auth.addParameters(params));
            this.getLog().addMessage("RESTOperation, got request parameters, fetching request headers...");
            // A set, so headers equal under HttpHeaderValue's equality are kept only once.
            final Collection<HttpHeaderValue> headers = new HashSet<>();
            for (Map.Entry<IHttpHeader, String> header : rest.getRequestHeaders().entrySet()) {
                headers.add(HttpHeaderValue.of(header.getKey(), header.getValue()));
            }
            // The Cookie header is only added when a non-blank cookie value was given to the
            // constructor.
            if (StringUtils.isNotBlank(this.cookieValue)) {
                headers.add(HttpHeaderValue.of(EHttpRequestHeader.COOKIE, this.cookieValue));
            }

            this.getLog().addMessage("RESTOperation, setting up JSONRequest...");
            final ParameterizedUrlRequest request;
            // Multipart content is only sent for POST; a multipart COMM object with any other
            // method falls back to a plain request.
            if (rest.isMultipartRequest() && rest.getEMethod() == EHTTPMethod.POST) {
                request = this.createMultiPartRequest(restUrl, httpMethod, params, headers, rest.getMultiPartContent());
            } else {
                request = this.createRequest(restUrl, httpMethod, params, headers);
            }

            // execute the request
            this.getLog().addMessage("RESTOperation, got JSONRequest, passing request to UrlCommunicator...");
            final AUrlResponse uResponse = URL_COMMUNICATOR.execute(request, AUrlResponse.RESPONSE_TYPE.JSON);
            // Stored before the error check, so getCookie also reflects a response that carried an
            // error.
            this.cookie = uResponse.getCookie();
            // check for Error
            if (uResponse.containsError()) {
                // By default this throws. If an override returns instead, processing continues
                // with the cast below.
                this.handleErrorResponse(request, uResponse);
            }

            this.getLog().addMessage("RESTOperation, got URLResponse, casting to JSONResponse...");
            // The cast relies on the JSON response type requested from the communicator.
            final JsonUrlResponse jResponse = (JsonUrlResponse) uResponse;

            this.getLog().addMessage("RESTOperation, got JSONResponse, handling response in ACommRest instance (" + rest + ")...");
            final byte[] originalBytes = jResponse.getContent().getBytes();
            final byte[] responseBytes = this.transformBytes(originalBytes);
            rest.handleResponse(RequestContext.getInstance(), responseBytes);

            this.getLog().addMessage("RESTOperation, checking for response error...");
            // The body can carry an error object even when the HTTP layer reported none; in that
            // case its possible codes end up in the thrown exception.
            if (rest.getResponseREST().getError() == null) {
                this.onSuccess();
            } else {
                this.throwResponseError(rest);
            }
        } catch (final Exception e) {
            // Every exception, including the ones thrown on purpose above, is converted by
            // handleFailure and rethrown.
            this.handleFailure(e);
        } finally {
            this.getLog().addMessage("RESTOperation, processing complete.");
        }
    }

    private void onSuccess() {
        this.getLog().addMessage("RESTOperation, no error found in response, processing specific response properties...");
        this.getLow();
        this.getLog().addMessage("RESTOperation, specific response properties have been parsed...");
    }

    private void throwResponseError(final ACommRest<? extends Type_Request_Base, ? extends Type_Response_Base, ?> rest) {
        this.getLog().addMessage("RESTOperation, found error in response, trying to parse specific error code from response...");
        final String errorMsg = rest.getResponseREST().getError().getMessage();
        // One error can map to several possible codes. They are joined in brackets for the message
        // and passed to the exception, where AuthRestOperation can recognize TOKEN_REQUIRED.
        final List<ECodeAgsRest> errorCodes = ECodeAgsRest.getPossibleCodes(rest.getResponseREST().getError());
        final String errorCodesStr = StringUtil.concatCommaWithBrackets(errorCodes.toArray());
        this.getLog().addMessage("RESTOperation, got error code (" + errorCodesStr + "), wrapping code in RESTException which will be thrown subsequently...");
        throw AgsRestExceptions.createWithCodes("failed to process REST operation (message: " + errorMsg + ", possible error codes: " + errorCodesStr + ")", errorCodes);
    }

    protected void handleFailure(final Throwable t) {
        // Converts any throwable into an AgsRestException that carries this operation, logs it and
        // throws it, so this method never returns normally.
        final AgsRestException re = AgsRestExceptions.fromThrowable(this, t);
        this.logFailure(re);
        throw re;
    }

    protected void logFailure(final AgsRestException re) {
        // TokenRequiredException is left out of the log because AuthRestOperation catches it and
        // may retry.
        if (!(re instanceof TokenRequiredException)) {
            this.getLog().setInfoLevel();
            this.getLog().addMessage(TimedAction.truncate(re.getMessage()));
        }
    }

    public String getCookie() {
        return this.cookie;
    }

    protected boolean hasCookie() {
        return org.apache.commons.lang3.StringUtils.isNotBlank(this.cookieValue);
    }

    protected ConnectionConfig createConfig() {
        return getConnectionConfig();
    }

    /**
     * The connection settings of the request: the JSON connector with the connection level of the
     * operation type.
     */
    protected ConnectionConfig getConnectionConfig() {
        return ConnectionConfig.of(ConnectorType.CONNECTOR_JSON, this.isInclusive().getConnectionLevel());
    }

    /**
     * Creates the request as an anonymous ParameterizedUrlRequest that returns the captured
     * method, parameter list and config. createConfig is called once here, so an override such as
     * AuthRestOperation's longer timeout applies to this request.
     */
    protected final ParameterizedUrlRequest createRequest(final Url restUrl, final RequestMethod httpMethod, final List<NvParameter> params, final Collection<HttpHeaderValue> headers) {
        final ConnectionConfig usedConfig = createConfig();
        final ParameterizedUrlRequest request = new ParameterizedUrlRequest(restUrl) {

            @Override
            public RequestMethod getRequestMethod() {
                return httpMethod;
            }

            @Override
            protected List<NvParameter> getParameters() {
                return params;
            }

            @Override
            public ConnectionConfig getConnectionConfig() {
                return usedConfig;
            }
        };
        request.addHttpHeaderParametersIgnoreIfExists(headers);
        return request;
    }

    protected ParameterizedUrlRequest createMultiPartRequest(final Url restUrl, final RequestMethod httpMethod,
                                                             final List<NvParameter> params, final Collection<HttpHeaderValue> headers,
                                                             final List<ACommRest.IMultiPartContent> multiPartContent) {
        return new MultiPartPostRequest(restUrl, httpMethod, params, headers, multiPartContent);
    }

    public TimedAction getLog() {
        // Created on first use, with a title built from the operation type and the connection, and
        // logReplaced is reset to false at that point.
        if (this.log == null) {
            this.logReplaced = false;
            this.log = new TimedAction(String.format("REST operation '%s' on %s", this.isInclusive(), this.getConnection()), Logs.GEOSERVER);
        }
        return this.log;
    }

    /**
     * Marks the log as replaced, so execute no longer reports it.
     */
    public void setLog(final TimedAction newLog) {
        this.logReplaced = true;
        this.log = newLog;
    }
}
