/*
 * Exposes a GET endpoint that checks whether an OSM tile service is available and maps the outcome
 * to an HTTP response. checkAvailability validates the url first and returns any validation error
 * directly. Otherwise it passes the url, subdomains, user agent, check tile and timeout to the
 * injected IOsmRestService. The returned IServiceCheckResult becomes an ok response or a localized
 * error, using the Accept-Language value stored in an instance field. Exceptions thrown by the
 * service are mapped by type: crypto failures become a bad request and UncheckedExceptions a
 * localized error.
 */
package com.tormerel.rest.api.webauthor.services.osm.resource;

import com.google.inject.Inject;
import com.google.inject.Key;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.annotation.ScopedBindingTwo;
import com.tormerel.rest.auth.oauth2.clients.Scope;
import com.tormerel.rest.api.agol.AgolParamValidator;
import com.tormerel.rest.api.webauthor.services.IServiceCheckResult;
import com.tormerel.rest.api.webauthor.services.osm.service.IOsmRestService;
import com.tormerel.rest.filter.aaa.AccessibleUsingOAuthAccessToken;
import com.tormerel.rest.response.ResponseFactory;
import com.tormerel.rest.response.WebOfficeResponses;
import com.tormerel.rest.response.dto.ErrorDto;
import com.tormerel.rest.response.dto.ResponseDto;
import com.tormerel.weboffice.commons.crypto.CryptoFailedException;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;
import io.swagger.annotations.ResponseHeader;

import java.util.Arrays;
import java.util.Optional;
import java.util.function.Function;

import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

import org.apache.commons.lang3.tuple.Pair;

@Path("/webauthor/osm-services")
@Api(tags = "webauthor - osm services", authorizations = @Authorization("Accessible using OAuth access token"))
public class OsmResource {

	/**
	 * Injected by Guice and called only from checkService.
	 */
	@Inject
	private IOsmRestService osmRestService;

	/**
	 * Fetched from the global injector under the ScopedBindingTwo qualifier when the resource is
	 * created; supplies the ok and error responses.
	 */
	private final ResponseFactory exceptionHandler = InjectorHolder.getInjector()
			.getInstance(Key.get(ResponseFactory.class, ScopedBindingTwo.class));

	/**
	 * Written at the start of each checkAvailability call so exceptionMapper and the catch block
	 * can localize errors; null when the header is absent.
	 */
	private String acceptLanguage;

	@GET
	@Produces({ "application/pjson", "application/gson-json", "application/xml" })
	@ApiOperation(value = "Checks if the osm-based service is available")
	@ApiResponses(value = {
			@ApiResponse(code = 200, message = "successful operation", response = ResponseDto.class),
			@ApiResponse(code = 400, message = "Required parameter not found", response = ErrorDto.class, responseHeaders = {
					@ResponseHeader(name = "Accept-Charset") }),
	        @ApiResponse(code = 403, message = "unsecure call. allowed only from the Swagger UI"),
			@ApiResponse(code = 404, message = "Service not found or available", response = ErrorDto.class),
			@ApiResponse(code = 408, message = "Timeout", response = ErrorDto.class),
			@ApiResponse(code = 500, message = "In case an error is detected", response = ErrorDto.class),
			@ApiResponse(code = 525, message = "Could not negotiate a SSL/TLS handshake with the service. Is the SSL certificate installed?", response = ErrorDto.class) })
	@AccessibleUsingOAuthAccessToken(scopes = Scope.AUTHOR)
	public Response checkAvailability(
			@ApiParam(value = "OSM url", required = true, example = "https://tile.opentopomap.org") @QueryParam("url") String url,
			@ApiParam(value = "OSM subdomains. Specifies list of subdomains (different subdomains to be separated by '|') to be used for retrieving the tiles from the OpenStreetMap (OSM) tile server. Subdomains are used for retrieving tiles faster. See http://wiki.openstreetmap.org/wiki/Slippy_map_tilenames for details.", example = "a|b|c") @QueryParam("subdomains") String subdomains,
            @ApiParam(value = "User Agent Header. Defines the value of the HTTP User Agent Header for server-side requests", example = "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:40.0) Gecko/20100101 Firefox/40.1") @QueryParam("header_user_agent") String userAgent,
            @ApiParam(value = "Check tile. Specifies tile (Level of Detail/X/Y) to be checked when initializing the OpenStreetMap service. Some services do not provide all scales of the Slippy Tile Scheme. Specify an existing tile to ensure proper service initialisation.", example = "0/0/0") @QueryParam("checktile") String checkTile,
			@ApiParam(value = "Accept-Language Header", example = "de") @HeaderParam("Accept-Language") String acceptLanguage,
			@ApiParam(value = "Timeout Seconds", example="90") @QueryParam("timeout_sec") Integer timeoutSec) {
		this.acceptLanguage = acceptLanguage;

		// A present ErrorDto from validation is returned with status 200, and the OSM service is
		// not contacted. timeoutSec is an Integer, so an omitted timeout_sec reaches the service
		// as null, not 0.
		return validateUrl(url)
				.map(OsmResource::okResponse)
				.orElseGet(() ->
						checkService(url, subdomains, userAgent, checkTile, timeoutSec));
	}

	/**
	 * Wraps a validation ErrorDto in a response whose status is OK, not a client error status.
	 */
	private static Response okResponse(ErrorDto dto) {
		return WebOfficeResponses.toResponseStatus(Response.Status.OK, dto);
	}

	/**
	 * Only CryptoFailedException and UncheckedException are caught here; any other exception from
	 * the service leaves this method unhandled.
	 */
	private Response checkService(String url, String subdomains, String userAgent, String checkTile, Integer timeoutSec) {
		try {
			return toResponse(
					osmRestService.checkService(url, subdomains, userAgent, checkTile, timeoutSec));
		} catch (CryptoFailedException e) {
			// A crypto failure becomes a bad request, independent of the Accept-Language value.
			return WebOfficeResponses.badRequestError(e);
		} catch (UncheckedException e) {
			// Errors thrown here and errors carried inside the result both go through
			// exceptionHandler.error with the same language, so they produce the same kind of
			// response.
			return exceptionHandler.error(e, acceptLanguage);
		}
	}

	/**
	 * An empty exception means the check passed, and the factory's ok response is returned.
	 */
	private Response toResponse(IServiceCheckResult check) {
		return check.getException()
				.map(exceptionMapper())
				.orElseGet(exceptionHandler::ok);
	}

	/**
	 * Reads the acceptLanguage field when the mapper runs, so it uses the value set by the current
	 * checkAvailability call.
	 */
	private Function<? super UncheckedException, Response> exceptionMapper() {
		return e -> exceptionHandler.error(e, acceptLanguage);
	}

	/**
	 * Checks the url with the shared parameter validator as a single named pair; an empty result
	 * lets the check proceed.
	 */
	private static Optional<ErrorDto> validateUrl(String url) {
		return AgolParamValidator.validateParams(
				Arrays.asList(Pair.of("url", url)));
	}

}
