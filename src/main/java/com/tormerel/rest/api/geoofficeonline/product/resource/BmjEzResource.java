/*
 * Serves a second product's orders under /geooffice-online-products/bmj-ez: creating, downloading,
 * archiving and purchasing an order, with no cost estimate or delete. Each handler builds a
 * ConnectionInfo from baseUrl, user and password and wraps the other parameters in a request
 * object. It then calls the injected GeoOfficeOnlineEzService. A DTO result gives 200, and null
 * gives an empty 400 or, for downloads, the shared 404. Any exception is turned into a response by
 * the ResponseFactory fetched once in the constructor.
 */
package com.tormerel.rest.api.geoofficeonline.product.resource;

import com.google.inject.Inject;
import com.google.inject.Key;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.annotation.ScopedBinding;
import com.tormerel.rest.api.geoofficeonline.ConnectionInfo;
import com.tormerel.rest.api.geoofficeonline.product.service.GeoOfficeOnlineEzService;
import com.tormerel.rest.api.geoofficeonline.product.service.operation.DownloadFile;
import com.tormerel.rest.api.geoofficeonline.product.service.dto.GeoOfficeOnlineObjectDto;
import com.tormerel.rest.api.geoofficeonline.product.service.dto.GeoOfficeOnlineObjectNameDto;
import com.tormerel.rest.api.geoofficeonline.product.service.dto.GeoOfficeOnlinePurchaseDto;
import com.tormerel.rest.response.ResponseFactory;
import com.tormerel.rest.response.StandardResponses;
import com.tormerel.rest.response.dto.ErrorDto;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Singleton;
import javax.ws.rs.GET;
import javax.ws.rs.NotSupportedException;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Request;
import javax.ws.rs.core.Response;

/**
 * A single shared instance handles all requests on the bmj-ez sub-paths. The base path is the same
 * as BevGstResource, so only the sub-paths separate the two.
 */
@Singleton
@Path("/geooffice-online-products")
@Api(value = "geooffice online - products")
public class BmjEzResource {

	@Context
	private Request request;

	/**
	 * Assigned by field injection after construction, so it cannot be used from the constructor.
	 */
	@Inject
	private GeoOfficeOnlineEzService productService;

	private final ResponseFactory errorResponder;

	public BmjEzResource() {
		// The final field forces a constructor lookup through the static InjectorHolder. The
		// ScopedBinding qualifier picks that specific ResponseFactory binding, and the holder must
		// be initialised before this class is instantiated.
		errorResponder = InjectorHolder.getInstance().getInstance(Key.get(ResponseFactory.class, ScopedBinding.class));
	}

	/**
	 * POST .../bmj-ez reads all order data from the query string. A null result from the service
	 * means the request was rejected and gives 400 without a body.
	 */
	@POST
	@Path("bmj-ez")
	@Produces({ "application/gson-json", "application/pjson" })
	@ApiOperation(value = "Save object (product: BMJ EZ, Vollständiger Auszug)", notes = "Create and save object (order) in the folder, of the product BMJ EZ, Vollständiger Auszug", response = GeoOfficeOnlineObjectDto.class)
	@ApiResponses(value = {
			@ApiResponse(code = 200, message = "Successfully created (saved)", response = GeoOfficeOnlineObjectDto.class),
			@ApiResponse(code = 400, message = "Bad request", response = ErrorDto.class),
			@ApiResponse(code = 500, message = "In case an error is detected", response = ErrorDto.class) })
	public Response createObject(
			@ApiParam(value = "Base URL (AGDA)", required = true, example = "https://ww2.agda.at") @QueryParam(value = "baseUrl") String baseUrl,
			@ApiParam(value = "Username", required = true, example = "max.mustermann") @QueryParam(value = "user") String user,
			@ApiParam(value = "Password (encrypted using WEBOFFICE_UMDB environment)", required = true, example = "mypassword") @QueryParam(value = "password") String password,
			@ApiParam(value = "Folder", required = true, example = "37443") @QueryParam(value = "folderId") Long folderId,
			@ApiParam(value = "Name", required = true, example = "Seekirchen, 3 Grundstücke") @QueryParam(value = "objectName") String objectName,
			@ApiParam(value = "Katastralgemeinde", required = true, example = "56316") @QueryParam(value = "kgNr") Long kgNr,
			@ApiParam(value = "Grundstücke (durch Leerzeichen getrennt)", required = true, example = "326/1 325 14") @QueryParam(value = "grNrs") String grNrs) {

		try {
			// ProductInfo receives folderId, objectName, kgNr and grNrs unchanged, for example
			// grNrs "326/1 325 14" as a single string.
			GeoOfficeOnlineObjectDto objInfo = productService.createObject(new ConnectionInfo(baseUrl, user, password),
					new ProductInfo(folderId, objectName, kgNr, grNrs));
			if (objInfo == null) {
				return Response.status(Response.Status.BAD_REQUEST).build();
			}

			return Response.ok(objInfo).build();
		} catch (Exception e) {

			// Every other failure from the service or from building the response ends here and
			// goes to the injected factory.
			return errorResponder.internalError(e);
		}
	}

	/**
	 * GET .../bmj-ez/{objectId} takes the id from the path. The response content type is not fixed
	 * here but comes from the DownloadFile.
	 */
	@GET
	@Path("bmj-ez/{objectId}")
	@Produces({ "application/*" })
	@ApiOperation(value = "Get object (product: BMJ EZ, Vollständiger Auszug)", notes = "Downloading the object (order), of the product BMJ EZ, Vollständiger Auszug. When not purchased yet, then only a preview of the order.", response = GeoOfficeOnlineObjectDto.class)
	@ApiResponses(value = {
			@ApiResponse(code = 200, message = "Successfully retrieved", response = GeoOfficeOnlineObjectDto.class),
			@ApiResponse(code = 400, message = "Bad request", response = ErrorDto.class),
			@ApiResponse(code = 404, message = "Object (order) not found"),
			@ApiResponse(code = 500, message = "In case an error is detected", response = ErrorDto.class) })
	public Response getDownload(
			@ApiParam(value = "Object id", required = true, example = "2826741") @PathParam(value = "objectId") Long objectId,
			@ApiParam(value = "Base URL (AGDA)", required = true, example = "https://ww2.agda.at") @QueryParam(value = "baseUrl") String baseUrl,
			@ApiParam(value = "Username", required = true, example = "max.mustermann") @QueryParam(value = "user") String user,
			@ApiParam(value = "Password (encrypted using WEBOFFICE_UMDB environment)", required = true, example = "mypassword") @QueryParam(value = "password") String password,
			@ApiParam(value = "File format", required = true, allowableValues = "PDF, ZIP", example = "PDF") @QueryParam(value = "fileType") ExportFormat fileType) {

		try {
			// ObjectFileRequest combines the path id with the ExportFormat parsed from fileType,
			// for example "PDF".
			DownloadFile file = productService.getDownload(new ConnectionInfo(baseUrl, user, password),
					new ObjectFileRequest(objectId, fileType));

			// No file means no such order, which is reported with the shared 404 response.
			if (file == null) {
				return StandardResponses.notFound;
			}

			return buildFileResponse(file);

		} catch (NotSupportedException e) {

			// Listed before the general catch because it is a subclass of Exception. Its message
			// is wrapped in a NotSupportedDto and returned as 400 instead of an internal error.
			return StandardResponses.errorResponse(Response.Status.BAD_REQUEST, new NotSupportedDto(e.getMessage()));
		} catch (Exception e) {

			return errorResponder.internalError(e);
		}
	}

	/**
	 * Hands the open InputStream to the response so the runtime copies it to the client after the
	 * method returns. An IOException thrown here is caught by getDownload's general catch.
	 */
	private static Response buildFileResponse(final DownloadFile file) throws IOException {

		InputStream stream = file.getInputStream();

		// The file name is appended as is, so "order.pdf" yields "attachment; filename=order.pdf".
		// A null name makes concat throw NullPointerException, which ends in errorResponder.
		return Response.ok(stream, file.getMediaType())
				.header("Content-Disposition", "attachment; filename=".concat(file.getFileName()))
				.build();
	}

	/**
	 * POST .../bmj-ez/archive passes id, folder, file name and format as one ProductRequest. The
	 * folder, for example a UNC path, is forwarded without checks here.
	 */
	@POST
	@Path("bmj-ez/archive")
	@Produces({ "application/gson-json", "application/pjson" })
	@ApiOperation(value = "Archive object (product: BMJ EZ, Vollständiger Auszug)", notes = "Archive object (order), of the product BMJ EZ, Vollständiger Auszug. When not purchased yet, then only a preview of the order will be archived.", response = GeoOfficeOnlineObjectNameDto.class)
	@ApiResponses(value = {
			@ApiResponse(code = 200, message = "Successfully archived", response = GeoOfficeOnlineObjectNameDto.class),
			@ApiResponse(code = 400, message = "Bad request", response = ErrorDto.class),
			@ApiResponse(code = 500, message = "In case an error is detected", response = ErrorDto.class) })
	public Response archiveObject(
			@ApiParam(value = "Base URL (AGDA)", required = true, example = "https://ww2.agda.at") @QueryParam(value = "baseUrl") String baseUrl,
			@ApiParam(value = "Username", required = true, example = "max.mustermann") @QueryParam(value = "user") String user,
			@ApiParam(value = "Password (encrypted using WEBOFFICE_UMDB environment)", required = true, example = "mypassword") @QueryParam(value = "password") String password,
			@ApiParam(value = "Object id", required = true, example = "2826741") @QueryParam(value = "objectId") Long objectId,
			@ApiParam(value = "Folder (valid path; UNC supported)", required = true, example = "\\\\remote-host\\archives\\bmj-ez\\") @QueryParam(value = "folder") String folder,
			@ApiParam(value = "File name (without extension)", required = true, example = "MaxMustermann_TEST.pdf") @QueryParam(value = "fileName") String fileName,
			@ApiParam(value = "File format", required = true, allowableValues = "DXF, PDF, ZIP", example = "PDF") @QueryParam(value = "fileType") ExportFormat fileType) {

		try {
			GeoOfficeOnlineObjectNameDto objInfo = productService
					.archiveObject(new ConnectionInfo(baseUrl, user, password),
							new ProductRequest(objectId, folder, fileName, fileType));
			// A null result means the archive request was rejected and maps to an empty 400.
			if (objInfo == null) {
				return Response.status(Response.Status.BAD_REQUEST).build();
			}

			return Response.ok(objInfo).build();
		} catch (Exception e) {

			return errorResponder.internalError(e);
		}
	}

	/**
	 * POST .../bmj-ez/purchase needs only the object id, and the object DTO from the service is
	 * returned unchanged, or 400 when it is null.
	 */
	@POST
	@Path("bmj-ez/purchase")
	@Produces({ "application/gson-json", "application/pjson" })
	@ApiOperation(value = "Purchase object (product: BMJ EZ, Vollständiger Auszug)", notes = "Purchase object (order), of the product BMJ EZ, Vollständiger Auszug.", response = GeoOfficeOnlinePurchaseDto.class)
	@ApiResponses(value = {
			@ApiResponse(code = 200, message = "Successfully archived", response = GeoOfficeOnlinePurchaseDto.class),
			@ApiResponse(code = 400, message = "Bad request", response = ErrorDto.class),
			@ApiResponse(code = 500, message = "In case an error is detected", response = ErrorDto.class) })
	public Response purchaseObject(
			@ApiParam(value = "Base URL (AGDA)", required = true, example = "https://ww2.agda.at") @QueryParam(value = "baseUrl") String baseUrl,
			@ApiParam(value = "Username", required = true, example = "max.mustermann") @QueryParam(value = "user") String user,
			@ApiParam(value = "Password (encrypted using WEBOFFICE_UMDB environment)", required = true, example = "mypassword") @QueryParam(value = "password") String password,
			@ApiParam(value = "Object id", required = true, example = "2826741") @QueryParam(value = "objectId") Long objectId) {

		try {
			// ObjectIdRequest wraps the id alone, the same shape used by purchase in
			// BevGstResource.
			GeoOfficeOnlineObjectDto objInfo = productService.purchaseObject(new ConnectionInfo(baseUrl, user, password),
					new ObjectIdRequest(objectId));
			if (objInfo == null) {
				return Response.status(Response.Status.BAD_REQUEST).build();
			}

			return Response.ok(objInfo).build();
		} catch (Exception e) {

			return errorResponder.internalError(e);
		}
	}

}
