/*
 * Pre-matching request filter that rewrites the Accept header before JAX-RS picks a resource
 * method, so the response format follows the f query parameter. Requests under the project, user
 * or utilities REST paths go to ChangeRequestHeaderFilterServiceProxy instead and get no rewrite
 * here. For all others the format comes from f, then from the first Accept value, then defaults to
 * JSON. The Accept list is then rebuilt as text/plain, text/html and the media type for that
 * format.
 */
package com.tormerel.rest.filter;

import com.tormerel.core.util.logging.Logs;
import com.tormerel.rest.api.clientjs.filter.ChangeRequestHeaderFilterServiceProxy;
import com.tormerel.rest.api.clientjs.util.RestUtil;

import java.util.List;
import java.util.Optional;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.container.PreMatching;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.ext.Provider;

import org.apache.commons.lang3.StringUtils;

/**
 * Replaces the Accept header according to the "f" query parameter or the first Accept header.
 */
@Provider
@PreMatching
public class ChangeRequestHeaderFilter implements ContainerRequestFilter {

    /**
     * Format names compare case-insensitively against f, so f=PJSON selects application/pjson.
     */
    private static final String JSON_FORMAT = "json";
    private static final String PJSON_FORMAT = "pjson";
    private static final String XML_FORMAT = "xml";
		
	@Override
	public void filter(ContainerRequestContext requestContext) {
		if (isProjectPath(requestContext) || isUserPath(requestContext) || isUtilitiesPath(requestContext)) {
			ChangeRequestHeaderFilterServiceProxy.filter(requestContext);
		}
		else {
			// Nested orElseGet keeps the Accept lookup and the default lazy: they run only when f
			// is absent or blank. Example: no f and Accept application/xml gives xml, while Accept
			// text/html gives the default json.
			final String format = getFormatFromQuery(requestContext).orElseGet(() -> getFormatFromAccept(requestContext).orElseGet(() -> defaultFormat()));
			applyAcceptFormat(format, requestContext);
		}
	}

	/**
	 * Order matters: the old Accept values are dropped before the two text types and the format
	 * type are added, so none of the client's values remain. An unrecognised f such as html leaves
	 * only text/plain and text/html.
	 */
	private static void applyAcceptFormat(final String format, final ContainerRequestContext context) {
		removeAcceptHeader(context);
		addDefaultAcceptHeaders(context);
		addAcceptHeaderForFormat(format, context);
	}

	private static void removeAcceptHeader(final ContainerRequestContext context) {
		context.getHeaders().remove(HttpHeaders.ACCEPT);
	}

	private static void addDefaultAcceptHeaders(final ContainerRequestContext context) {
		context.getHeaders().add(HttpHeaders.ACCEPT, MediaType.TEXT_PLAIN);
		context.getHeaders().add(HttpHeaders.ACCEPT, MediaType.TEXT_HTML);
	}

	private static void addAcceptHeaderForFormat(final String format, final ContainerRequestContext context) {
		if (JSON_FORMAT.equalsIgnoreCase(format)) {
			context.getHeaders().add(HttpHeaders.ACCEPT, "application/gson-json");
		} else if (PJSON_FORMAT.equalsIgnoreCase(format)) {
			context.getHeaders().add(HttpHeaders.ACCEPT, "application/pjson");
		} else if (XML_FORMAT.equalsIgnoreCase(format)) {
			context.getHeaders().add(HttpHeaders.ACCEPT, "application/xml");
		}
	}

	/**
	 * A blank f counts as absent, and so does a NullPointerException from a missing UriInfo or
	 * parameter map, which is logged at debug level.
	 */
	private static Optional<String> getFormatFromQuery(final ContainerRequestContext containerRequestContext) {
		try {
			final String queryFormat = containerRequestContext.getUriInfo().getQueryParameters().getFirst("f");
			if (StringUtils.isBlank(queryFormat)) {
				return Optional.empty();
			} else {
				return Optional.of(queryFormat);
			}
		}
		catch (NullPointerException e) {
			logException(e);
			return Optional.empty();
		}
	}

	/**
	 * Exact, case-sensitive match on the whole header value, so a combined value like
	 * "application/xml, text/html" falls to default and yields empty. A null header list makes the
	 * loop throw, which is caught and logged.
	 */
	private static Optional<String> getFormatFromAccept(final ContainerRequestContext containerRequestContext) {
		try {
			final List<String> acceptHeaders = containerRequestContext.getHeaders().get(HttpHeaders.ACCEPT);
			// only the first Accept header is considered
			for (final String header : acceptHeaders) {
				switch (header) {
					case "application/gson-json":
						return Optional.of(JSON_FORMAT);
					case "application/pjson":
						return Optional.of(PJSON_FORMAT);
					case "application/xml":
						return Optional.of(XML_FORMAT);
					default:
						return Optional.empty();
				}
			}
			return Optional.empty();
		}
		catch (NullPointerException e) {
			logException(e);
			return Optional.empty();
		}
	}

	private static String defaultFormat() {
		return JSON_FORMAT;
	}

	/**
	 * Prefix match on the request path relative to the base URI; the user and utilities checks
	 * below follow the same rule.
	 */
	private static boolean isProjectPath(final ContainerRequestContext containerRequestContext) {
		return containerRequestContext.getUriInfo().getPath().startsWith(RestUtil.REST_SERVICE_PROJECT_PATH);
	}

	private static boolean isUserPath(final ContainerRequestContext containerRequestContext) {
		return containerRequestContext.getUriInfo().getPath().startsWith(RestUtil.REST_SERVICE_USER_PATH);
	}
	
	private static boolean isUtilitiesPath(final ContainerRequestContext containerRequestContext) {
		return containerRequestContext.getUriInfo().getPath().startsWith(RestUtil.REST_SERVICE_UTILITIES_PATH);
	}

	private static void logException(final Exception e) {
		Logs.CONTROLLER.debug(e);
	}
}
