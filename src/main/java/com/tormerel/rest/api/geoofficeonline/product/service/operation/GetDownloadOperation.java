/*
 * Fetches an object's document in a requested format and wraps it as a DownloadFile, polling
 * because the backend can answer with no document yet. Each attempt maps the REST format to the
 * backend's numeric code. There are up to twelve attempts, with a five-second pause after each
 * empty answer. When all attempts come back empty, execute returns null instead of throwing. A
 * backend failure on any attempt ends the loop at once and surfaces as a wrapped exception.
 */
package com.tormerel.rest.api.geoofficeonline.product.service.operation;

import static com.tormerel.core.util.logging.Logs.CONTROLLER;

import at.myagda1.www.ObjektDeatilAuszugRes;

import com.google.inject.Inject;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.security.credentials.PasswordCredentials;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.controller.auth.password.PasswordValue;
import com.tormerel.functions.impl.geooffice.online.enums.ExtractFormat;
import com.tormerel.functions.impl.service2.GeoOfficeService;
import com.tormerel.functions.impl.service2.ServiceEndpoint;
import com.tormerel.rest.api.IRestOperation;
import com.tormerel.rest.api.geoofficeonline.ConnectionInfo;
import com.tormerel.rest.api.geoofficeonline.product.resource.ExportFormat;
import com.tormerel.rest.api.geoofficeonline.product.resource.ObjectFileRequest;

import java.rmi.RemoteException;

import javax.ws.rs.NotSupportedException;

public class GetDownloadOperation implements IRestOperation {

	private final GeoOfficeService backend;
	private final ConnectionInfo connection;
	private final ObjectFileRequest request;

	@Inject
	public GetDownloadOperation(final GeoOfficeService backend, final ConnectionInfo connection, final ObjectFileRequest request) {
		this.backend = backend;
		this.connection = connection;
		this.request = request;
	}

	public DownloadFile execute() {
		try (final TimedAction timer = new TimedAction("Getting GeoOffice Online BEV GST (DXF) object...", CONTROLLER)) {
			final ObjektDeatilAuszugRes res = download();
			// A null result after all attempts is passed on as null, so callers must handle a
			// missing download.
			return res != null ? new DownloadFile(res, request.fileType) : null;
		} catch (RemoteException | UncheckedException e) {
			if(CONTROLLER.isInfoEnabled()) {
				CONTROLLER.info("Cannot get GeoOffice Online BEV GST (DXF) object: " + e);
			}
			throw ThrowableUtil.wrap("Cannot get GeoOffice Online BEV GST (DXF) object", e);
		}
	}

	// Polls up to 12 times, waiting 5 seconds after each empty result
	private ObjektDeatilAuszugRes download() throws RemoteException {
		ObjektDeatilAuszugRes res = null;

		// Worst case is 12 empty answers and 12 pauses of 5000 ms, about 60 seconds plus the time
		// of the calls themselves, since a pause follows the last attempt too.
		for (int i = 0; i < 12; i++) {
			if(CONTROLLER.isDebugEnabled()) {
				CONTROLLER.debug(
						String.format(
								"Trying to download the GeoOffice Online BEV GST (DXF) object ... %dx",
								(i + 1)
						)
				);
			}

			// A new endpoint is built for every attempt; a RemoteException here leaves the loop
			// immediately and is not retried.
			res = backend.getObjectExtract(
					newSession(connection),
					toFormatValue(request.fileType),
					request.objectId
			);

			if (res != null) {
				return res;
			} else {
				try {
					// An interrupt cuts only the current pause short, and the loop goes on with
					// the next attempt.
					Thread.sleep(5000);
				} catch (InterruptedException ignore) {}
			}
		}

		return res;
	}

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

	private static long toFormatValue(final ExportFormat format) {
		// Same mapping as in ArchiveOperation; a null fileType throws NullPointerException at the
		// switch.
		switch (format) {
			case DXF: return ExtractFormat.DXF.getValue();
			case PDF: return ExtractFormat.PDF.getValue();
			case PDF_ORIGINAL: return ExtractFormat.PDF_ORIGINAL.getValue();
			case XML: return ExtractFormat.XML.getValue();
			case ZIP: return ExtractFormat.ZIP.getValue();
			default: throw new NotSupportedException(format.name());
		}
	}

	@Override
	public Object run() {
		return execute();
	}
}
