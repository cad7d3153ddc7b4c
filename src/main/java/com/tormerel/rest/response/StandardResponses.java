package com.tormerel.rest.response;

import com.tormerel.core.util.UncheckedException;
import com.tormerel.rest.aaa.CacheControlFactory;
import com.tormerel.rest.response.dto.ErrorDto;

import java.net.URI;
import java.util.List;

import javax.ws.rs.core.GenericEntity;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import org.apache.commons.lang3.reflect.TypeUtils;

/**
 * Factory class contain JAX-RS standard {@link Response}s, following the
 * {@link ResponseFactory}.
 *
 */
public class StandardResponses implements ResponseFactory {
    /**
     * Error code put into every DTO built by toErrorDto.
     */
    private final static String SERVER_ERROR_CODE = "server_error";

    /**
     * Response with 204 No Content code.
     */
    public final static Response noContent = Response.status(Status.NO_CONTENT).build();

    /**
     * Response with 404 Not Found.
     */
    public final static Response notFound = Response.status(Status.NOT_FOUND).build();

    /**
     * Same as {@link #notFound}.
     */
    public final static Response NOT_FOUND = notFound;

    /**
     * Response with 400 Bad Request.
     */
    public final static Response badRequest = Response.status(Status.BAD_REQUEST).build();

    /**
     * Builds a response from the given response status and DTO object
     * representing an error.
     *
     * @param status
     *            response status
     * @param errorDto
     *            error object to be delivered to the REST client
     * @return the response for the REST client
     */
    public static Response errorResponse(Status status, ErrorDto errorDto) {
        return Response.status(status).entity(errorDto).build();
    }

    /**
     * Creates {@link Status#OK 200 OK} response with empty body entity.
     *
     * @return the response for successful operation
     */
    @Override
    public Response ok() {
        return Response.ok().build();
    }

    /**
     * Creates {@link Status#OK 200 OK} response with an entity set as the given
     * {@code object}.
     *
     * @param object
     *            object to be set as the response entity
     * @return the response for successful operation with the object
     */
    public static Response okWithEntity(Object object) {
        return Response.ok(object).build();
    }

    /**
     * Same as {@link #okWithEntity(Object)}.
     *
     * @param object
     *            object to be set as the response entity
     * @return the response for successful operation with the object
     */
    public static Response ok(Object object) {
        return okWithEntity(object);
    }

    /**
     * Creates {@link Status#OK 200 OK} response with an entity set as the given
     * {@code list} of objects.
     *
     * @param list
     *            list of objects
     * @param elementType
     *            the class of the list's elements, which the XML writer names the list's elements by
     * @return the response for successful operation with the object
     */
    public static <T> Response okWithList(final List<T> list, final Class<T> elementType) {
        // The entity's generic type List<elementType> lets the providers choose a writer for it.
        return Response.ok(new GenericEntity<>(list, TypeUtils.parameterize(List.class, elementType))).build();
    }

    /**
     * Creates {@link Status#CREATED 201 Created} response with given URI location.
     *
     * @param URI
     *            new resource URI
     * @return the response with 201 status
     */
    public static Response created(URI URI) {
        return Response.created(URI).build();
    }

    /**
     * Creates an error response with HTTP 500 status code based on the given
     * parameters.
     *
     * @param uncheckedException
     *            internal unchecked exception that is causing the internal
     *            error condition
     * @param message
     *            optional message from the business logic (unused)
     * @return the error response
     */
    @Override
    public Response error(UncheckedException uncheckedException, String message) {
        // The message argument is ignored; every error becomes the same HTTP 500 response.
        return internalError(uncheckedException);
    }

    /**
     * Creates response corresponding to HTTP 500 response code.
     *
     * @param e
     *            internal origin exception
     * @return internal error HTTP 500 response
     */
    @Override
    public Response internalError(Exception e) {
        // Status 500 with a body that holds only the server_error code and the exception text.
        return errorResponse(Status.INTERNAL_SERVER_ERROR, toErrorDto(e));
    }

    /**
     * Creates {@link Status#FORBIDDEN 403 Forbidden} response.
     *
     * @return forbidden response
     */
    public static Response forbidden() {
        return Response.status(Status.FORBIDDEN).build();
    }

    /**
     * @return simple 403 response with a cache control that forbids caching
     */
    public static Response forbiddenNotCached() {
        // Like forbidden, but the cache control stops clients and proxies from caching the denial.
        return Response.status(Status.FORBIDDEN).cacheControl(CacheControlFactory.notCached()).build();
    }

    /**
     * Creates {@link Status#UNAUTHORIZED 401 Unauthorized} response.
     *
     * @return unauthorized response
     */
    public static Response unauthorized() {
        return Response.status(Status.UNAUTHORIZED).build();
    }

    /**
     * @param e
     *            original exception
     * @return error DTO object
     */
    static ErrorDto toErrorDto(Exception e) {
        // A null exception gives an empty description instead of a NullPointerException.
        return new ErrorDto(SERVER_ERROR_CODE, null != e ? e.toString() : ""); // NOSONAR
    }
}
