/*
 * Rewrites the Accept header of an incoming JAX-RS request from its path and its f query
 * parameter, so content negotiation picks a writer that matches the format the request implies.
 * filter first drops every Accept value the client sent, then asks resolveResponseFormat for one
 * format and adds that format's media types. The class is a static utility whose private
 * constructor blocks instantiation.
 */
package com.tormerel.rest.api.clientjs.filter;

import com.tormerel.rest.api.clientjs.dto.ERestMediaFormatDto;
import com.tormerel.rest.api.clientjs.dto.ERestResponseFormat;
import com.tormerel.rest.api.clientjs.dto.ERestServiceOperationDto;
import com.tormerel.rest.api.clientjs.util.RestUtil;

import java.util.List;
import java.util.Locale;
import java.util.Optional;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;

/**
 * ChangeRequestHeaderFilterServiceProxy
 * 
 */
public class ChangeRequestHeaderFilterServiceProxy {

	private ChangeRequestHeaderFilterServiceProxy() {
		super();
	}

	public static void filter(final ContainerRequestContext containerRequestContext) {
		/* #1 remove the Accept header and re-add it as needed depending on requested type and the rest operation */
		containerRequestContext.getHeaders().remove(HttpHeaders.ACCEPT);

		/* #2 add new headers according to response format */
		final ERestResponseFormat format = ChangeRequestHeaderFilterServiceProxy.resolveResponseFormat(containerRequestContext);

		// A format with two entries adds both values to the Accept list. Any format not named in a
		// case, and only such a format, falls back to text/plain.
		switch (format) {
		case IMAGE:
			containerRequestContext.getHeaders().add(HttpHeaders.ACCEPT, "image/png");
			containerRequestContext.getHeaders().add(HttpHeaders.ACCEPT, "image/jpg");
			break;
		case JSON:
			containerRequestContext.getHeaders().add(HttpHeaders.ACCEPT, "application/json");
			break;

		case PBF:
			containerRequestContext.getHeaders().add(HttpHeaders.ACCEPT, "application/x-protobuf");
			break;

		// application/json is added beside application/pjson, so a JSON writer can still match
		// this request.
		case PJSON:
			containerRequestContext.getHeaders().add(HttpHeaders.ACCEPT, "application/pjson");
			containerRequestContext.getHeaders().add(HttpHeaders.ACCEPT, "application/json");
			break;
		case HTML:
			containerRequestContext.getHeaders().add(HttpHeaders.ACCEPT, MediaType.TEXT_HTML);
			break;
		default:
			containerRequestContext.getHeaders().add(HttpHeaders.ACCEPT, MediaType.TEXT_PLAIN);
			break;
		}
	}

	private static ERestResponseFormat resolveResponseFormat(final ContainerRequestContext containerRequestContext) {
		// Lower-casing with a fixed English locale makes every check below case-insensitive and
		// independent of the server's default locale.
		final String pathLowerCase = containerRequestContext.getUriInfo().getPath().toLowerCase(Locale.ENGLISH);

		// Checks run in a fixed order and the first match wins: a tile path segment, an image file
		// extension, the f parameter, the export suffix, then the three service paths. For
		// example, a path ending in .png with f=json still resolves to IMAGE, because the
		// extension check comes first.
		if (pathLowerCase.contains("/" + ERestServiceOperationDto.TILE.getName() + "/")) {
			return ERestResponseFormat.IMAGE;
		}

		if (pathLowerCase.endsWith("." + ERestMediaFormatDto.JPG.getExtension()) || pathLowerCase.endsWith("." + ERestMediaFormatDto.JPEG.getExtension()) || pathLowerCase.endsWith("." + ERestMediaFormatDto.PNG.getExtension())) {
			return ERestResponseFormat.IMAGE;
		}

		final MultivaluedMap<String, String> queryParams = containerRequestContext.getUriInfo().getQueryParameters();

		if (MapUtils.isNotEmpty(queryParams)) {
			// Only the first f value is used. A value that findNonBinaryFormatFromValue cannot
			// resolve falls through to the path rules below instead of failing.
			final List<String> formats = queryParams.get("f");

			if (CollectionUtils.isNotEmpty(formats)) {
				final Optional<ERestResponseFormat> formatOpt = ERestResponseFormat.findNonBinaryFormatFromValue(formats.get(0));

				if (formatOpt.isPresent()) {
					return formatOpt.get();
				}
			}
		}

		if (pathLowerCase.endsWith("/" + ERestServiceOperationDto.EXPORT.getName())) {
			return ERestResponseFormat.IMAGE;
		}
		else if (pathLowerCase.equals(RestUtil.REST_SERVICE_PROJECT_PATH) || pathLowerCase.equals(RestUtil.REST_SERVICE_USER_PATH) || pathLowerCase.equals(RestUtil.REST_SERVICE_UTILITIES_PATH)) {
			return ERestResponseFormat.PJSON;
		}
		else {
			return ERestResponseFormat.JSON;
		}
	}
}
