/*
 * Exposes a GET endpoint under /webauthor/wms-services that reports whether a WMS service is
 * reachable, limited to OAuth access tokens with the AUTHOR scope. checkAvailability first
 * validates the url parameter through AgolParamValidator. A validation error DTO is returned
 * directly through okResponse. Otherwise runCheck builds optional credentials, delegates to the
 * injected IWmsRestService and maps its IServiceCheckResult to a Response. Error mapping uses the
 * request's Accept-Language, which checkAvailability stores in a field before anything else, so
 * errorMapper depends on that assignment happening first.
 */
package com.tormerel.rest.api.webauthor.services.ogc.wms.resource;

import com.google.inject.Inject;
import com.google.inject.Key;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.security.credentials.PasswordCredentials;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.annotation.ScopedBindingTwo;
import com.tormerel.functions.geoserver.ogc.usercontext.OgcUserEnvironment;
import com.tormerel.rest.api.agol.AgolParamValidator;
import com.tormerel.rest.api.webauthor.services.IServiceCheckResult;
import com.tormerel.rest.api.webauthor.services.ogc.wms.service.IWmsRestService;
import com.tormerel.rest.auth.oauth2.clients.Scope;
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

@Path("/webauthor/wms-services")
@Api(tags="webauthor - wms services", 
	authorizations=@Authorization("Accessible using OAuth access token"))
public class WmsResource {

    @Inject 
	private IWmsRestService restService;

    /**
     * Resolved from the global injector with the ScopedBindingTwo qualifier when the resource
     * instance is created, unlike restService, which is field-injected.
     */
    private final ResponseFactory responseHelper = InjectorHolder.getInjector().getInstance(Key.get(ResponseFactory.class, ScopedBindingTwo.class));

    /**
     * Accept-Language of the current request, used when mapping errors to responses.
     */
    private String acceptLanguage;


    /**
     * usage: ?username=&lt;username&gt;&amp;password=&lt;password&gt;&amp;url=https%3A%2F%2Fzbgisws.skgeodesy.sk%2Fzbgis_vegetacia_wms_featureinfo%2Fservice.svc%2Fget%3Frequest%3DGetCapabilities%26service%3DWMS&amp;timeout_sec=5
     */
@GET
    @Produces({"application/pjson", "application/gson-json", "application/xml"})
    @ApiOperation(value="Checks if the wms service is available")
    @ApiResponses({
    	@ApiResponse(code = 200, response = ResponseDto.class,
                message = "successful operation",
                responseHeaders = { @ResponseHeader(name = "Accept-Charset") }),
		@ApiResponse(code = 400, response = ErrorDto.class, message = "Required parameter not found"),
		@ApiResponse(code = 404, response = ErrorDto.class, message = "Service / host not found or available"),
		@ApiResponse(code = 408, response = ErrorDto.class, message = "Request timeout. The server timed out waiting for the request."),
		@ApiResponse(code = 500, response = ErrorDto.class, message = "In case an error is detected"),
		@ApiResponse(code = 525, response = ErrorDto.class, message = "Could not negotiate a SSL/TLS handshake with the service. Is the SSL certificate installed?")
    })
	@AccessibleUsingOAuthAccessToken(scopes = Scope.AUTHOR)
    public Response checkAvailability(
		@ApiParam(value = "WMS url", required = true, example = "https://zbgisws.skgeodesy.sk/zbgis_vegetacia_wms_featureinfo/service.svc/get?request=GetCapabilities&service=WMS")
        @QueryParam("url") String url,
		@ApiParam(value = "User Agent Header. Defines the value of the HTTP User Agent Header for server-side requests", example = "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:40.0) Gecko/20100101 Firefox/40.1")
        @QueryParam("header_user_agent") String userAgent,
		@ApiParam(value = "Referer Header. Defines the value of the HTTP Referer Header for server-side requests.", example = "http://localhost/WebOffice")
        @QueryParam("header_referer") String referer,
		@ApiParam(value = "Accept-Language Header", example="de")
        @HeaderParam("Accept-Language") String acceptLanguage,
		@ApiParam(value="Service user. Username of the user accessing the OGC service.")
        @QueryParam("username") String username,
		@ApiParam(value="Password of the user accessing the OGC service. Encrypted using WEBOFFICE_USER environment.")
        @QueryParam("password") OgcUserEnvironment password,
		@ApiParam(value = "Timeout Seconds. When 0 (or less) then default value configured in code will be used.", example="30")
    	@QueryParam("timeout_sec") int timeoutSec
    ) {
        // Must come before validation and the check, because errorMapper reads this field when it
        // turns a reported exception into a localized error response. A timeoutSec of 0 or less,
        // including an absent parameter, which JAX-RS binds to 0 for an int, is forwarded and
        // later ignored by the timeout setter.
        this.acceptLanguage = acceptLanguage;
        // validateUrl yields an ErrorDto only when the url parameter fails validation; then the
        // check is skipped and the DTO is sent with status OK. Otherwise orElseGet runs the check
        // lazily.
        return validateUrl(url)
            .map(WmsResource::okResponse)
            .orElseGet(
                () -> runCheck(url, userAgent, referer, username, password, timeoutSec)
                )
        ;
    }

    private static Response okResponse(ErrorDto dto) {
        return WebOfficeResponses.withStatus(Response.Status.OK, dto);
    }

    /**
     * Any exception thrown by the service call itself, as opposed to one carried inside the
     * result, becomes an internal error response.
     */
    private Response runCheck(String url, String userAgent, String referer,
            String username, OgcUserEnvironment password, int timeoutSec) {
        try {
            return toResponse(
                restService.checkService(url, userAgent, referer, buildCredentials(username, password), timeoutSec)
                );
        } catch (Exception e) {
            return responseHelper.internalError(e);
        }
    }

    /**
     * Credentials are built only when both parts are present. For example, a username of "  " or a
     * null password yields null, and the check then runs without credentials.
     */
    private static PasswordCredentials buildCredentials(String username, OgcUserEnvironment password) {
        if (!StringUtils.isBlank(username) && password != null) {
        	return new PasswordCredentials(username, password);
        }
        return null;
    }

    /**
     * An exception carried by the result is mapped through errorMapper; an empty Optional means
     * the service answered, and responseHelper.ok builds the success response.
     */
    private Response toResponse(IServiceCheckResult result) {
        return result.getException()
                .map(errorMapper())
                .orElseGet(responseHelper::ok);
    }

    /**
     * The lambda reads acceptLanguage when it is applied, not when it is created, so it uses the
     * value stored in checkAvailability.
     */
    private Function<? super UncheckedException, Response> errorMapper() {
        return e -> responseHelper.error(e, acceptLanguage);
    }

    /**
     * Wraps the single url parameter as a name/value pair for the validator; an empty Optional
     * means the value is acceptable.
     */
    private static Optional<ErrorDto> validateUrl(String url) {
        return AgolParamValidator.validateParams(Arrays.asList(Pair.of("url", url)));
    }

}
