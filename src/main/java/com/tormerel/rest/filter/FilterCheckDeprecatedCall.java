/*
 * Pre-matching filter that aborts a request with the deprecated-API response from
 * WebOfficeResponses when its User-Agent contains RestSharp and its path has a webauthor segment.
 * Other requests pass unchanged.
 */
package com.tormerel.rest.filter;

import com.tormerel.rest.response.WebOfficeResponses;

import java.io.IOException;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.container.PreMatching;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.UriInfo;
import javax.ws.rs.ext.Provider;

import org.apache.commons.lang3.StringUtils;

@Provider
@PreMatching
public class FilterCheckDeprecatedCall implements ContainerRequestFilter {

	private static final String AUTHOR_PATH_SEGMENT = "webauthor";
	public static final String OLD_USER_AGENT_HEADER = "RestSharp";

	@Override
	public void filter(final ContainerRequestContext requestContext) throws IOException {
		final UriInfo uriInfo = requestContext.getUriInfo();
		final String userAgent = requestContext.getHeaderString(HttpHeaders.USER_AGENT);
		// The User-Agent test is a case-sensitive substring match, and a blank header skips the
		// path check.
		if (StringUtils.isNotBlank(userAgent) && userAgent.contains(OLD_USER_AGENT_HEADER) && isAuthorRestApiCall(uriInfo)) {
			requestContext.abortWith(WebOfficeResponses.deprecatedApiResponse());
		}
	}

	/**
	 * A segment must equal webauthor exactly, so a segment like webauthor2 does not match.
	 */
	public static boolean isAuthorRestApiCall(final UriInfo uriInfo) {
		return uriInfo.getPathSegments().stream().anyMatch(s -> s.getPath().equals(AUTHOR_PATH_SEGMENT));
	}
}
