/*
 * Serves a GET endpoint that lists a portal user's folders. listFolders first validates portal
 * URL, username and that the encrypted password can be decrypted; any validation error becomes the
 * response at once. Otherwise it decrypts the password, asks FolderResource for the folders and
 * maps that response. OK wraps the entity list through FoldersDtoFactory, NO_CONTENT gives an
 * empty folders DTO, and any other status gives an error DTO. Every error path is returned with
 * HTTP status OK, so clients tell failures apart by the body.
 */
package com.tormerel.rest.api.webauthor.agol.folder.api;

import com.tormerel.rest.api.agol.folder.resource.FolderResource;
import com.tormerel.rest.api.webauthor.agol.folder.service.dto.FoldersDto;
import com.tormerel.rest.api.webauthor.agol.folder.service.dto.FoldersDtoFactory;
import com.tormerel.rest.api.webauthor.agol.secret.AdminEncryptedValue;
import com.tormerel.rest.api.webauthor.agol.portal.PortalCredentials;
import com.tormerel.rest.response.WebOfficeResponses;
import com.tormerel.rest.response.dto.ErrorDto;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.List;

import javax.inject.Singleton;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

@Path("/webauthor/agol-folders")
@Singleton
@Api(tags = { "webauthor - agol folders" })
public class FolderListResource implements PortalCredentials {

	// **************** PUBLIC METHODS ********************

	@GET
	@Produces({ "application/pjson", "application/gson-json", "application/xml" })
	@ApiOperation(

			value = "Gets folders of the user",
			notes = "Getting all folders for given user"
	)
	@ApiResponses(value = {
			@ApiResponse(code = HttpURLConnection.HTTP_OK, message = "successful operation (including case when there are no folders there)", response = FoldersDto.class),
			@ApiResponse(code = HttpURLConnection.HTTP_BAD_REQUEST, message = "Invalid portal parameters"),

			@ApiResponse(code = HttpURLConnection.HTTP_INTERNAL_ERROR, message = "In case of an error", response = ErrorDto.class)

	})
	public Response listFolders(
			@ApiParam(value = "Portal URL", required = true, example = "http://www.arcgis.com") @QueryParam("portal_url") String portalUrl,
			@ApiParam(value = "User") @QueryParam("portal_username") String username,
			@ApiParam(value = "Password. Encrypted using WEBOFFICE_ADMIN environment.", format = "password", type = "string") @QueryParam("portal_password") AdminEncryptedValue password) {

		// validateCredentials yields an Optional error that map turns into a response. orElseGet
		// is lazy, so decryption and the folder request only run when no error was found.
		return PortalCredentials.validateCredentials(portalUrl, username, password)

				.map(FolderListResource::errorResponse)

				.orElseGet(() -> toFolderResponse(

						new FolderResource().getFolders(portalUrl, username, PortalCredentials.decryptPassword(password))));
	}

	// The order of checks decides the outcome: OK first, then NO_CONTENT, and every other status
	// counts as an error.
	private static Response toFolderResponse(Response agolFolderResponse) {
		if (isOkStatus(agolFolderResponse)) {
			return foldersResponse(agolFolderResponse);
		} else if (isNoContentStatus(agolFolderResponse)) {
			return emptyFoldersResponse();
		} else {
			return toErrorResponse(agolFolderResponse);
		}
	}

	private static boolean isOkStatus(Response agolFolderResponse) {
		// Matches only when getStatusInfo returns the Status.OK enum constant itself, since the
		// test is ==.
		return agolFolderResponse.getStatusInfo() == Status.OK;
	}

	private static boolean isNoContentStatus(Response agolFolderResponse) {
		return agolFolderResponse.getStatusInfo() == Status.NO_CONTENT;
	}

	private static Response foldersResponse(Response agolFolderResponse) {
		// Expects the OK response's entity to be a List; any other entity type fails the cast.
		return WebOfficeResponses.json(FoldersDtoFactory.create((List) agolFolderResponse.getEntity()));
	}

	private static Response emptyFoldersResponse() {
		return WebOfficeResponses.json(FoldersDtoFactory.create(Collections.emptyList()));
	}

	private static Response toErrorResponse(Response agolFolderResponse) {
		Object entity = agolFolderResponse.getEntity();
		// A null or non-ErrorDto entity is replaced by a generic error carrying the numeric
		// status, for example a 502 gives "status: 502".
		if (!(entity instanceof ErrorDto)) {
			entity = new ErrorDto("unknown_error", "status: " + agolFolderResponse.getStatus());
		}
		return WebOfficeResponses.withStatus(Status.OK, (ErrorDto) entity);
	}

	private static Response errorResponse(ErrorDto error) {
		return WebOfficeResponses.withStatus(Status.OK, error);
	}
}
