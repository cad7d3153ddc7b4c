/*
 * Serves two authenticated GET endpoints that report ArcGIS services: either every service on a
 * host, or a single service at a given URL. Each endpoint first stores the request's
 * Accept-Language value in a field, then checks the URL through AgolParamValidator. A validation
 * error is returned at once as a status-200 response carrying the error DTO. Only when the URL
 * passes is the injected IArcGisRestService called, and its result is written as JSON. Failures
 * from that call are split by type: CryptoFailedException becomes a bad-request response, and
 * UncheckedException becomes an ArcGIS error localized with the stored language.
 */
package com.tormerel.rest.api.webauthor.services.arcgis.resource;

import com.google.inject.Inject;
import com.tormerel.core.security.credentials.Password;
import com.tormerel.core.security.credentials.encrypted.Passwords;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.AdminCredentials;
import com.tormerel.rest.auth.oauth2.clients.Scope;
import com.tormerel.rest.api.agol.AgolParamValidator;
import com.tormerel.rest.api.webauthor.services.arcgis.service.IArcGisRestService;
import com.tormerel.rest.api.webauthor.services.arcgis.service.dto.ArcGisServiceDto;
import com.tormerel.rest.api.webauthor.services.arcgis.service.dto.ServiceListDto;
import com.tormerel.rest.filter.aaa.AccessibleUsingOAuthAccessToken;
import com.tormerel.rest.response.WebOfficeResponses;
import com.tormerel.rest.response.dto.ErrorDto;
import com.tormerel.weboffice.commons.crypto.CryptoFailedException;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;
import io.swagger.annotations.ResponseHeader;

import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.Optional;

import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;

import org.apache.commons.lang3.tuple.Pair;

@Path("/webauthor/arcgis-services")
@Api(tags = "webauthor - arcgis services",  authorizations = @Authorization(value = "Accessible using OAuth access token"))
public class ArcGisServiceResource
{
    /**
     * Filled by Guice field injection; the endpoints call it only after URL validation succeeds.
     */
    @Inject
    private IArcGisRestService restService;
    /**
     * Each endpoint writes this before anything else, and the private builders read it when they
     * localize an UncheckedException, so it must be assigned before a builder runs.
     */
    private String acceptLanguage;

    /**
     * Lists the services under hostUrl; a missing timeout_sec reaches the service as null. When
     * the password parameter is absent, JAX-RS converts the declared default instead of passing
     * null, and the AdminCredentials value is then passed on where the service expects a Password.
     */
    @GET
    @Produces({"application/pjson", "application/gson-json", "application/xml"})
    @ApiOperation(value = "Gets all arcgis services on the given host")
    @ApiResponses(value = { @ApiResponse(code = HttpURLConnection.HTTP_OK,
            message = "successful operation", responseHeaders = @ResponseHeader(name = "Accept-Charset"),
            response = ServiceListDto.class) })
    @AccessibleUsingOAuthAccessToken(scopes = Scope.AUTHOR)
    public Response getAllByHost(
            @ApiParam(value = "Host url", required = true, example = "http://gis-server.example:6080/arcgis")
            @QueryParam("host_url") String hostUrl,

            @ApiParam(value = "Publisher username", example = "siteadmin")
            @QueryParam("username") String username,

            @ApiParam(value = "Publisher password. Encrypted using WEBOFFICE_ADMIN environment.", example = "IucOz1hR0mM3kUpLkgEcyJ==")
            @DefaultValue("") @QueryParam("password") AdminCredentials password,

            @ApiParam(value = "Accept-Language Header", example = "de")
            @HeaderParam("Accept-Language") String acceptLanguage,

            @ApiParam(value = "Evaluate for each MapServer service, if there is a WebOffice SOE installed and enabled on this service.", example = "false")
            @QueryParam("evaluate_is_syn_soe_gateway_capable") boolean evaluateIsSynSoeGatewayCapable,

            @ApiParam(value = "Timeout Seconds", example = "90")
            @QueryParam("timeout_sec") Integer timeoutSec)
    {
        // Stored before validation so that a later error path sees this request's language.
        this.acceptLanguage = acceptLanguage;

        // Optional.map turns a validation error into a response, and orElseGet defers the builder,
        // so the remote lookup is skipped entirely for a rejected URL.
        return validateUrl(hostUrl).map(ArcGisServiceResource::errorResponse)
                                   .orElseGet(() -> buildAllByHostResponse(hostUrl, username, password, evaluateIsSynSoeGatewayCapable, timeoutSec));
    }


    /**
     * Runs the lookup for getAllByHost and turns its outcome into a response; it reads the
     * acceptLanguage field, so it gives the right language only after the endpoint has set it.
     */
    private Response buildAllByHostResponse(
            String hostUrl,
            String username,
            AdminCredentials password,
            boolean evaluateIsSynSoeGatewayCapable,
            Integer timeoutSec)
    {
        try
        {
            return WebOfficeResponses.json(restService.getAllByHost(hostUrl, username, password, evaluateIsSynSoeGatewayCapable, timeoutSec));
        }
        catch (CryptoFailedException e)
        {
            // Checked before the UncheckedException handler, so a CryptoFailedException is always
            // answered as a bad request rather than as an ArcGIS error.
            return WebOfficeResponses.badRequestError(e);
        }
        catch (UncheckedException e)
        {
            // ArcGisRestService rethrows failures captured by its operations as
            // UncheckedException, so remote errors land here and are mapped using the caller's
            // language.
            return WebOfficeResponses.errorForArcGis(e, acceptLanguage);
        }
    }


    /**
     * Served at /webauthor/arcgis-services/first; the service URL travels in the url query
     * parameter, not in the path.
     */
    @Path("/first")
    @GET
    @Produces({"application/pjson", "application/gson-json", "application/xml"})
    @ApiOperation(value = "Checks if the arcgis service is available",
                  notes = "Resource URL is not part of the path; but sent using the URL parameter")
    @ApiResponses(value = { @ApiResponse(code = HttpURLConnection.HTTP_OK,
                                         message = "successful operation",
                                         responseHeaders = @ResponseHeader(name = "Accept-Charset"),
                                         response = ArcGisServiceDto.class) })
    @AccessibleUsingOAuthAccessToken(scopes = Scope.AUTHOR)
    public Response checkServiceAvailability(
            @ApiParam(value = "ArcGIS service url", required = true, example = "http://gis-server.example:6080/arcgis/rest/services/SampleProject/SampleProject/MapServer")
            @QueryParam("url") String url,

            @ApiParam(value = "Publisher username", example = "siteadmin")
            @QueryParam("username") String username,

            @ApiParam(value = "Publisher password. Encrypted using WEBOFFICE_ADMIN environment.", example = "IucOz1hR0mM3kUpLkgEcyJ==")
            @QueryParam("password") AdminCredentials password,

            @ApiParam(value = "Accept-Language Header", example = "de")
            @HeaderParam(HttpHeaders.ACCEPT_LANGUAGE) String acceptLanguage,

            @ApiParam(value = "Timeout Seconds", example = "90")
            @QueryParam("timeout_sec") Integer timeoutSec)
    {
        this.acceptLanguage = acceptLanguage;

        // Unlike getAllByHost, the password parameter has no default, so a missing one arrives as
        // null and is replaced with Passwords.empty() before it reaches the service.
        return validateUrl(url).map(ArcGisServiceResource::errorResponse).orElseGet(() -> buildSingleServiceResponse(url, username, password != null ? password : Passwords.empty(), timeoutSec));
    }


    /**
     * Takes a Password rather than AdminCredentials because it may receive the empty password
     * substituted by checkServiceAvailability.
     */
    private Response buildSingleServiceResponse(
            String url,
            String username,
            Password password,
            Integer timeoutSec)
    {
        try
        {
            return WebOfficeResponses.json(restService.getSingleService(url, username, password, timeoutSec));
        }
        catch (CryptoFailedException e)
        {
            return WebOfficeResponses.badRequestError(e);
        }
        catch (UncheckedException e)
        {
            return WebOfficeResponses.errorForArcGis(e, acceptLanguage);
        }
    }


    /**
     * Both endpoints validate under the parameter name "url", so for getAllByHost an error names
     * "url" even though the query parameter is host_url. The result is an empty Optional when the
     * URL is accepted.
     */
    private static Optional<ErrorDto> validateUrl(String url)
    {
        return AgolParamValidator.validateParams(Arrays.asList(Pair.of("url", url)));
    }


    /**
     * Validation errors use status 200 with the ErrorDto as the body, so clients must read the
     * body rather than the status to detect them.
     */
    private static Response errorResponse(ErrorDto dto)
    {
        return WebOfficeResponses.withStatus(Response.Status.OK, dto);
    }
}
