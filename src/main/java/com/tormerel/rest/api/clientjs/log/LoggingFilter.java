package com.tormerel.rest.api.clientjs.log;

import com.tormerel.core.security.credentials.PasswordMasker;
import com.tormerel.core.util.logging.Logs;

import java.io.IOException;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.annotation.Priority;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.container.ContainerResponseContext;
import javax.ws.rs.container.ContainerResponseFilter;
import javax.ws.rs.ext.Provider;

import org.apache.commons.collections.MapUtils;
import org.glassfish.jersey.internal.Errors;
import org.glassfish.jersey.servlet.WebComponent;

/**
 * Log HTTP requests and responses.
 */
@Provider
@Priority(1)
public class LoggingFilter implements ContainerRequestFilter, ContainerResponseFilter {

    /** Network Logger. */
    private static final org.apache.log4j.Logger netLogger = Logs.NET;

    /** Jersey Web Component Logger. */
    private static Logger webComponentLogger = Logger.getLogger(WebComponent.class.getName());

    /** Jersey Resource Errors Logger. */
    private static Logger errorsLogger = Logger.getLogger(Errors.class.getName());

    /**
     * The two Jersey filters are installed on every construction; each call replaces the previous
     * filter on the shared static logger, so repeated construction does not stack filters.
     */
    public LoggingFilter() {
        // prevents warnings like the following from being logged out on WebComponent:
        // Only resource methods using @FormParam can specify a consumed media type of
        // application/x-www-form-urlencoded. Ignoring resource method...
        installLogFilters();
    }

    /**
     * Response phase: logs the request a second time, followed by the response, so a traced
     * exchange shows both in the same order.
     */
    @Override
    public void filter(ContainerRequestContext requestContext, ContainerResponseContext responseContext) throws IOException {
        logRequest(requestContext);
        logResponse(responseContext);
    }

    @Override
    public void filter(ContainerRequestContext requestContext) throws IOException {
        logRequest(requestContext);
    }

    /**
     * Log the REST Request object.
     * 
     * @param requestContext
     *            the context of the request
     */
    private static void logRequest(final ContainerRequestContext requestContext) {
        // Building the message is skipped entirely unless trace is enabled, so the header, cookie
        // and URI formatting costs nothing in normal operation.
        if (!netLogger.isTraceEnabled()) {
            return;
        }

        StringBuilder requestLogMsg = new StringBuilder(String.format("comm_rest2app ::%n"));

        // log the network traffic, i.e. comm_rest2app, comm_app2rest
        requestLogMsg.append(String.format("method: %s%n", requestContext.getMethod()));

        // log request headers
        MapUtils.toProperties(requestContext.getHeaders())
                .forEach((k, v) -> requestLogMsg.append(String.format("header: %s :: %s%n", k, PasswordMasker.maskPassword(v))));

        // log cookies
        MapUtils.toProperties(requestContext.getCookies())
                .forEach((k, v) -> requestLogMsg.append(String.format("cookie: %s :: %s%n", k, v)));

        // log the URI
        requestLogMsg.append(String.format("path: %s%n", requestContext.getUriInfo().getPath()));
        // The full request URI can carry credentials in the query string, so it is masked like
        // headers and query values; path and path parameters are logged unmasked.
        requestLogMsg.append(String.format("uri: %s%n", PasswordMasker.maskPassword(requestContext.getUriInfo().getRequestUri())));

        // log path parameters, if any
        MapUtils.toProperties(requestContext.getUriInfo().getPathParameters())
                .forEach((k, v) -> requestLogMsg.append(String.format("path: %s :: %s%n", k, v)));

        // log query parameters, if any
        MapUtils.toProperties(requestContext.getUriInfo().getQueryParameters())
                .forEach((k, v) -> requestLogMsg.append(String.format("query: %s :: %s%n", k, PasswordMasker.maskPassword(v))));

        // One trace call per request keeps all lines of the message together in the log.
        netLogger.trace(requestLogMsg.toString());
    }

    /**
     * Log the REST Response object.
     * 
     * @param responseContext
     *            the context of the response
     */
    private static void logResponse(final ContainerResponseContext responseContext) {
        // Same guard as for the request, so entity toString and header formatting only happen with
        // trace enabled.
        if (!netLogger.isTraceEnabled()) {
            return;
        }

        StringBuilder responseLogMsg = new StringBuilder(String.format("comm_app2rest ::%n"));

        // log the network traffic, i.e. comm_rest2app, comm_app2rest
        responseLogMsg.append(String.format("mediatype: %s%n", responseContext.getMediaType()));

        // log the result status
        responseLogMsg.append(String.format("status: %s%n", responseContext.getStatus()));
        // log the result status information
        responseLogMsg.append(String.format("status information: %s%n", responseContext.getStatusInfo()));

        // log response headers
        MapUtils.toProperties(responseContext.getHeaders())
                .forEach((k, v) -> responseLogMsg.append(String.format("header: %s :: %s%n", k, v)));

        // log cookies, if any
        MapUtils.toProperties(responseContext.getCookies())
                .forEach((k, v) -> responseLogMsg.append(String.format("cookie: %s :: %s%n", k, v)));

        // log the entity, if any
        responseLogMsg.append("entity: " + responseContext.getEntity());

        // The entity is appended as its toString output, which may be large or null; null prints
        // as "null".
        netLogger.trace(responseLogMsg.toString());
    }

    /**
     * Install filters that prevent annoying messages being logged out from some (parts of) components.
     */
    private static void installLogFilters() {
        // getMessage may return null for some records, which would throw inside the filter; the
        // substring match suppresses only this specific WebComponent warning.
        webComponentLogger.setFilter((final LogRecord record) -> !record.getMessage()
                .contains("Only resource methods using @FormParam"));

        // Drops the empty path annotation messages from Jersey Errors; all other messages from
        // that logger pass through.
        errorsLogger.setFilter((final LogRecord record) -> !record.getMessage().contains("contains empty path annotation"));
    }
}
