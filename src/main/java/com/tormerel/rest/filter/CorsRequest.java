/*
 * Decides whether a response gets a wildcard Access-Control-Allow-Origin header, based only on the
 * Referer. The referer must name the same host as the service's base URI but a different port;
 * missing, blank or unparsable referers add nothing.
 */
package com.tormerel.rest.filter;

import com.tormerel.core.util.ErrorUtil;
import com.tormerel.util.EHttpRequestHeader;
import com.tormerel.util.EHttpResponseHeader;

import java.net.URI;
import java.net.URISyntaxException;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerResponseContext;

import org.apache.commons.lang3.StringUtils;

class CorsRequest {

	private CorsRequest() {
		/* empty private constructor */
	}

	static void applyCorsHeaders(final ContainerRequestContext requestContext, final ContainerResponseContext responseContext) {
		if (!isCrossOriginRequest(requestContext)) {
			return;
		}
		addAllowOriginHeader(responseContext);
	}

	private static boolean isCrossOriginRequest(final ContainerRequestContext requestContext) {
		try {
			final String refererHeader = getRefererHeader(requestContext);
			if (StringUtils.isBlank(refererHeader)) {
				return false;
			}

			return isAllowedOrigin(requestContext.getUriInfo().getBaseUri(), parseUri(refererHeader));
		} catch (final URISyntaxException e) {
			// A malformed referer throws URISyntaxException, which is passed to ErrorUtil and
			// treated as not cross-origin.
			ErrorUtil.handleThrowable(e);
		}
		return false;
	}

	/**
	 * REFERER_U is tried first, and REFERER_L only when the former is blank.
	 */
	private static String getRefererHeader(final ContainerRequestContext requestContext) {
		final String refererU = requestContext.getHeaderString(EHttpRequestHeader.REFERER_U.getFieldName());
		if (StringUtils.isNotBlank(refererU)) {
			return refererU;
		} else {
			return requestContext.getHeaderString(EHttpRequestHeader.REFERER_L.getFieldName());
		}
	}

	private static boolean isAllowedOrigin(final URI baseUri, final URI refererUri) {
		return isSameHost(baseUri, refererUri) && !hasSamePort(baseUri, refererUri);
	}

	private static URI parseUri(final String refererUri) throws URISyntaxException {
		return new URI(refererUri);
	}

	/**
	 * Host names compare with exact, case-sensitive equals; hasHost guards against the null host
	 * of a relative referer.
	 */
	private static boolean isSameHost(final URI baseUri, final URI refererUri) {
		return hasHost(refererUri) && hasSameHostName(baseUri, refererUri);
	}

	private static boolean hasSameHostName(final URI baseUri, final URI refererUri) {
		return refererUri.getHost().equals(baseUri.getHost());
	}

	private static boolean hasHost(final URI refererUri) {
		return refererUri.getHost() != null;
	}

	private static boolean hasSamePort(final URI baseUri, final URI refererUri) {
		return baseUri.getPort() == refererUri.getPort();
	}

	/**
	 * An Allow-Origin header already set by the resource is kept and never overwritten.
	 */
	private static void addAllowOriginHeader(final ContainerResponseContext responseContext) {
		if (!responseContext.getHeaders().containsKey(EHttpResponseHeader.ACCESS_CONTROL_ALLOW_ORIGIN.getFieldName())) {
			responseContext.getHeaders().add(EHttpResponseHeader.ACCESS_CONTROL_ALLOW_ORIGIN.getFieldName(), "*");
		}
	}
}
