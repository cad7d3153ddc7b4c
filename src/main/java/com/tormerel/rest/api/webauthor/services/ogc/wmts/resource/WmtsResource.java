/*
 * Exposes a GET endpoint that checks whether a WMTS service answers and turns the outcome into an
 * HTTP response. checkAvailability first validates the url, and a validation error is returned at
 * once. Otherwise the request parameters go to the injected IWmtsRestService, and its
 * IServiceCheckResult becomes either an ok response or a localized error through the
 * ResponseFactory. The Accept-Language header is kept in an instance field so the error mapper,
 * built later in the same call, can read it; checkAvailability must therefore set it before
 * checkService runs.
 */
package com.tormerel.rest.api.webauthor.services.ogc.wmts.resource;

import com.google.inject.Inject;
import com.google.inject.Key;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.security.credentials.PasswordCredentials;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.annotation.ScopedBindingTwo;
import com.tormerel.functions.geoserver.ogc.usercontext.OgcUserEnvironment;
import com.tormerel.rest.auth.oauth2.clients.Scope;
import com.tormerel.rest.api.agol.AgolParamValidator;
import com.tormerel.rest.api.webauthor.services.IServiceCheckResult;
import com.tormerel.rest.api.webauthor.services.ogc.wmts.service.IWmtsRestService;
import com.tormerel.rest.filter.aaa.AccessibleUsingOAuthAccessToken;
import com.tormerel.rest.response.ResponseFactory;
import com.tormerel.rest.response.WebOfficeResponses;
import com.tormerel.rest.response.dto.ErrorDto;
import com.tormerel.rest.response.dto.ResponseDto;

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

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;

@Path("/webauthor/wmts-services")
@Api(tags = "webauthor - wmts services", authorizations = @Authorization("Accessible using OAuth access token"))
public class WmtsResource {

	/**
	 * Injected by Guice and used only by checkService for the actual check.
	 */
	@Inject
	private IWmtsRestService wmtsRestService;

	/**
	 * Looked up from the global injector under the ScopedBindingTwo qualifier when the resource is
	 * created, rather than injected; it builds the ok, error and internal-error responses.
	 */
	private final ResponseFactory exceptionHandler = InjectorHolder.getInjector()
			.getInstance(Key.get(ResponseFactory.class, ScopedBindingTwo.class));

	/**
	 * Set on each checkAvailability call and read by exceptionMapper; null when the client sends
	 * no Accept-Language header.
	 */
	private String acceptLanguage;

	@GET
	@Produces({ "application/pjson", "application/gson-json", "application/xml" })
	@ApiOperation(value = "Checks if the wmts service is available")
	@ApiResponses(value = {
			@ApiResponse(code = 200, message = "successful operation", response = ResponseDto.class, responseHeaders = {
					@ResponseHeader(name = "Accept-Charset") }),
			@ApiResponse(code = 400, message = "Required parameter not found", response = ErrorDto.class),
			@ApiResponse(code = 404, message = "Service / host / layer not found or available", response = ErrorDto.class),
			@ApiResponse(code = 408, message = "Timeout", response = ErrorDto.class),
			@ApiResponse(code = 500, message = "In case an error is detected", response = ErrorDto.class),
			@ApiResponse(code = 525, message = "Could not negotiate a SSL/TLS handshake with the service. Is the SSL certificate installed?", response = ErrorDto.class) })
	@AccessibleUsingOAuthAccessToken(scopes = Scope.AUTHOR)
	public Response checkAvailability(
			@ApiParam(value = "WMTS url", required = true, example = "http://www.basemap.at/wmts/1.0.0/WMTSCapabilities.xml?layer=bmapgrau") @QueryParam("url") String url,
			@ApiParam(value = "User Agent Header. Defines the value of the HTTP User Agent Header for server-side requests", example = "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:40.0) Gecko/20100101 Firefox/40.1") @QueryParam("header_user_agent") String userAgent,
			@ApiParam(value = "Referer Header. Defines the value of the HTTP Referer Header for server-side requests.", example = "http://localhost/WebOffice") @QueryParam("header_referer") String referer,
			@ApiParam(value = "Accept-Language Header", example = "de") @HeaderParam("Accept-Language") String acceptLanguage,
			@ApiParam(value = "Service user. Username of the user accessing the OGC service.") @QueryParam("username") String username,
			@ApiParam(value = "Password of the user accessing the OGC service. Encrypted using WEBOFFICE_USER environment.") @QueryParam("password") OgcUserEnvironment password,
			@ApiParam(value = "Timeout Seconds. When 0 (or less) then default value configured in code will be used.", example = "30") @QueryParam("timeout_sec") int timeoutSec) {
		this.acceptLanguage = acceptLanguage;

		// If the url fails validation, the returned ErrorDto is sent through okResponse and the
		// service is never contacted; only an empty Optional leads to checkService. A missing
		// timeout_sec arrives as 0 because the parameter is a primitive int, and CheckService
		// treats 0 as a request for its default timeout.
		return validateUrl(url)
				.map(WmtsResource::okResponse)
				.orElseGet(() ->
						checkService(url, userAgent, referer, username, password, timeoutSec));
	}

	/**
	 * Wraps a validation ErrorDto in a response whose status is OK, not a client error status.
	 */
	private static Response okResponse(ErrorDto dto) {
		return WebOfficeResponses.toResponseStatus(Response.Status.OK, dto);
	}

	/**
	 * Any exception thrown while building credentials or running the check becomes an
	 * internal-error response, whether checked or unchecked; failures the service reports inside
	 * its result go through toResponse instead.
	 */
	private Response checkService(String url, String userAgent, String referer,
	                              String username, OgcUserEnvironment password, int timeoutSec) {
		try {
			return toResponse(
					wmtsRestService.checkService(url, userAgent, referer,
							credentialsFor(username, password), timeoutSec));
		} catch (Exception e) {
			return exceptionHandler.internalError(e);
		}
	}

	/**
	 * Returns null, meaning no credentials, when the username is null, empty or whitespace only,
	 * or when no password was given; for example, username "  " with a password still yields null.
	 */
	private static PasswordCredentials credentialsFor(String username,
	                                                  OgcUserEnvironment password) {
		if (StringUtils.isBlank(username) || password == null) {
			return null;
		}
		return new PasswordCredentials(username, password);
	}

	/**
	 * An exception inside the result is mapped to a localized error response; an empty one yields
	 * the factory's ok response.
	 */
	private Response toResponse(IServiceCheckResult result) {
		return result.getException()
				.map(exceptionMapper())
				.orElseGet(exceptionHandler::ok);
	}

	private Function<? super UncheckedException, Response> exceptionMapper() {
		return e -> exceptionHandler.error(e, acceptLanguage);
	}

	/**
	 * Checks the url with the shared parameter validator, passed as a single named pair; a present
	 * result is the error to report, and an empty one lets the check proceed.
	 */
	private static Optional<ErrorDto> validateUrl(String url) {
		return AgolParamValidator.validateParams(
				Arrays.asList(Pair.of("url", url)));
	}

}
