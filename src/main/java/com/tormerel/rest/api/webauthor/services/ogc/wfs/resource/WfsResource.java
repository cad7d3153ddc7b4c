/*
 * Serves a GET endpoint that checks whether the WFS service at a given URL is reachable and
 * describes it. checkAvailability first validates the url parameter. A validation error is
 * returned as an ErrorDto with status 200; otherwise checkService builds optional credentials and
 * calls the injected IWfsRestService. The returned IServiceCheckResult becomes an error response
 * when it carries an exception, a JSON body when it carries a DTO, and a plain OK response
 * otherwise. The Accept-Language header is stored in an instance field by checkAvailability and
 * read later by the exception mapper, so it must be set before any result is mapped.
 */
package com.tormerel.rest.api.webauthor.services.ogc.wfs.resource;

import com.google.inject.Inject;
import com.google.inject.Key;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.config.project.Url_Encoding_List;
import com.tormerel.core.security.credentials.PasswordCredentials;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.inject.ResponseHelperBinding;
import com.tormerel.functions.geoserver.ogc.usercontext.OgcUserEnvironment;
import com.tormerel.rest.auth.oauth2.clients.Scope;
import com.tormerel.rest.api.IDtoSerializableAsJson;
import com.tormerel.rest.api.agol.AgolParamValidator;
import com.tormerel.rest.api.webauthor.services.IServiceCheckResult;
import com.tormerel.rest.api.webauthor.services.ServiceCheckResultWithDto;
import com.tormerel.rest.api.webauthor.services.ogc.wfs.service.IWfsRestService;
import com.tormerel.rest.api.webauthor.services.ogc.wfs.service.dto.WfsDto;
import com.tormerel.rest.filter.aaa.AccessibleUsingOAuthAccessToken;
import com.tormerel.rest.response.ResponseFactory;
import com.tormerel.rest.response.WebOfficeResponses;
import com.tormerel.rest.response.dto.ErrorDto;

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

/**
 * Mounted under /webauthor/wfs-services; the annotation on checkAvailability requires an OAuth
 * access token with AUTHOR scope.
 */
@Path("/webauthor/wfs-services")
@Api(tags = "webauthor - wfs services", authorizations = @Authorization("Accessible using OAuth access token"))
public class WfsResource {

    /**
     * Injected by Guice after the object is constructed, so it can be used in request methods but
     * not in field initializers.
     */
    @Inject
    private IWfsRestService wfsService;

    /**
     * Looked up with the ResponseHelperBinding qualifier from the global injector when the
     * resource is created, so InjectorHolder must already hold an injector by then.
     */
    private final ResponseFactory responseHelper = InjectorHolder.getInjector().getInstance(Key.get(ResponseFactory.class, ResponseHelperBinding.class));

    /**
     * Written by each checkAvailability call and read by the exception mapper when an error result
     * is turned into a response.
     */
    private String acceptLanguage;

    /**
     * The url check runs before any remote call; timeoutSeconds is passed through unchanged, so
     * any treatment of zero or negative values happens in the service layer.
     */
    @GET
    @Produces({ "application/pjson", "application/gson-json", "application/xml" })
    @ApiOperation(value = "Checks if the wfs service is available")
    @ApiResponses(value = {
            @ApiResponse(
                    code = 200,
                    message = "successful operation",
                    response = WfsDto.class,
                    responseHeaders = { @ResponseHeader(name = "Accept-Charset") }),
            @ApiResponse(
                    code = 400,
                    message = "Required parameter not found",
                    response = ErrorDto.class),
            @ApiResponse(
                    code = 404,
                    message = "Service / host not found or available",
                    response = ErrorDto.class),
            @ApiResponse(
                    code = 408,
                    message = "Request timeout. The server timed out waiting for the request.",
                    response = ErrorDto.class),
            @ApiResponse(
                    code = 500,
                    message = "In case an error is detected",
                    response = ErrorDto.class),
            @ApiResponse(
                    code = 525,
                    message = "Could not negotiate a SSL/TLS handshake with webOffice. Is the SSL certificate installed?",
                    response = ErrorDto.class) })
    @AccessibleUsingOAuthAccessToken(scopes = Scope.AUTHOR)
    public Response checkAvailability(
            @ApiParam(value = "WFS url", required = true, example = "https://geodaten.graz.at/arcgis/services/OGD/OGD_WFS/MapServer/WFSServer?request=GetCapabilities&service=WFS") @QueryParam("url") String url,
            @ApiParam(value = "URL Parameter Encoding. Defines which encoding should be used for the URL parameters.", allowableValues = "ISO-8859-1,ISO-8859-2,ISO-8859-3,ISO-8859-5,ISO-8859-6,US-ASCII,UTF-8,UTF-16", required = false, example = "ISO-88591-1") @QueryParam("encoding_of_parameters") Url_Encoding_List encodingParameters,
            @ApiParam(value = "User Agent Header. Defines the value of the HTTP User Agent Header for server-side requests", example = "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:40.0) Gecko/20100101 Firefox/40.1") @QueryParam("header_user_agent") String userAgentHeader,
            @ApiParam(value = "Referer Header. Defines the value of the HTTP Referer Header for server-side requests.", example = "http://localhost/WebOffice") @QueryParam("header_referer") String refererHeader,
            @ApiParam(value = "Accept-Language Header", example = "de") @HeaderParam("Accept-Language") String acceptLanguage,
            @ApiParam(value = "Service user. Username of the user accessing the OGC service.") @QueryParam("username") String username,
            @ApiParam(value = "Password of the user accessing the OGC service. Encrypted using WEBOFFICE_USER environment.") @QueryParam("password") OgcUserEnvironment password,
            @ApiParam(value = "Timeout Seconds. When 0 (or less) then default value configured in code will be used.", example = "60") @QueryParam("timeout_sec") int timeoutSeconds) {
        // Stored first so that exceptionMapper, which runs later in the same call, can localize
        // error responses.
        this.acceptLanguage = acceptLanguage;
        // validateUrl yields an ErrorDto only when the url check fails, and that error is sent
        // with status 200; orElseGet means the remote check runs only when validation found
        // nothing.
        return validateUrl(url)
                .map(WfsResource::okResponse)
                .orElseGet(() -> this.checkService(url, encodingParameters, userAgentHeader, refererHeader, username, password, timeoutSeconds));
    }

    private static Response okResponse(ErrorDto result) {
        return WebOfficeResponses.withStatus(Response.Status.OK, result);
    }

    /**
     * Exceptions thrown by the service call become an internal error response, while exceptions
     * carried inside the returned result are mapped by toResponse.
     */
    private Response checkService(String url, Url_Encoding_List encodingParameters, String userAgentHeader, String refererHeader, String username, OgcUserEnvironment password, int timoutSeconds) {
        try {
            IServiceCheckResult result = this.wfsService.checkService(url, encodingParameters, userAgentHeader, refererHeader, credentials(username, password), timoutSeconds);
            return this.toResponse(result);
        } catch (Exception e) {
            return this.responseHelper.internalError(e);
        }
    }

    /**
     * Returns null, meaning no authentication, when the username is null, empty or whitespace, or
     * when no password was given. For example, username "  " with a password gives null, and
     * "admin" with a password gives credentials.
     */
    private static PasswordCredentials credentials(String username, OgcUserEnvironment password) {
        return StringUtils.isBlank(username) || password == null
                ? null
                : new PasswordCredentials(username, password);
    }

    /**
     * A carried exception takes precedence, so a result holding both an exception and a DTO
     * produces the error response.
     */
    private Response toResponse(IServiceCheckResult serviceCheckResult) {
        return mapException(serviceCheckResult).orElseGet(() -> this.resultResponse(serviceCheckResult));
    }

    /**
     * Only ServiceCheckResultWithDto results get a JSON body; any other result type gets the
     * helper's plain OK response.
     */
    private Response resultResponse(IServiceCheckResult serviceCheckResult) {
        return serviceCheckResult instanceof ServiceCheckResultWithDto
                ? WebOfficeResponses.json(extractDto(serviceCheckResult))
                : this.responseHelper.ok();
    }

    /**
     * The cast relies on resultResponse having checked instanceof before calling.
     */
    private static IDtoSerializableAsJson extractDto(IServiceCheckResult serviceCheckResult) {
        return ((ServiceCheckResultWithDto) serviceCheckResult).getDto();
    }

    /**
     * The Optional is empty when the result holds no exception, which lets toResponse fall through
     * to the success path.
     */
    private Optional<Response> mapException(IServiceCheckResult serviceCheckResult) {
        return serviceCheckResult.getException().map(this.exceptionMapper());
    }

    /**
     * The lambda reads acceptLanguage when it runs, so it uses the header stored by the current
     * checkAvailability call.
     */
    private Function<? super UncheckedException, Response> exceptionMapper() {
        return exception -> this.responseHelper.error(exception, this.acceptLanguage);
    }

    /**
     * Wraps the single url in a one-element name/value list to fit AgolParamValidator; the "url"
     * key names the parameter being checked.
     */
    private static Optional<ErrorDto> validateUrl(String url) {
        return AgolParamValidator.validateParams(Arrays.asList(Pair.of("url", url)));
    }

}
