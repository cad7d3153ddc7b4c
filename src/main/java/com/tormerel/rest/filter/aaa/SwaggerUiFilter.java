/*
 * Forbids requests to AccessibleFromSwaggerUi endpoints unless they come from the REST docs page.
 * The OAuth token filter reuses the static Referer test to exempt those same requests from token
 * checks.
 */
package com.tormerel.rest.filter.aaa;

import com.tormerel.core.util.net.headers.RefererExtractor;
import com.tormerel.rest.response.StandardResponses;

import java.io.IOException;

import javax.annotation.Priority;
import javax.ws.rs.Priorities;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.Provider;

import org.apache.commons.lang3.StringUtils;

@Provider
@AccessibleFromSwaggerUi
@Priority(Priorities.AUTHORIZATION)
public class SwaggerUiFilter implements ContainerRequestFilter {

	@Override
	public void filter(final ContainerRequestContext requestContext) throws IOException {
		if (!containsSwaggerUiReferer(requestContext)) {
			final Response response = StandardResponses.forbidden();
			requestContext.abortWith(response);
		}
	}

	/**
	 * This is a plain substring test on the Referer. A missing Referer gives false.
	 */
	public static boolean containsSwaggerUiReferer(final ContainerRequestContext requestContext) {
		final String referer = RefererExtractor.extractReferer(requestContext);
		return StringUtils.contains(referer, "docs/rest");
	}

}
