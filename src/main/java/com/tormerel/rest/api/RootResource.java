/*
 * Serves the REST API root and carries the Swagger definition whose tags group the documented
 * operations. A GET asking for HTML is answered with a temporary redirect to the Swagger UI only
 * when the request comes from SynAdmin. Any other caller gets an uncached 403. The servlet request
 * is injected by JAX-RS through @Context. The error response factory is fetched from the Guice
 * injector once, when the singleton is built, under the ScopedBinding qualifier.
 */
package com.tormerel.rest.api;

import com.google.inject.Key;
import com.google.inject.Singleton;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.controller.jsp.JspUtil;
import com.tormerel.core.util.annotation.ScopedBinding;
import com.tormerel.core.util.http.servlet.HttpRequestWrapper;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.rest.aaa.CacheControlFactory;
import com.tormerel.rest.response.ResponseFactory;
import com.tormerel.rest.response.StandardResponses;
import com.tormerel.rest.response.dto.ErrorDto;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Info;
import io.swagger.annotations.SwaggerDefinition;
import io.swagger.annotations.Tag;

import java.net.URI;
import java.net.URISyntaxException;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

/**
 * The root of our RESTful API, carrying the Swagger definition of our APIs.
 *
 */
@Singleton
@Api(value = "documentation")
@Path("/")
@SwaggerDefinition(tags = {
	@Tag(name = "documentation", description = "Gets access to this Documentation"),
	@Tag(name = "authorization", description = "Authorization"),
	@Tag(name = "session management", description = "Session Management"),
	@Tag(name = "agol", description = "ArcGIS Online / Portal for ArcGIS"),
	@Tag(name = "project", description = "WebOffice Projects"),
	@Tag(name = "geometry", description = "General Geometry Operations"),
	@Tag(name = "geooffice online - folders", description = "GeoOffice Online, folders"),
	@Tag(name = "geooffice online - products", description = "GeoOffice Online, products"),
	@Tag(name = "info", description = "Server Info"),
	@Tag(name = "osm services", description = "Check OpenStreetMap Service"),
	@Tag(name = "clientjs", description = "JS Client API"),
	@Tag(name = "spatial data", description = "Gets access and runs Operations on spatial Data"),
	@Tag(name = "spatial analysis", description = "Spatial Analysis"),
	@Tag(name = "webauthor - agol folders", description = "WebOffice author, ArcGIS Online / Portal for ArcGIS, folders"),
	@Tag(name = "webauthor - agol web maps", description = "WebOffice author, ArcGIS Online / Portal for ArcGIS, web maps"),
	@Tag(name = "webauthor - agol items", description = "WebOffice author, ArcGIS Online / Portal for ArcGIS, items"),
	@Tag(name = "webauthor - agol webmaps to projects", description = "WebOffice author, ArcGIS Online / Portal for ArcGIS, converting the web maps to WebOffice projects"),
	@Tag(name = "webauthor - arcgis services", description = "WebOffice author, ArcGIS services"),
	@Tag(name = "webauthor - bing services", description = "WebOffice author, Bing services"),
	@Tag(name = "webauthor - jdbc connections", description = "WebOffice author, JDBC connections"),
	@Tag(name = "webauthor - jdbc tables", description = "WebOffice author, JDBC tables"),
	@Tag(name = "webauthor - wfs services", description = "WebOffice author, OGC WFS services"),
	@Tag(name = "webauthor - wms services", description = "WebOffice author, OGC WMS services"),
	@Tag(name = "webauthor - wmts services", description = "WebOffice author, OGC WMTS services"),
	@Tag(name = "webauthor - osm services", description = "WebOffice author, OpenStreetMap services"),
	@Tag(name = "webauthor - printing", description = "WebOffice author, printing"),
}, info = @Info(
    title = "WebOffice :: REST",
    version = "1.0.0",
    description = "WebOffice RESTful API"
))
public class RootResource {
	
	@Context
	private UriInfo uriInfo;
	
	/** The client request. */
	@Context
	private HttpServletRequest request;
	
	/** The REST response factory. */
	private final ResponseFactory errorResponses = InjectorHolder.getInjector().getInstance(
			Key.get(ResponseFactory.class, ScopedBinding.class));
	
	/**
	 * Gets the documentation.
	 * 
	 * @return The HTML server response
	 */
	@GET
	@Produces(MediaType.TEXT_HTML)
	@ApiOperation(value = "Gets this Swagger documentation", notes = "Redirects to this page.")
	@ApiResponses(value = { @ApiResponse(code = 403, message = "When not called from SynAdmin."),
			@ApiResponse(code = 500, message = "In case an error is detected.", response = ErrorDto.class) })
	public Response getIt() {
		// Only SynAdmin callers are redirected. Every other request, including one with no
		// injected servlet request, falls through to the 403 below.
		if (isFromSynAdmin()) {
			final URI uri;
			try {
				uri = new URI("../docs/rest/swagger-ui/index.jsp");
				// Marking the 307 redirect as not cached makes clients ask again each time, so the
				// SynAdmin check runs on every call.
				return Response.temporaryRedirect(uri).cacheControl(CacheControlFactory.notCached()).build();
			} catch (URISyntaxException e) {
				// The URI literal is fixed, so this branch exists only to handle the checked
				// exception that the URI constructor declares.
				if (Logs.CONTROLLER.isDebugEnabled())
				{
					Logs.CONTROLLER.debug(e);
				}
				// Answers 500 with an error body, as the @ApiResponse for code 500 documents.
				return this.errorResponses.internalError(e);
			}
		}
		if (Logs.CONTROLLER.isDebugEnabled())
		{
			Logs.CONTROLLER.debug("Swagger documentation of our RESTful API can be called only from the SynAdmin");
		}
		// The 403 is also sent uncached, so a later call from SynAdmin is not answered from a
		// cached denial.
		return StandardResponses.forbiddenNotCached();
	}
	
	/**
	 * Checks if the client is calling from SynAdmin.
	 * 
	 * @return {@code true} when so. {@code false} otherwise
	 */
	private boolean isFromSynAdmin() {
		// Without an injected servlet request the origin cannot be checked, so the caller is
		// treated as not coming from SynAdmin and is refused.
		if (this.request == null) {
			return false;
		}
		// The raw servlet request is wrapped because the SynAdmin check takes the wrapper type
		// rather than HttpServletRequest.
		return JspUtil.isCalledFromSynAdmin(HttpRequestWrapper.fromRequest(this.request));
	}
}
