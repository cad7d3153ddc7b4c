package com.tormerel.rest.response;

import com.tormerel.comm.beans.wocomm_cs.SYN_CS_Client;
import com.tormerel.core.authorization.license.LicenseProduct;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.net.HttpHeaderName;
import com.tormerel.rest.api.IDtoSerializableAsJson;
import com.tormerel.rest.exception.ErrorByExceptionResponseBuilder;
import com.tormerel.rest.exception.ErrorByExceptionResponseBuilderForArcGis;
import com.tormerel.rest.filter.aaa.OAuthChallengeDto;
import com.tormerel.rest.response.dto.ErrorDto;
import com.tormerel.rest.response.dto.ResponseDto;

import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;
import javax.ws.rs.core.Response.Status;

/**
 * Creates responses for webOffice.<br>
 * Every response carries the webOffice build and version headers.
 *
 *
 */
public class WebOfficeResponses implements ResponseFactory {

    /**
     * webOffices build number
     */
    private final static String buildNumber = LicenseProduct.WO.getEditionInfo().getBuildNumber();
    /**
     * webOffices version number
     */
    private final static String webOfficeVersion = LicenseProduct.WO.getEditionInfo().getVersion();

    /**
     * Error code for an API which is not supported anymore.
     */
    public final static String deprecatedApi = "Deprecated API";

    /**
     * String containing a hint about using a deprecated version of webOffice.
     */
    public final static String deprecatedMessage =
            "You are using an old webOffice Author version, please update to a version that fits your webOffice version. WO-Build: "
                    + buildNumber;

    /**
     * Adds the build and version headers; every response factory method in this class passes
     * through here.
     */
    static ResponseBuilder withBuildHeaders(ResponseBuilder builder) {
        return builder.header(HttpHeaderName.WEBOFFICE_BUILD.getFieldName(), buildNumber).header(
                HttpHeaderName.WEBOFFICE_VERSION.getFieldName(), webOfficeVersion);
    }

    /**
     * Creates HTTP 200 OK response.
     *
     * @return the OK response
     */
    @Override
    public Response ok() {
        return withBuildHeaders(Response.ok()).build();
    }

    /**
     * Creates HTTP 200 OK response with given object as the response entity.
     *
     * @param entity
     *            response entity
     * @return the created OK response
     */
    public static Response json(IDtoSerializableAsJson entity) {
        return withBuildHeaders(Response.status(Status.OK).entity(entity)).build();
    }

    /**
     * Creates HTTP 200 OK response with given location and object as the
     * response entity.
     *
     * @param entity
     *            response entity
     * @param location
     *            location of the resource object
     * @return the created OK response
     */
    public static Response jsonWithLocation(IDtoSerializableAsJson entity, String location) {
        // Location is set on a 200 response, not on a 201.
        return withBuildHeaders(Response.status(Status.OK).header("Location", location).entity(entity)).build();
    }

    /**
     * Creates HTTP 200 OK response with given ingress authorization token and
     * object as the response entity.
     *
     * @param entity
     *            response entity
     * @param ingressAuthorizationToken
     *            ingress authorization token
     * @return the created OK response
     */
    public static Response jsonWithAuthorization(IDtoSerializableAsJson entity, String ingressAuthorizationToken) {
        // Hands the ingress token back to the client in the webOffice REST API authorization
        // header.
        return withBuildHeaders(
                Response.status(Status.OK).header(HttpHeaderName.WEBOFFICE_RESTAPI_AUTHORIZATION.getFieldName(),
                        ingressAuthorizationToken).entity(entity)).build();
    }

    /**
     * Creates an error response built by {@link ErrorByExceptionResponseBuilder}
     * from the given exception and human readable message.
     *
     * @param uncheckedException
     *            unchecked exception
     * @param message
     *            optional human readable message not intended to be processed
     *            by the clients
     * @return the created error response
     */
    @Override
    public Response error(UncheckedException uncheckedException, String message) {
        return withBuildHeaders(ErrorByExceptionResponseBuilder.create(uncheckedException, message)).build();
    }

    /**
     * Like {@link #error(UncheckedException, String)}, but the response is built
     * by {@link ErrorByExceptionResponseBuilderForArcGis}.
     *
     * @param uncheckedException
     *            unchecked exception
     * @param message
     *            optional human readable message
     * @return the created error response
     */
    public static Response errorForArcGis(UncheckedException uncheckedException, String message) {
        return withBuildHeaders(ErrorByExceptionResponseBuilderForArcGis.create(uncheckedException, message)).build();
    }

    /**
     * Creates HTTP 200 with {@code ResponseDto} containing an {@link ErrorDto}
     * with the exception class name, {@link Exception#toString()} from the
     * given exception and the HTTP 500 code.
     *
     * @param e
     *            root server exception
     * @return the created internal server error response
     */
    @Override
    public Response internalError(Exception e) {
        ResponseDto response = new ResponseDto();
        response.setErrorDto(toErrorDto(Status.INTERNAL_SERVER_ERROR.getStatusCode(), e));

        // HTTP status stays 200; the 500 code is reported only inside the ResponseDto, so clients
        // must check the body.
        return withBuildHeaders(Response.status(Status.OK).entity(response)).build();
    }

    /**
     * Creates HTTP 200 with {@code ResponseDto} containing an {@link ErrorDto}
     * with the exception class name, {@link Exception#toString()} from the
     * given exception and the HTTP 400 code.
     *
     * @param e
     *            root server exception
     * @return the created bad request error response
     */
    public static Response badRequestError(Exception e) {
        ResponseDto response = new ResponseDto();
        response.setErrorDto(toErrorDto(Status.BAD_REQUEST.getStatusCode(), e));

        // HTTP status stays 200; the 400 code is reported only inside the ResponseDto body.
        return withBuildHeaders(Response.status(Status.OK).entity(response)).build();
    }

    /**
     * @param challenge
     *            OAuth challenge
     * @param language
     *            value for the {@code Accept-Charset} header
     * @return simple 200 response with OAuth challenge
     */
    public static Response oauthChallenge(OAuthChallengeDto challenge, String language) {
        // The language argument is sent as the Accept-Charset header value.
        return withBuildHeaders(Response.status(Status.OK).entity(challenge).header("Accept-Charset", language))
                .build();
    }

    /**
     * @param client
     *            SYN_CS_Client serialized in JSON
     * @return simple 200 response
     */
    public static Response clientResponse(SYN_CS_Client client) {
        // The client is serialized to a JSON string here, and the media type sends it through the
        // gson-json writer.
        return withBuildHeaders(Response.status(Status.OK).type("application/gson-json").entity(client.toJSON()))
                .build();
    }

    /**
     * Response for an API which is not supported anymore.
     *
     * @return simple 400 response
     */
    public static Response deprecatedApiResponse() {
        // Unlike the error helpers above, this one sets the real 400 status and a bare ErrorDto
        // with no ResponseDto wrapper.
        return withBuildHeaders(Response.status(Status.BAD_REQUEST)
                .entity(new ErrorDto(deprecatedApi, deprecatedMessage, Status.BAD_REQUEST.getStatusCode()))
                .type("application/gson-json")).build();
    }

    private static ErrorDto toErrorDto(int code, Exception e) {
        // e must not be null; the error code is the fully qualified exception class name.
        return new ErrorDto(e.getClass().getName(), e.toString(), code);
    }

    /**
     * The given status is sent as is, with the ErrorDto wrapped in a ResponseDto.
     */
    public static Response withStatus(Status status, ErrorDto errorDto) {
        ResponseDto response = new ResponseDto();
        response.setErrorDto(errorDto);

        return withBuildHeaders(Response.status(status).entity(response)).build();
    }

    /**
     * Same as {@link #withStatus(Status, ErrorDto)}.
     */
    public static Response toResponseStatus(Status status, ErrorDto errorDto) {
        return withStatus(status, errorDto);
    }
}
