/*
 * Serves GET /swagger.json by reading schemas/swagger.json from the configuration directory on
 * every request. In that text it puts the request's base path in place of a placeholder and
 * renames x-example keys to example. A read failure becomes an internal-error response from the
 * injected response factory.
 */
package com.tormerel.rest.swagger;

import com.google.inject.Key;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.annotation.ScopedBinding;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.rest.filter.aaa.AccessibleFromSwaggerUi;
import com.tormerel.rest.response.ResponseFactory;

import java.io.File;
import java.io.IOException;

import javax.inject.Singleton;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import org.apache.commons.io.FileUtils;

/**
 * This resource returns the swagger.json from the configuration directory with
 * the base path of the request filled in.
 */
@Path("/swagger.json")
@Singleton
public class SwaggerJsonResource {

    /**
     * Every occurrence of this literal text in the file is replaced with the path part of the base
     * URI.
     */
    private static final String BASE_PATH_PLACEHOLDER = "BASE_PATH_PLACEHOLDER";

    @Context
    private UriInfo uriInfo;

    @Context
    private HttpHeaders httpHeaders;

    /**
     * Taken from the global injector when the resource is created, using the
     * ScopedBinding-annotated binding.
     */
    private final ResponseFactory errorResponseFactory
            = InjectorHolder.getInjector().getInstance(Key.get(ResponseFactory.class, ScopedBinding.class));

    public SwaggerJsonResource() {
    }

    @Produces("application/gson-json")
    @GET
    @AccessibleFromSwaggerUi
    public Response getSwaggerJson() {
        return buildResponse();
    }

    private Response buildResponse() {
        try {
            // The file is read anew for each request, so edits on disk appear at the next call.
            return Response.ok(loadSwaggerJson()).build();
        } catch (IOException exception) {
            return errorResponseFactory.internalError(exception);
        }
    }

    private String loadSwaggerJson() throws IOException {
        return FileUtils.readFileToString(getSwaggerFile(), "UTF-8")
                .replace(BASE_PATH_PLACEHOLDER, uriInfo.getBaseUri().getPath())
                .replaceAll("x-example", "example");
    }

    private static File getSwaggerFile() {
        return FileUtil.resolveRelativeFile(FileUtil.FileLocation.CONFIGURATION.getDirectory(), "schemas/swagger.json", false);
    }
}
