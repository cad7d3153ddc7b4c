/*
 * Purchases an object through the backend and turns the returned record into a purchase DTO
 * carrying the record's id, its fee in euros and its STR5 value. Construction only stores the
 * backend, connection and request. execute makes one backend call in a timed scope, and wraps a
 * RemoteException or UncheckedException after an info log.
 */
package com.tormerel.rest.api.geoofficeonline.product.service.operation;

import static com.tormerel.core.util.logging.Logs.CONTROLLER;

import at.myagda1.www.ObjektDB;

import com.google.inject.Inject;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.security.credentials.PasswordCredentials;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.controller.auth.password.PasswordValue;
import com.tormerel.functions.impl.service2.GeoOfficeService;
import com.tormerel.functions.impl.service2.ServiceEndpoint;
import com.tormerel.rest.api.IRestOperation;
import com.tormerel.rest.api.geoofficeonline.ConnectionInfo;
import com.tormerel.rest.api.geoofficeonline.product.resource.ObjectIdRequest;
import com.tormerel.rest.api.geoofficeonline.product.service.dto.GeoOfficeOnlineObjectDto;
import com.tormerel.rest.api.geoofficeonline.product.service.dto.GeoOfficeOnlinePurchaseDto;

import java.rmi.RemoteException;

public class PurchaseOperation implements IRestOperation {

	private final GeoOfficeService backend;
	private final ConnectionInfo connection;
	private final ObjectIdRequest request;

	@Inject
	public PurchaseOperation(final GeoOfficeService backend, final ConnectionInfo connection, final ObjectIdRequest request) {
		this.backend = backend;
		this.connection = connection;
		this.request = request;
	}

	public GeoOfficeOnlineObjectDto execute() {
		try (final TimedAction timer = new TimedAction("Purchasing GeoOffice Online BEV GST (DXF) object...", CONTROLLER)) {
			// The purchase DTO is returned where a GeoOfficeOnlineObjectDto is declared, which
			// compiles only because it is assignable to that type; callers see the base type
			// unless they cast.
			return toPurchaseDto(
					backend.purchaseObject(
							newSession(connection),
							request.objectId
					)
			);

		} catch (RemoteException | UncheckedException e) {
			if(CONTROLLER.isInfoEnabled()) {
				CONTROLLER.info("Cannot purchase GeoOffice Online BEV GST (DXF) object: " + e);
			}
			throw ThrowableUtil.wrap("Cannot purchase GeoOffice Online BEV GST (DXF) object", e);
		}
	}

	private static GeoOfficeOnlinePurchaseDto toPurchaseDto(final ObjektDB db) {
		// Argument order is id, euros, then STR5; the record's values are passed on as they stand.
		return new GeoOfficeOnlinePurchaseDto(
				db.getID(),
				toEuros(db.getGEBUEHREIN()),
				db.getSTR5()
		);
	}

	/**
	 * GEBUEHREIN is treated as cents here, so 250 becomes 2.5f.
	 */
	private static float toEuros(long cents) {
		return cents / 100f;
	}

	/**
	 * A new endpoint for this single purchase call, built the same way as in the other operations.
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
	public Object run() {
		// Generic entry point of IRestOperation; it returns the same DTO as execute, typed as
		// Object.
		return execute();
	}
}
