/*
 * Exposes three GET endpoints that check whether the Bing aerial, roads or hybrid service can be
 * reached with a caller-supplied encrypted token. Each endpoint stores the Accept-Language header
 * in an instance field and delegates to checkAvailability with its map type. That method decrypts
 * and validates the token and answers a validation failure with an ErrorDto. Otherwise it passes
 * the decrypted token, user agent and timeout to the injected IBingRestService and turns the check
 * result into an ok or localized error response. Any exception thrown along the way becomes an
 * internal error response.
 */
package com.tormerel.rest.api.webauthor.services.bing.resource;

import com.google.inject.Inject;
import com.google.inject.Key;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.annotation.ScopedBindingTwo;
import com.tormerel.functions.geoserver.bing.BingMapType;
import com.tormerel.rest.auth.oauth2.clients.Scope;
import com.tormerel.rest.api.agol.AgolParamValidator;
import com.tormerel.rest.api.webauthor.services.IServiceCheckResult;
import com.tormerel.rest.api.webauthor.services.bing.service.IBingRestService;
import com.tormerel.rest.filter.aaa.AccessibleUsingOAuthAccessToken;
import com.tormerel.rest.response.ResponseFactory;
import com.tormerel.rest.response.WebOfficeResponses;
import com.tormerel.rest.response.dto.ErrorDto;
import com.tormerel.rest.response.dto.ResponseDto;
import com.tormerel.rest.response.dto.UndecryptableParameterDto;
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

/**
 * Requires auth
 */
@Path("/webauthor/bing-services")
@Api(tags = "webauthor - bing services", authorizations = { @Authorization("Accessible using OAuth access token") })
public class BingResource {

    // Field-injected service that performs the actual availability check for a map type.
    @Inject
    private IBingRestService bingRestService;

    // Resolved from the global injector at construction time using the ScopedBindingTwo qualifier,
    // rather than through field injection like the service above.
    private final ResponseFactory responseFactory = InjectorHolder.getInjector()
            .getInstance(Key.get(ResponseFactory.class, ScopedBindingTwo.class));
    // Written by each endpoint before checkAvailability runs and read later by exceptionHandler to
    // localize error responses. It is per-instance state shared between those calls.
    private String acceptLanguage;

    // timeout_sec and header_user_agent are handed on as given; under JAX-RS they arrive as null
    // when absent. This is the only endpoint that also documents a 525 response.
    @GET
    @Path("/aerial")
    @Produces({ "application/pjson", "application/gson-json", "application/xml" })
    @ApiOperation(value = "Checks if the bing aerial service is available")
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "successful operation", response = ResponseDto.class, responseHeaders = @ResponseHeader(name = "Accept-Charset")),
            @ApiResponse(code = 400, message = "Required parameter not found", response = ErrorDto.class),
            @ApiResponse(code = 404, message = "Service not found or available", response = ErrorDto.class),
            @ApiResponse(code = 408, message = "Timeout", response = ErrorDto.class),
            @ApiResponse(code = 500, message = "In case an error is detected", response = ErrorDto.class),
            @ApiResponse(code = 525, message = "Could not negotiate a SSL/TLS handshake with the service. Is the SSL certificate installed?", response = ErrorDto.class)
    })
    @AccessibleUsingOAuthAccessToken(scopes = { Scope.AUTHOR })
    public Response checkAvailabilityAerial(
            @ApiParam(required = true, value = "Usage of BING services is feasible with a valid customer license only and with usage of so called token. WebOffice provides the functionality for using BING services. Customer is responsible to ensure a valid license for using the BING services on server side. Encrypted using WEBOFFICE_USER environment.", example = "MPym0feIOONgtii3NMp5bpQkHB1f0ceMc1ivhJFDAyhWKDhTTXBcTlbW7rYbJ0MeQfoUhq3iWBcHUoNJmLkq1xNdXxu+cuFizFHTVgoLojV=")
            @QueryParam("bing_token") final EncryptedBingToken token,
            @ApiParam(value = "User Agent Header. Defines the value of the HTTP User Agent Header for server-side requests", example = "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:40.0) Gecko/20100101 Firefox/40.1")
            @QueryParam("header_user_agent") final String userAgent,
            @ApiParam(value = "Accept-Language Header", example = "de")
            @HeaderParam("Accept-Language") final String acceptLanguage,
            @ApiParam(value = "Timeout Seconds", example = "90")
            @QueryParam("timeout_sec") final Integer timeoutSeconds
    ) {
        // Must be assigned before checkAvailability, because the error branch of resultResponse
        // reads this field.
        this.acceptLanguage = acceptLanguage;
        return checkAvailability(BingMapType.AERIAL, token, userAgent, timeoutSeconds);
    }

    @GET
    @Path("/roads")
    @Produces({ "application/pjson", "application/gson-json", "application/xml" })
    @ApiOperation(value = "Checks if the bing roads service is available")
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "successful operation", response = ResponseDto.class, responseHeaders = @ResponseHeader(name = "Accept-Charset")),
            @ApiResponse(code = 400, message = "Required parameter not found", response = ErrorDto.class),
            @ApiResponse(code = 404, message = "Service not found or available", response = ErrorDto.class),
            @ApiResponse(code = 408, message = "Timeout", response = ErrorDto.class),
            @ApiResponse(code = 500, message = "In case an error is detected", response = ErrorDto.class)
    })
    @AccessibleUsingOAuthAccessToken(scopes = { Scope.AUTHOR })
    public Response checkAvailabilityRoads(
            @ApiParam(required = true, value = "Usage of BING services is feasible with a valid customer license only and with usage of so called token. WebOffice provides the functionality for using BING services. Customer is responsible to ensure a valid license for using the BING services on server side. Encrypted using WEBOFFICE_USER environment.", example = "MPym0feIOONgtii3NMp5bpQkHB1f0ceMc1ivhJFDAyhWKDhTTXBcTlbW7rYbJ0MeQfoUhq3iWBcHUoNJmLkq1xNdXxu+cuFizFHTVgoLojV=")
            @QueryParam("bing_token") final EncryptedBingToken token,
            @ApiParam(value = "User Agent Header. Defines the value of the HTTP User Agent Header for server-side requests", example = "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:40.0) Gecko/20100101 Firefox/40.1")
            @QueryParam("header_user_agent") final String userAgent,
            @ApiParam(value = "Accept-Language Header", example = "de")
            @HeaderParam("Accept-Language") final String acceptLanguage,
            @ApiParam(value = "Timeout Seconds", example = "90")
            @QueryParam("timeout_sec") final Integer timeoutSeconds
    ) {
        // Same ordering as the aerial endpoint: the language is stored first so an error result
        // can be localized.
        this.acceptLanguage = acceptLanguage;

        return checkAvailability(BingMapType.ROADS, token, userAgent, timeoutSeconds);
    }

    @GET
    @Path("/hybrid")
    @Produces({ "application/pjson", "application/gson-json", "application/xml" })
    @ApiOperation(value = "Checks if the bing hybrid service is available")
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "successful operation", response = ResponseDto.class, responseHeaders = @ResponseHeader(name = "Accept-Charset")),
            @ApiResponse(code = 400, message = "Required parameter not found", response = ErrorDto.class),
            @ApiResponse(code = 404, message = "Service not found or available", response = ErrorDto.class),
            @ApiResponse(code = 408, message = "Timeout", response = ErrorDto.class),
            @ApiResponse(code = 500, message = "In case an error is detected", response = ErrorDto.class)
    })
    @AccessibleUsingOAuthAccessToken(scopes = { Scope.AUTHOR })
    public Response checkAvailabilityHybrid(
            @ApiParam(required = true, value = "Usage of BING services is feasible with a valid customer license only and with usage of so called token. WebOffice provides the functionality for using BING services. Customer is responsible to ensure a valid license for using the BING services on server side. Encrypted using WEBOFFICE_USER environment.", example = "MPym0feIOONgtii3NMp5bpQkHB1f0ceMc1ivhJFDAyhWKDhTTXBcTlbW7rYbJ0MeQfoUhq3iWBcHUoNJmLkq1xNdXxu+cuFizFHTVgoLojV=")
            @QueryParam("bing_token") final EncryptedBingToken token,
            @ApiParam(value = "User Agent Header. Defines the value of the HTTP User Agent Header for server-side requests", example = "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:40.0) Gecko/20100101 Firefox/40.1")
            @QueryParam("header_user_agent") final String userAgent,
            @ApiParam(value = "Accept-Language Header", example = "de")
            @HeaderParam("Accept-Language") final String acceptLanguage,
            @ApiParam(value = "Timeout Seconds", example = "90")
            @QueryParam("timeout_sec") final Integer timeoutSeconds
    ) {
        // Stored first for the same reason; only the map type differs from the other two
        // endpoints.
        this.acceptLanguage = acceptLanguage;
        return checkAvailability(BingMapType.HYBRID, token, userAgent, timeoutSeconds);
    }

    // Yields one of three responses: an ErrorDto when validation fails, the mapped service result,
    // or an internal error. The token is decrypted once during validation and again below. If
    // token is null, the NullPointerException from decryptToken reaches the outer catch and yields
    // an internal error.
    private Response checkAvailability(final BingMapType mapType, final EncryptedBingToken token, final String userAgent, final Integer timeoutSeconds) {
        try {
            // An empty Optional means the decrypted token passed validation. A decryption failure
            // yields an UndecryptableParameterDto here instead of an exception.
            final Optional<ErrorDto> errorOpt = validateToken(token);

            if (errorOpt.isPresent()) {
                return errorResponse(errorOpt.get());
            } else {
                final String decryptedToken = decryptToken(token);

                // The user agent and timeout are passed through unchanged, so null values reach
                // the service as null.
                return resultResponse(bingRestService.check(mapType, decryptedToken, userAgent, timeoutSeconds));
            }

        } catch (final Exception e) {
            // Catches everything, including runtime exceptions from decryption or the service
            // call, and answers with an internal error response.
            return responseFactory.internalError(e);
        }
    }

    private static String decryptToken(final EncryptedBingToken token) {
        return token.getDecryptedValue();
    }

    // Validation errors are sent with status 200 and the ErrorDto as the body, rather than a 4xx
    // status.
    private static Response errorResponse(final ErrorDto dto) {
        return WebOfficeResponses.withStatus(Response.Status.OK, dto);
    }

    private Response resultResponse(final IServiceCheckResult result) {
        // A present exception becomes a localized error response. An empty one falls back to
        // responseFactory.ok, called with no arguments through the supplier.
        return result.getException().map(exceptionHandler()).orElseGet(responseFactory::ok);

    }

    // Returns a fresh lambda that reads acceptLanguage only when applied, so it uses the value the
    // current endpoint stored.
    private Function<? super UncheckedException, Response> exceptionHandler() {
        return t -> responseFactory.error(t, acceptLanguage);
    }

    private static Optional<ErrorDto> validateToken(final EncryptedBingToken token) {
        try {
            // The decrypted value is validated under the name bingToken, as a single-item list of
            // name and value pairs.
            return AgolParamValidator.validateParams(Arrays.asList(Pair.of("bingToken", decryptToken(token))));
        } catch (final CryptoFailedException e) {
            // The crypto failure goes to ErrorUtil first and is then reported to the caller with
            // its message rather than rethrown.
            ErrorUtil.handleThrowable(e);
            return Optional.of(new UndecryptableParameterDto(e.getMessage()));
        }
    }

}
