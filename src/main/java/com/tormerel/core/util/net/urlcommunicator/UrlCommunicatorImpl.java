/*
 * Sends HTTP requests through java.net's HttpURLConnection and turns the replies into typed
 * response envelopes or UrlCommunicatorException errors. execute builds the connection in
 * openConnection (createConnection, applyRequestHeaders, configureTimeouts, writeRequestBody) and
 * submits it as a ConnectionCallable to the executor chosen by the request's ConnectorType. It
 * waits up to the session-derived client timeout, then passes the connection to handleResponse.
 * Each step records entries in the request's StatusTracker, which is written to the network log
 * when its debug level is on; isConnected and setPayload are that check and that writer. A static
 * set of pending futures lets connect cancel in-flight tasks from another thread, while disconnect
 * and reset delegate to ConnectorType's static operations.
 */
package com.tormerel.core.util.net.urlcommunicator;

import com.google.inject.Singleton;
import com.tormerel.core.application.ApplicationServices;
import com.tormerel.core.security.credentials.PasswordMasker;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.ErrorCode;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.cert.CacertsSource;
import com.tormerel.core.util.cert.CertChainFetcher;
import com.tormerel.core.util.cert.CertificateStore;
import com.tormerel.core.util.cert.TruststoreHelper;
import com.tormerel.core.util.cert.exception.TlsCheckException;
import com.tormerel.core.util.cert.exception.TruststoreException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.net.ContentBytes;
import com.tormerel.core.util.net.MimeType;
import com.tormerel.core.util.net.auth.AuthScheme;
import com.tormerel.core.util.net.auth.Authentication;
import com.tormerel.core.util.net.auth.AuthenticationException2;
import com.tormerel.core.util.net.headers.HttpHeaderValue;
import com.tormerel.core.util.net.proxy.ProxySettings;
import com.tormerel.core.util.net.proxy.ProxySettingsFactory;
import com.tormerel.core.util.net.request.Request2;
import com.tormerel.core.util.net.request.RequestMethod;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.util.net.response.AUrlResponse.RESPONSE_TYPE;
import com.tormerel.core.util.net.response.ErrorMessageParser;
import com.tormerel.core.util.net.response.HttpResponseCode;
import com.tormerel.core.util.net.response.ResponseCodeParser;
import com.tormerel.core.util.net.response.dom.XmlParseException;
import com.tormerel.core.util.net.url.ConnectionCallable;
import com.tormerel.core.util.net.url.ConnectorType;
import com.tormerel.core.util.net.url.UrlException;
import com.tormerel.core.util.net.url.UrlUtil;
import com.tormerel.functions.geoserver.agsrest.endpoints.RestServicePath;
import com.tormerel.functions.geoserver.agsrest.operation.MultiPartPostRequest;
import com.tormerel.util.EHttpResponseHeader;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.xml.sax.SAXException;

/**
 * an http communicator based on {@code java.net}.
 */
@Singleton
public class UrlCommunicatorImpl implements UrlCommunicator {

    /** max size of content bytes that can be inlined within a log. */
    private static final int MAX_INLINE_BODY_SIZE = 8192;

    /** used specifically for StatusTracker categorization in the context of a UrlCommunicator execution. */
    private static final String REQUEST_CATEGORY = "request";

    /** used specifically for StatusTracker categorization in the context of a UrlCommunicator execution. */
    private static final String RESPONSE_CATEGORY = "response";

    /**
     * Length caps, in characters, on the rebuilt request URL that logDebugRequest logs. The larger
     * cap applies when trace logging is enabled on the network log: a 6000-character URL is logged
     * under trace but replaced by an exclusion note under debug alone.
     */
    private static final int DEBUG_URL_LOG_LIMIT = 5000;
    private static final int TRACE_URL_LOG_LIMIT = 500000;

    /**
     * Futures of connection tasks submitted by execute that have not yet finished. The set is
     * static and concurrent so connect can walk it and cancel tasks from another thread while
     * requests add and remove entries. Each future is added in submitTask and removed in execute's
     * finally block.
     */
    private static ConcurrentHashMap.KeySetView<Future<HttpURLConnection>, Boolean> pendingTasks =
            ConcurrentHashMap.newKeySet();

    @Override
    public AUrlResponse execute(final Request2 request, final RESPONSE_TYPE... responseMimeTypesInPrecedenceOrder) {
        // Only the request is validated. The varargs array of response types may be empty, and
        // then handleResponse matches no type.
        Validate.notNull(request, "request == null");

        Future<HttpURLConnection> future = null;
        // The proxy is resolved before the try so every catch block can pass it to the error
        // builder. When the proxy manager fails, resolveProxy falls back to a direct setting.
        ProxySettings proxySettings = resolveProxy();
        // Set only by the InterruptedException branch, so the finally block can raise the thread's
        // interrupt flag again after the error is thrown.
        boolean interrupted = false;

        try {
            // Zero means no client-side limit, and the wait below then blocks until the task
            // completes.
            final long clientTimeout = resolveClientTimeout(request);

            // The connection is fully prepared on this thread before it is handed to the executor.
            // For a POST with a body, HttpURLConnection.getOutputStream opens the socket here.
            // That connect and write are therefore bounded by the connect and read timeouts, not
            // by the client timeout.
            HttpURLConnection connection = openConnection(request, proxySettings);

            // could have a client timeout specified from a holistic perspective (e.g., session duration)
            future = submitTask(request, new ConnectionCallable(connection));

            // A session TTL of 30000 gives a 30000 ms bounded wait whose expiry raises
            // TimeoutException. A TTL of 0 or less takes the unbounded get.
            if (clientTimeout <= 0) {
                connection = future.get();
            } else {
                connection = future.get(clientTimeout, TimeUnit.MILLISECONDS);
            }

            // The status and body are read on this thread, from the connection the task returned.
            return handleResponse(request, connection, proxySettings, responseMimeTypesInPrecedenceOrder);

        } catch (final UrlException urlException) {
            // Exceptions already typed by this class or the auth layer are recorded and rethrown
            // unchanged, so their codes and data survive. These catches must stay ahead of the
            // generic Exception catch.
            request.getTracker().addError(urlException);
            throw urlException;

        } catch (final AuthenticationException2 authenticationException) {
            request.getTracker().addError(authenticationException);
            throw authenticationException;

        } catch (final UrlCommunicatorException communicatorException) {
            request.getTracker().addError(communicatorException);
            throw communicatorException;

        } catch (final ExecutionException executionException) {
            // mapExecutionFailure records the error itself and picks the code from the task's
            // cause.
            throw mapExecutionFailure(proxySettings, executionException, request);

        } catch (final TimeoutException timeoutException) {
            request.getTracker().addError(timeoutException);

            // The session time budget ran out while waiting on the future; the future is then
            // cancelled in finally.
            throw createErrorWithCode("Task execution timeout.", request, timeoutException,
                    CLIENT_ERROR_CODE.INVALID_URL, proxySettings);

        } catch (final CancellationException cancellationException) {
            request.getTracker().addError(cancellationException);

            // future.get raises this when the task was cancelled, for example by connect
            // cancelling pending tasks from another thread.
            throw createErrorWithCode("Connection canceled.", request, cancellationException,
                    CLIENT_ERROR_CODE.INVALID_URL, proxySettings);

        } catch (final SocketTimeoutException timeoutException) {
            request.getTracker().addError(timeoutException);

            // The message reports milliseconds, but the parameter is whole seconds rounded half
            // up: 2500 ms gives 3 and 1400 ms gives 1.
            final int connTimeoutMs = request.getConnectionConfig().getTimeoutMs();

            throw createErrorWithCode(String.format("Socket timeout (> %d ms)", connTimeoutMs), request,
                    timeoutException, CLIENT_ERROR_CODE.URL_TIMEOUT, proxySettings, request.getUrlWorker()
                            .getUrl(), Integer.valueOf((int) Math.round(connTimeoutMs / 1000.0)));

        } catch (final RejectedExecutionException rejectedExecutionException) {
            request.getTracker().addError(rejectedExecutionException);

            // The connector's executor refused the task in submitTask. future is still null here,
            // so finally cancels nothing.
            throw createErrorWithCode("Unable to connect - Rejected from the pool.", request,
                    rejectedExecutionException, CLIENT_ERROR_CODE.HTTP_SERVER_ERROR, proxySettings);

        } catch (final InterruptedException interruptedException) {
            // Catching InterruptedException clears the thread's interrupt flag, so the
            // interruption is noted here and restored in finally.
            interrupted = true;
            request.getTracker().addError(interruptedException);

            throw createError("Interrupted exception (possible cause: application restart).", request,
                    interruptedException, proxySettings);

        } catch (final SocketException socketException) {
            request.getTracker().addError(socketException);
            throw createError("Socket exception.", request, socketException, proxySettings);

        } catch (final XmlParseException ose) {
            request.getTracker().addError(ose);
            // The message is empty, so this error carries its detail only through the
            // XmlParseException cause and the error code.
            throw createErrorWithCode("", request, ose, CLIENT_ERROR_CODE.HTTP_SERVER_ERROR, proxySettings);

        } catch (final TruststoreException truststoreException) {
            request.getTracker().addError(truststoreException);
            throw createError("TLS exception (possible cause: error accessing the truststore).", request,
                    truststoreException, proxySettings);

        } catch (final Exception exception) {
            request.getTracker().addError(exception);
            // Catches anything not matched above, such as a MalformedURLException raised by new
            // URL in createConnection.
            throw createErrorWithCode(String.format("Other unchecked exception: %s", exception), request,
                    exception, CLIENT_ERROR_CODE.HTTP_SERVER_ERROR, proxySettings);

        } finally {
            // Runs on success and failure alike. cancel(true) has no effect on a finished future
            // and interrupts a still-running worker, and the future then leaves the pending set.
            if (future != null) {
                future.cancel(true);
                request.getTracker().addMessage("disconnected.");
                pendingTasks.remove(future);
            }

            // payload can get large, so it is only logged when debug logging is enabled
            if (isConnected()) {
                // The whole tracker, with its request and response entries, is written as one
                // network-log entry, and the URL is passed through PasswordMasker first.
                setPayload(String.format("%s (%s)%n---------------------------------------------------------------------%n%n%s",
                        "comm_app2net", PasswordMasker.maskPassword(request.getUrlWorker().getUrl()),
                        request.getTracker()));
            }

            // restore the interrupt status
            if (interrupted) {
                // Restores the interrupt cleared by the InterruptedException catch. It runs after
                // the exception was built, so the thrown error still reaches callers.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Submits the callable to the executor owned by the request's connector type and registers the
     * future so connect can cancel it. The CONNECT tracker entry records which connector ran the
     * task.
     */
    protected static Future<HttpURLConnection> submitTask(final Request2 request, final ConnectionCallable connectionCallable) {

        final ConnectorType connectorType = request.getConnectionConfig().getConnectorType();

        final Future<HttpURLConnection> future = connectorType.submit(connectionCallable);

        // keep track of this task.
        pendingTasks.add(future);

        request.getTracker().addEntry("CONNECT", connectorType.describe());

        return future;
    }

    /**
     * The order matters. HttpURLConnection rejects method and header changes once connected, and
     * timeouts set afterwards have no effect. writeRequestBody connects through getOutputStream,
     * so it must come last.
     */
    protected HttpURLConnection openConnection(final Request2 request, final ProxySettings proxySettings) throws IOException {
        HttpURLConnection connection = createConnection(request, proxySettings);

        connection = applyRequestHeaders(request, connection);

        connection = configureTimeouts(request, connection);

        writeRequestBody(request, connection);

        return connection;
    }

    /**
     * Maps a failure thrown inside the connection task, checking in this order. A ConnectException
     * cause gives INVALID_URL, and an SSLException cause gives SSL_CERTIFICATE_MIGHT_BE_MISSING
     * with the host as parameter. Anything else gives HTTP_SERVER_ERROR. The TLS check in between
     * only logs; it never returns the error.
     */
    private static UrlCommunicatorException mapExecutionFailure(final ProxySettings proxySettings,
            final ExecutionException executionException, final Request2 request) {
        request.getTracker().addError(executionException);

        final Throwable cause = executionException.getCause();

        if (cause instanceof ConnectException) {
            return createErrorWithCode("Connection timeout.", request, executionException,
                    CLIENT_ERROR_CODE.INVALID_URL, proxySettings);
        }

        // When the cause passes this check, a separate certificate-chain probe runs and logs its
        // finding. Control then falls through to the SSLException check below.
        if (TlsCheckException.isAlreadyLoggedCause(cause)) {
            checkTlsCertificate(cause, request, proxySettings);
        }

        if (executionException.getCause() instanceof SSLException) {
            // The host parameter falls back to a placeholder when the request has no URL worker.
            final String host = request.getUrlWorker() != null
                    ? request.getUrlWorker().getHost()
                    : "<unknown>";

            return createErrorWithCode("SSL handshake failed (possible cause: self-signed certificate has not been "
                                               + "added to the Java Truststore 'cacerts')", request, executionException,
                    CLIENT_ERROR_CODE.SSL_CERTIFICATE_MIGHT_BE_MISSING, proxySettings, host);
        }

        return createErrorWithCode("Task execution failed.", request, executionException, CLIENT_ERROR_CODE.HTTP_SERVER_ERROR,
                proxySettings);
    }

    /**
     * Opens a fresh certificate-chain fetch to the request URL's host and port, using the Java
     * cacerts truststore. The resulting TLS check failure, with its parameters, is logged as a
     * warning on the config log. Exceptions from this probe go to ErrorUtil.handleThrowable, so
     * they do not replace the error the caller is mapping.
     */
    private static void checkTlsCertificate(final Throwable cause, final Request2 request,
            final ProxySettings proxySettings) {

        if (TlsCheckException.isAlreadyLoggedCause(cause)) {

            // run with a dummy timing block.

            try (final TimedAction timing = new TimedAction("dummy", Logs.CONTROLLER)) {
                // The TimedAction labelled dummy supplies the timing scope CertChainFetcher takes
                // as an argument and is closed with the try.
                final URI uri = new URI(request.getUrlWorker().getUrl());

                final CertificateStore truststore = TruststoreHelper.getTruststore(CacertsSource.CACERTS_JAVA);

                final CertChainFetcher certFetcher = new CertChainFetcher(uri.getHost(), uri.getPort(), truststore, timing);

                // The right-hand part of the fetch result is the TLS check failure; its message
                // and parameters feed the warning.
                final TlsCheckException originalTlsCheckException = certFetcher.fetchChain().getRight();

                final UrlCommunicatorException communicatorException = createErrorWithCode(originalTlsCheckException.getMessage(),
                        request, originalTlsCheckException, CLIENT_ERROR_CODE.TLS_CHECK_NO_SUBJECT_ALTERNATIVE_NAME_MATCHING,
                        proxySettings, originalTlsCheckException.getParameters());

                ThrowableUtil.logWarn(Logs.CONFIG, communicatorException.getMessage(), communicatorException);

            } catch (final Exception exception) {
                ErrorUtil.handleThrowable(exception);
            }
        }
    }

    /**
     * Asks the application's proxy manager for the current proxy. On any failure the exception is
     * logged when debug logging is on, and a direct, proxy-free setting is returned so the request
     * can still proceed.
     */
    protected ProxySettings resolveProxy() {
        try {
            return ApplicationServices.getInstance().getProxyManager().getProxy();

        } catch (final Exception getProxyException) {

            // don't let it block the overall execution.
            if (isConnected()) {
                setPayload(getProxyException);
            }

            return ProxySettingsFactory.createDirect();
        }
    }

    /**
     * Cancels every future in pendingTasks with interruption, then calls ConnectorType.abortAll. A
     * request still waiting in execute then fails with CancellationException.
     */
    @Override
    public void connect() {
        // Iteration over the concurrent key set is weakly consistent, so tasks added during the
        // loop may or may not be cancelled.
        for (final Future<HttpURLConnection> task : pendingTasks) {
            if (isConnected()) {
                setPayload("Cancel task: " + task);
            }
            task.cancel(true);
        }

        ConnectorType.abortAll();
    }

    @Override
    public void disconnect() {
        // This instance has no fields of its own; connection pools live behind ConnectorType's
        // static methods.
        ConnectorType.closeAll();
    }

    @Override
    public void reset() {
        ConnectorType.resetAll();
    }

    @Override
    public boolean isConnected() {
        // Reports whether debug logging is enabled on the network log. Every optional logging step
        // in this class is gated on this check.
        return Logs.NET.isDebugEnabled();
    }

    // methods to override for controlling how the communication should be logged

    @Override
    public void setPayload(final Object object) {
        Logs.NET.debug(object);
    }

    /** Writes the message to the network log; same as {@link #setPayload(Object)}. */
    protected void logDebug(final String message) {
        setPayload(message);
    }

    /**
     * creates the base connection.
     *
     * @param request the request.
     * @param proxy the proxy (if applicable).
     * @return the url connection.
     * @throws IOException
     */
    private HttpURLConnection createConnection(final Request2 request, final ProxySettings proxy) throws IOException {

        request.getTracker().addMessage("check URL...");

        final String url = request.getUrlWorker().getUrl();
        final String openRequest =
                request.getRequestMethod() == RequestMethod.POST ? url.split("\\?")[0] : url;

        final URL urlObj = new URL(openRequest);

        request.getTracker().addEntry(REQUEST_CATEGORY, String.format("host: %s", request.getUrlWorker().getHost()));
        request.getTracker().addEntry(REQUEST_CATEGORY, String.format("url: %s", PasswordMasker.maskPassword(urlObj)));
        request.getTracker().addEntry(REQUEST_CATEGORY, String.format("method: %s", request.getRequestMethod()));

        // Lets the proxy settings vet the URL before any connection is opened.
        proxy.checkUrlError(urlObj);

        ApplicationServices.getInstance().getProxyManager().logProxySelectionIfTraceEnabled(urlObj);

        boolean proxyMode = false;

        final HttpURLConnection connection;

        // A proxy is used only when one is configured and the settings accept this URL's external
        // form. Otherwise openConnection() without a Proxy falls back to the JVM's default proxy
        // selection.
        if (proxy.hasProxy() && proxy.shouldProxy(urlObj.toExternalForm())) {
            connection = (HttpURLConnection) urlObj.openConnection(proxy.getProxy());
            proxyMode = true;

        } else {
            connection = (HttpURLConnection) urlObj.openConnection();
        }

        // Must run before the connection connects; a socket factory set afterwards would not be
        // used.
        configureSsl(connection);

        request.getTracker().addEntry(REQUEST_CATEGORY, String.format("proxy: %s", proxy));
        request.getTracker().addEntry(REQUEST_CATEGORY, String.format("proxy usage: %b", Boolean.valueOf(proxyMode)));

        return connection;
    }

    /**
     * For HTTPS connections, replaces the SSL socket factory with the one from the Java cacerts
     * truststore, so server certificates are checked against that store. Plain HTTP connections
     * are left as they are. The method is protected, so subclasses can apply a different policy.
     */
    protected void configureSsl(final HttpURLConnection connection) {

        // https connections use the socket factory of the java cacerts truststore.

        if (connection instanceof HttpsURLConnection) {
            final CertificateStore truststore = TruststoreHelper.getTruststore(CacertsSource.CACERTS_JAVA);
            ((HttpsURLConnection) connection).setSSLSocketFactory(truststore.getSocketFactory());
        }
    }

    /**
     * applies the request headers.
     *
     * @param request the request.
     * @param connection the http connection.
     * @return the url connection with the headers intact.
     */
    private HttpURLConnection applyRequestHeaders(final Request2 request, final HttpURLConnection connection)
            throws ProtocolException {
        // Output is enabled on every request, although writeRequestBody writes a body only for
        // POST.
        connection.setDoOutput(true);
        connection.setDoInput(true);

        // The RequestMethod enum's name must be a valid HTTP method token, or setRequestMethod
        // throws ProtocolException.
        connection.setRequestMethod(request.getRequestMethod().name());

        // set the authentication...

        final Collection<HttpHeaderValue> headers = new HashSet<>();

        // authenticate lets the authentication object modify the request, usually by adding
        // headers. The header collection is therefore read only after it runs.
        if (request.getAuthenticationIfApplicable().isPresent()) {

            authenticate(request);

            // add any headers associated with authentication. typically done on {@link
            // Authentication#applyToRequest}

            final Collection<HttpHeaderValue> requestHeaders = request.getHttpHeader().getValues();

            // Holding the collection's monitor during the copy blocks any other code that
            // synchronizes on the same collection.
            synchronized (requestHeaders) {
                for (final HttpHeaderValue header : requestHeaders) {
                    headers.add(header);
                }
            }

        } else {
            headers.addAll(request.getHttpHeader().getValues());
        }

        // The HashSet merges equal header values, and its iteration order is unspecified. When two
        // values share a name, setRequestProperty keeps whichever is applied last.
        for (final HttpHeaderValue header : headers) {
            // credentials of the authorization header are kept out of the log
            request.getTracker().addEntry(REQUEST_CATEGORY, String.format("header: %s:%s", header.getName()
                    .getFieldName(), "Authorization".equalsIgnoreCase(header.getName().getFieldName()) ? "****"
                    : header.getValue()));
            // The real value is sent on the wire; only the tracker entry above masks the
            // Authorization header.
            connection.setRequestProperty(header.getName().getFieldName(), header.getValue());
        }

        return connection;
    }

    /**
     * writes the request body.
     *
     * @param request the request.
     * @param connection the connection
     */
    private void writeRequestBody(final Request2 request, final HttpURLConnection connection) throws IOException {

        // Stays null for non-POST methods and is passed to logDebugRequest as null.
        ContentBytes body = null;

        if (request.getRequestMethod() == RequestMethod.POST) {
            body = request.getPostBody();

            // A null body or an empty byte array writes nothing, so the POST goes out without
            // content.
            if (body != null && ArrayUtils.isNotEmpty(body.getBytes())) {

                // A body under 8192 bytes is decoded as UTF-8 for the tracker. At 8192 bytes or
                // more only the size is logged, for example "[10000_bytes]" for 10000 bytes.
                final String requestInfo = body.getBytes().length < MAX_INLINE_BODY_SIZE
                        ? new String(body.getBytes(), CharsetType.UTF_8.getCharsetName())
                        : "[" + body.getBytes().length + "_bytes]";

                request.getTracker().addEntry(REQUEST_CATEGORY, String.format("content: %s", PasswordMasker.maskPassword(requestInfo)));

                // getOutputStream connects the socket here, so the method and headers can no
                // longer change after this line.
                connection.getOutputStream().write(body.getBytes());
            }
        }

        if (isConnected()) {
            logDebugRequest(connection, body, request);
        }
    }

    /**
     * Builds a pasteable form of the request URL for URLs containing the REST services path. The
     * POST body is appended as a query string unless the request is multipart, and JSON format
     * parameters are switched to HTML except for two excluded hosts. The result is logged raw and
     * URL-decoded when it is under the length limit.
     */
    private static void logDebugRequest(final HttpURLConnection connection, final ContentBytes body, final Request2 request)
            throws UnsupportedEncodingException {
        String urlStr = String.valueOf(connection.getURL());

        // request
        if (urlStr.contains(RestServicePath.REST_SERVICES_WITHOUT_SLASHES.value())) {

            // A body of f=json&q=1 on base URL U gives U?f=json&q=1, which the replacement below
            // turns into U?f=html&q=1. Only the appended part is passed through the password
            // masker.
            if (body != null && !(request instanceof MultiPartPostRequest)) {
                urlStr += PasswordMasker.maskPassword("?" + new String(body.getBytes(), CharsetType.UTF_8.getCharsetName()));
            }

            final String host = request.getUrlWorker().getHost();

            // skip route/geocode for this type of logging/debugging
            if (!("route.arcgis.com".equals(host) || "geocode.arcgis.com".equals(host))) {

                // reformat to html response for easier visual exploration.

                urlStr = urlStr.replace("?f=json", "?f=html")
                               .replace("?f=pjson", "?f=html")
                               .replace("&f=json", "&f=html")
                               .replace("&f=pjson", "&f=html");
            }

            final int logLimit = Logs.NET.isTraceEnabled() ? TRACE_URL_LOG_LIMIT :
                                 DEBUG_URL_LOG_LIMIT;

            // Under debug alone, a 4999-character URL is logged, while a 5000-character one gets
            // the exclusion note.
            if (urlStr.length() < logLimit) {
                request.getTracker().addEntry(REQUEST_CATEGORY, String.format("debuggingRequest: %s", urlStr));

                // console friendly version where encoded portions have been deciphered!
                request.getTracker().addEntry(REQUEST_CATEGORY, String.format("debuggingRequest (decoded): %s", UrlUtil.urlDecode(urlStr)));

            } else {
                request.getTracker().addEntry(REQUEST_CATEGORY, String.format("debuggingRequest: excluded from log due to "
                                                                               + "length exceeding %d chars", logLimit));
            }
        }
    }

    /**
     * configures timeouts and logs them.
     *
     * @param request the request.
     * @param connection the connection.
     * @return the connection.
     */
    private static HttpURLConnection configureTimeouts(final Request2 request, final HttpURLConnection connection) {
        // One configured value serves as both the connect and the read timeout. HttpURLConnection
        // treats 0 as no limit and throws IllegalArgumentException for a negative value.
        connection.setConnectTimeout(request.getConnectionConfig().getTimeoutMs());
        connection.setReadTimeout(request.getConnectionConfig().getTimeoutMs());

        request.getTracker().addEntry(REQUEST_CATEGORY, String.format("max connections: %s", Integer.valueOf(request.getConnectionConfig()
                .getConnectorType()
                .getMaxConnections())));

        request.getTracker().addEntry(REQUEST_CATEGORY, String.format("socket timeout: %d ms", Integer.valueOf(connection.getConnectTimeout())));
        request.getTracker().addEntry(REQUEST_CATEGORY, String.format("connection timeout: %d ms", Integer.valueOf(connection
                .getReadTimeout())));

        return connection;
    }

    /**
     * handles the response.
     */
    @SuppressWarnings({ "unused", "OCSF:EmptyIfStmt" })
    protected AUrlResponse handleResponse(final Request2 request, final HttpURLConnection connection,
            final ProxySettings proxy, final RESPONSE_TYPE... responseMimeTypesInPrecedenceOrder) throws IOException, SAXException {

        // The status is mapped to the HttpResponseCode enum first, because redirect,
        // authentication, type matching and error handling below all branch on it. After that the
        // body is read and a matching response type is chosen. The method returns an envelope or
        // throws.
        final HttpResponseCode responseCode = HttpResponseCode.fromCode(connection.getResponseCode());

        // http authentication (BASIC): "WWW-Authenticate: Basic realm=\"Realm\"

        final String wwwAuthenticate = connection.getHeaderField(EHttpResponseHeader.WWW_AUTHENTICATE.getFieldName());
        // The raw Content-Type header, possibly with a charset parameter, is used both to resolve
        // the MIME type and as the charset source when no Content-Encoding header is sent.
        final String responseMime = connection.getContentType();

        // "Content-Encoding: gzip"
        String contentEncoding = connection.getContentEncoding() != null
                ? connection.getContentEncoding().toLowerCase(Locale.ENGLISH)
                : null;

        request.getTracker().addEntry(RESPONSE_CATEGORY, String.format("connection code: %s", Integer.valueOf(responseCode.getCode())));
        request.getTracker().addEntry(RESPONSE_CATEGORY, String.format("connection message: %s", connection.getResponseMessage()));
        request.getTracker().addEntry(RESPONSE_CATEGORY, String.format("http authenticate: %s", wwwAuthenticate));
        request.getTracker().addEntry(RESPONSE_CATEGORY, String.format("mime: %s", responseMime));
        request.getTracker().addEntry(RESPONSE_CATEGORY, String.format("contentEncoding: %s", contentEncoding));

        // Statuses 301, 302 and 303 throw here, before the body is read.
        checkRedirect(connection, responseCode);

        // Every 401 ends in an exception. Without a WWW-Authenticate header an
        // AuthenticationException2 for BASIC is thrown; otherwise handleAuthChallenge throws for
        // the named scheme.
        if (responseCode == HttpResponseCode.UNAUTHORIZED) {

            if (!StringUtils.isNotEmpty(wwwAuthenticate)) {

                // basic authentication is likely

                throw new AuthenticationException2(String.format("authentication response code received: %s :: but no "
                                                                         + "authentication method is available :: trying BASIC AUTH...",
                        Integer.valueOf(responseCode.getCode())), AuthScheme.BASIC, "Basic Realm");

            } else {

                handleAuthChallenge(connection.getURL().toExternalForm(), wwwAuthenticate);
            }
        }

        final MimeType responseMimeType = MimeType.fromMimeOrUrl(responseMime, new URL(request.getUrlWorker()
                .getUrl()));

        request.getTracker().addEntry(RESPONSE_CATEGORY, String.format("mime (resolved): %s", responseMimeType));

        // Without a Content-Encoding header, a charset parameter from Content-Type is passed to
        // the reader instead, such as UTF-8 from "text/plain; charset=UTF-8". When neither is
        // present the reader gets null.
        if (contentEncoding == null) {

            // contentEncoding could be missing but charset could be declared.

            final CharsetType charset = MimeType.parseCharset(responseMime);

            if (charset != null) {
                contentEncoding = charset.getCharsetName();
                request.getTracker().addEntry(RESPONSE_CATEGORY, String.format("encoding (resolved): %s", contentEncoding));
            }
        }

        final ContentBytes contentBytes = ResponseContentReader.readResponse(connection, contentEncoding);

        final String contentStr;

        // contentStr feeds both the tracker entry and the in-content error parsing below. Text
        // bodies at or over the limit (10000 bytes, or 500000 with trace), and non-text bodies,
        // therefore reach the parsers as a placeholder such as "[20000_bytes]" or "[binary]".
        if (responseMimeType.getCategory().isText()) {

            final int logLimit = Logs.NET.isTraceEnabled() ? TRACE_URL_LOG_LIMIT : 10000;

            // text, json, xml, etc
            if (contentBytes.getBytes().length < logLimit) {
                contentStr = new String(contentBytes.getBytes(), CharsetType.UTF_8.getCharsetName());

            } else {
                contentStr = "[" + contentBytes.getBytes().length + "_bytes]";
            }

        } else {

            // binary such as images
            contentStr = "[binary]";
        }

        request.getTracker().addEntry(RESPONSE_CATEGORY, String.format("content: %s", contentStr));

        RESPONSE_TYPE responseType = null;

        AUrlResponse responseEnvelope = null;

        // The first expected type, in caller order, whose matches accepts the resolved category
        // wins: if types A and then B both accept text, A is chosen.
        for (final RESPONSE_TYPE contentType : responseMimeTypesInPrecedenceOrder) {
            if (contentType.matches(responseMimeType.getCategory())) {
                responseType = contentType;
                break;
            }
        }

        // A text response that matched no type is still accepted when exactly one type was
        // requested. With two or more types, or a non-text response, responseType stays null.
        if (responseType == null) {

            // a text response with a single expected response type falls back to that type
            if (responseMimeType.getCategory().isText() && responseMimeTypesInPrecedenceOrder.length == 1) {
                responseType = responseMimeTypesInPrecedenceOrder[0];
            }
        }

        final String cookie = connection.getHeaderField(EHttpResponseHeader.SET_COOKIE.getFieldName());

        // The raw numeric status is kept alongside the enum for setResponseInfo on the error
        // below.
        final int httpCode = connection.getResponseCode();

        if (responseType != null) {

            HttpResponseCode responseCodeWithInContent = null;
            String responseMessage = null;

            // check for 200 OK to parse the content for a potential error response code.
            if (responseCode == HttpResponseCode.OK) {

                // Only a 200 response is checked for an error code and message inside its content.
                // An embedded code replaces the HTTP code in the envelope.
                responseCodeWithInContent = ResponseCodeParser.parseCode(contentStr, responseType);
                responseMessage = ErrorMessageParser.parseMessage(contentStr, responseType);
            }

            // AGS_TOKEN_REQUIRED is a special one.
            if (responseCode != HttpResponseCode.AGS_TOKEN_REQUIRED) {

                // AGS_TOKEN_REQUIRED never gets an envelope here, so it always ends in the error
                // branch or the UNRECOGNIZED fallback below.
                HttpResponseCode code = responseCode;

                // override if the response from the server is explicit
                if (responseCodeWithInContent != null) {
                    request.getTracker().addEntry(RESPONSE_CATEGORY, String.format("content error code: %s", responseCodeWithInContent));

                    code = responseCodeWithInContent;
                }

                if (responseMessage != null) {
                    request.getTracker().addEntry(RESPONSE_CATEGORY, String.format("content error message: %s", responseMessage));
                }

                // The envelope implementation is chosen by responseType, and the message parsed
                // from content is attached even when it is null.
                responseEnvelope = UrlResponseFactory.create(responseType)
                                                     .build(code, cookie, contentBytes, request, responseMimeType);

                responseEnvelope.setErrorMessage(responseMessage);

                if (connection.getHeaderFields() != null) {

                    // provide all header fields to the response envelope.

                    for (final String headerName : connection.getHeaderFields().keySet()) {

                        // For a repeated header name getHeaderField returns only the last value,
                        // and blank values are skipped.
                        final String value = connection.getHeaderField(headerName);

                        if (StringUtils.isNotBlank(value)) {
                            responseEnvelope.putOriginalHeaderField(headerName, value);
                        }
                    }
                }
            }
        }

        // This only logs; whether the request fails is decided in the block below.
        if (isConnected() && responseType == null && request.failOnHttpErrorResponse()) {

            setPayload(String.format("the response MIME type (%s) did not match any of the expected response MIME types "
                                             + "(%s) :: %s", responseMimeType, Arrays.toString(responseMimeTypesInPrecedenceOrder), request
                    .getUrlWorker()
                    .getUrl()));
        }

        // Without an envelope, failOnHttpErrorResponse decides the outcome. When it is set, a
        // UrlCommunicatorException carrying the status is thrown, except for
        // REQUEST_URI_TOO_LARGE. This includes a 200 whose type matched nothing. When it is unset,
        // or for that code, an UNRECOGNIZED envelope is returned.
        if (responseEnvelope == null) {

            if (request.failOnHttpErrorResponse() && responseCode != HttpResponseCode.REQUEST_URI_TOO_LARGE) {

                final String errorMessage = String.format("responseCode: %s (%s) received", responseCode, responseCode
                        .getDescription());

                final UrlCommunicatorException communicatorException;

                // A token-required error carries no error code. Other statuses use their own error
                // code, defaulting to INVALID_RESPONSE.
                if (responseCode == HttpResponseCode.AGS_TOKEN_REQUIRED) {
                    communicatorException = createErrorWithCode(errorMessage, request, null, null, proxy);

                } else {
                    communicatorException = createErrorWithCode(errorMessage, request, null, responseCode.getErrorCode()
                            .orElseGet(() -> CLIENT_ERROR_CODE.INVALID_RESPONSE), proxy);
                }

                communicatorException.setResponseInfo(responseCode, httpCode);

                throw communicatorException;

            } else {
                // An anonymous subclass reporting UNRECOGNIZED, built from the status and cookie
                // only, with null in the middle argument.
                responseEnvelope = new AUrlResponse(responseCode, null, cookie) {

                    @Override
                    public AUrlResponse.RESPONSE_TYPE getResponseType() {
                        // this is sacrificing detail / fidelity for simplicity, but be warned that this effectively throwing
                        // away the original contentType string
                        return AUrlResponse.RESPONSE_TYPE.UNRECOGNIZED;
                    }
                };
            }
        }

        return responseEnvelope;
    }

    /**
     * Check if we got a 301, 302 or 303 response code (redirected) and throw {@link UrlException} if we did.
     *
     * @param connection the connection to check for redirection
     * @param responseCode the response code of the redirection
     */
    private static void checkRedirect(final HttpURLConnection connection, final HttpResponseCode responseCode) {
        // check for relocated hosts
        switch (responseCode) {
            case MOVED_PERMANENTLY:
            case FOUND:
            case SEE_OTHER:
                // Location is null when the header is absent and is passed into the UrlException
                // as it is.
                final String location = connection.getHeaderField(EHttpResponseHeader.LOCATION.getFieldName());
                throw new UrlException(location, String.format("HTTP %s :: %s", Integer.valueOf(responseCode.getCode()), location));

            default:
                // do nothing
        }
    }

    /**
     * Handles an authentication challenge based on the passed in wwwAuthenticate string and the url where the challenge is
     * needed.
     *
     * @param url the url we need the challenge for.
     * @param wwwAuthenticate the WWW-Authenticate string for the challenge from the server.
     */
    private static void handleAuthChallenge(final String url, final String wwwAuthenticate) {

        // a response header indicating that authentication is needed; it takes the form of "<method> realm", e.g.,
        // NTLM, GSSAPI, Basic Realm, Digest Realm, Negotiate, etc.

        // +++ kerberos is "WWW-Authenticate: Negotiate ...."
        // +++ basic authentication is "WWW-Authenticate: Basic realm=\"Realm\""

        final String[] segments = wwwAuthenticate.split(" ");

        String challenge = StringUtils.EMPTY;

        if (ArrayUtils.isNotEmpty(segments)) {
            // The first space-separated token names the scheme, so Basic realm="Realm" gives
            // Basic. A header that starts with a space gives an empty first token.
            challenge = segments[0];
        }

        final AuthScheme scheme = AuthScheme.fromLabel(challenge);

        // Every path throws. Basic and Digest throw AuthenticationException2 carrying the full
        // header value. Any other scheme, such as Negotiate or NTLM, throws a
        // UrlCommunicatorException with INVALID_RESPONSE.
        switch (scheme) {

            case BASIC:
            case DIGEST:
                throw new AuthenticationException2(String.format("%s authentication required for URL: %s", scheme,
                        PasswordMasker.maskPassword(url)), scheme, wwwAuthenticate);

            default:
                throw new UrlCommunicatorErrorBuilder(null).withUrl(url)
                                                           .create(String.format("%s authentication required for URL: %s but no support for that method or url is provided. "
                                                                                         + "in case of NTLM authentication you may need to update your SDK's net.properties file to enable "
                                                                                         + "transparent NTLM authentication.", challenge, PasswordMasker.maskPassword(url)), null,
                                                                   CLIENT_ERROR_CODE.INVALID_RESPONSE);
        }
    }

    /**
     * Both error factories attach the proxy settings and the request's worker to the error.
     * createError differs only in passing a null error code.
     */
    private static UrlCommunicatorException createErrorWithCode(final String message, final Request2 request,
            final Throwable cause, final ErrorCode errorCode, final ProxySettings proxySettings,
            final Object... parameters) {
        return new UrlCommunicatorErrorBuilder(proxySettings).withWorker(request)
                                                             .create(message, cause, errorCode, parameters);
    }

    private static UrlCommunicatorException createError(final String message, final Request2 request, final Throwable cause,
            final ProxySettings proxySettings, final Object... parameters) {
        return new UrlCommunicatorErrorBuilder(proxySettings).withWorker(request)
                                                             .create(message, cause, null, parameters);
    }

    /**
     * Converts the session TTL into execute's wait bound, clamping negatives to 0: a TTL of -1
     * becomes 0, which execute treats as no limit. The value is recorded on the tracker.
     */
    protected static long resolveClientTimeout(final Request2 request) {
        final int ttl = getSessionTtl();

        final long clientTimeout = ttl < 0 ? 0 : ttl;

        request.getTracker().addEntry(REQUEST_CATEGORY, String.format("client timeout: %d ms", Long.valueOf(clientTimeout)));

        return clientTimeout;
    }

    private static int getSessionTtl() {
        // Returns 0, meaning no limit, when no StatusTracker is bound to the session. Otherwise
        // the tracker's ttl is cast to int.
        final StatusTracker requestor = StatusTracker.getInstanceFromSession();
        if (requestor != null) {
            return (int) requestor.ttl();
        }

        return 0;
    }

    /**
     * scales-up the base length based on the encoding type.
     *
     * @param baseLength the original length of the stream.
     * @param contentEncoding the encoding type (e.g., gzip or deflate).
     * @return the base length, scaled-up if the encoding type signifies compression (gzip or deflate).
     */
    static int scaleForEncoding(final int baseLength, final String contentEncoding) {

        // A null, empty or other encoding, such as identity, returns the base length unchanged.
        int contentLength = baseLength;

        // bytes under the hood could be compressed

        if (contentEncoding != null && contentEncoding.length() > 0) {

            final String clc = contentEncoding.toLowerCase(Locale.ENGLISH);
            // Matches substrings, so x-gzip also counts. The compound *= with 2.5 truncates back
            // to int, so 1000 gives 2500 and 1001 gives 2502, and results past Integer.MAX_VALUE
            // clamp to it.
            if (clc.contains("gzip") || clc.contains("deflate")) {
                // estimate 40% compression on avg.
                contentLength *= 2.5;
            }
        }

        return contentLength;
    }

    private static void authenticate(final Request2 request) {
        // Applies the request's authentication to the request itself. Its only caller,
        // applyRequestHeaders, checks isPresent first, which this get relies on.
        request.getAuthenticationIfApplicable().get().applyToRequest(request);
    }
}
