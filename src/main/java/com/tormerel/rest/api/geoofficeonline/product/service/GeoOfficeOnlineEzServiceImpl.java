/*
 * Implements the reduced product service over an injected GeoOfficeService. Object creation calls
 * the backend directly through requestExport. Download, archive and purchase each build a
 * short-lived operation object from the backend, the connection and the request, and run it at
 * once. Every backend call gets a new ServiceEndpoint built from the connection's base URL, user
 * and password, so no session state is kept between calls.
 */
package com.tormerel.rest.api.geoofficeonline.product.service;

import static com.tormerel.core.util.logging.Logs.CONTROLLER;

import com.google.inject.Inject;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.security.credentials.PasswordCredentials;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.controller.auth.password.PasswordValue;
import com.tormerel.functions.impl.service2.CodedText;
import com.tormerel.functions.impl.service2.GeoOfficeService;
import com.tormerel.functions.impl.service2.ServiceEndpoint;
import com.tormerel.rest.api.geoofficeonline.ConnectionInfo;
import com.tormerel.rest.api.geoofficeonline.product.resource.ObjectFileRequest;
import com.tormerel.rest.api.geoofficeonline.product.resource.ObjectIdRequest;
import com.tormerel.rest.api.geoofficeonline.product.resource.ProductInfo;
import com.tormerel.rest.api.geoofficeonline.product.resource.ProductRequest;
import com.tormerel.rest.api.geoofficeonline.product.service.operation.ArchiveOperation;
import com.tormerel.rest.api.geoofficeonline.product.service.operation.DownloadFile;
import com.tormerel.rest.api.geoofficeonline.product.service.operation.GetDownloadOperation;
import com.tormerel.rest.api.geoofficeonline.product.service.operation.PurchaseOperation;
import com.tormerel.rest.api.geoofficeonline.product.service.dto.GeoOfficeOnlineObjectDto;
import com.tormerel.rest.api.geoofficeonline.product.service.dto.GeoOfficeOnlineObjectNameDto;

import java.rmi.RemoteException;

public class GeoOfficeOnlineEzServiceImpl implements GeoOfficeOnlineEzService {

	/**
	 * Guice injects this field after construction; the operation objects below receive it as an
	 * explicit constructor argument.
	 */
	@Inject
	private GeoOfficeService backend;

	@Override
	public GeoOfficeOnlineObjectDto createObject(final ConnectionInfo connection, final ProductInfo request) {
		// The timer is opened by try-with-resources, so it closes both when the object id is
		// returned and when the catch below rethrows.
		try (final TimedAction timer = new TimedAction("Creating GeoOffice Online BMJ EZ (Vollständiger Auszug) object...", CONTROLLER)) {
			// requestExport takes no report type or projection, unlike createObject in the other
			// service; the request's size and path travel together as one CodedText. The returned
			// id is handed back wrapped in the DTO.
			final long objectId = backend.requestExport(
					newSession(connection),
					request.name,
					request.id,
					new CodedText(request.size, request.path)
			);
			return new GeoOfficeOnlineObjectDto(objectId);
		} catch (RemoteException | UncheckedException e) {
			if(CONTROLLER.isInfoEnabled()) {
				CONTROLLER.info("Cannot create GeoOffice Online BMJ EZ (Vollständiger Auszug) object: " + e);
			}
			throw ThrowableUtil.wrap("Cannot create GeoOffice Online BMJ EZ (Vollständiger Auszug) object", e);
		}
	}

	@Override
	public DownloadFile getDownload(final ConnectionInfo connection, final ObjectFileRequest request) {
		// Blocks while the operation polls the backend, and may return null when no document
		// arrived; see GetDownloadOperation.
		return new GetDownloadOperation(
				backend,
				connection,
				request
		).execute();
	}

	/**
	 * Builds the per-call endpoint: the base URL serves as the account identifier, and the user
	 * and password serve as credentials.
	 */
	private static ServiceEndpoint newSession(ConnectionInfo connection) {
		return new ServiceEndpoint(
				getAccountId(connection),
				getAuthContext(connection)
		);
	}

	private static String getAccountId(ConnectionInfo connection) {
		return connection.baseUrl;
	}

	private static Credentials getAuthContext(ConnectionInfo connection) {
		return new PasswordCredentials(
				connection.user,
				new PasswordValue(connection.password)
		);
	}

	@Override
	public GeoOfficeOnlineObjectNameDto archiveObject(final ConnectionInfo connection, final ProductRequest request) {
		return new ArchiveOperation(
				backend,
				connection,
				request
		).execute();
	}

	@Override
	public GeoOfficeOnlineObjectDto purchaseObject(final ConnectionInfo connection, final ObjectIdRequest request) {
		return new PurchaseOperation(
				backend,
				connection,
				request
		).execute();
	}
}
