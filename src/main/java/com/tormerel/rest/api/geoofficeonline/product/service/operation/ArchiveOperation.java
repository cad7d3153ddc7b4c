/*
 * Fetches an object's document from the backend in the requested format, writes its bytes to a
 * file under a folder the caller names, and returns the object id with the written path. execute
 * maps the REST format to the backend's numeric format code and downloads the document. It then
 * builds the target path from request.name as the folder, and from request.value plus a format
 * extension as the file name. The path is checked to stay inside that folder before anything is
 * written. Construction only stores the three inputs, so execute can run more than once, and each
 * run repeats the download and overwrites the file.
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
import com.tormerel.rest.api.geoofficeonline.product.resource.ProductRequest;
import com.tormerel.rest.api.geoofficeonline.product.service.dto.GeoOfficeOnlineObjectNameDto;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.rmi.RemoteException;
import java.util.Locale;

import javax.ws.rs.NotSupportedException;

public class ArchiveOperation implements IRestOperation {

	private final GeoOfficeService backend;
	private final ConnectionInfo connection;
	private final ProductRequest request;

	@Inject
	public ArchiveOperation(final GeoOfficeService backend, final ConnectionInfo connection, final ProductRequest request) {
		this.backend = backend;
		this.connection = connection;
		this.request = request;
	}

	public GeoOfficeOnlineObjectNameDto execute() {
		try (final TimedAction timer = new TimedAction("Archiving GeoOffice Online BEV GST (DXF) object...", CONTROLLER)) {
			// The backend call runs before the path check in saveToFile, so an invalid file name
			// still costs one download.
			return saveToFile(
					backend.getObjectExtract(
							newSession(connection),
							toFormatValue(request.format),
							request.id
					),
					request
			);
		} catch (RemoteException | UncheckedException e) {
			if(CONTROLLER.isInfoEnabled()) {
				CONTROLLER.info("Cannot archive GeoOffice Online BEV GST (DXF) object: " + e);
			}
			throw ThrowableUtil.wrap("Cannot archive GeoOffice Online BEV GST (DXF) object", e);
		}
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
		// A null format throws NullPointerException at the switch before any case is tried; a
		// constant not listed here ends in NotSupportedException carrying the constant's name.
		switch (format) {
			case DXF: return ExtractFormat.DXF.getValue();
			case PDF: return ExtractFormat.PDF.getValue();
			case PDF_ORIGINAL: return ExtractFormat.PDF_ORIGINAL.getValue();
			case XML: return ExtractFormat.XML.getValue();
			case ZIP: return ExtractFormat.ZIP.getValue();
			default: throw new NotSupportedException(format.name());
		}
	}

	private static GeoOfficeOnlineObjectNameDto saveToFile(final ObjektDeatilAuszugRes res, final ProductRequest request) {
		try {
			// Example: name "out", value "parcel" and format ZIP give out/parcel.zip.
			final Path path = Paths.get(request.name, archiveFileName(request));
			final Path folder = Paths.get(request.name).toAbsolutePath().normalize();
			final Path target = path.toAbsolutePath().normalize();
			// Both sides are absolute and normalized, so ".." segments are resolved before the
			// comparison. A value of "../x" gives out/../x.zip, which normalizes to a path outside
			// out and is rejected; so is any name that resolves to the folder itself.
			if (!target.startsWith(folder) || target.equals(folder)) {
				throw new IOException("Archive file name does not denote a file inside the target folder: " + path);
			}

			// The file is opened from the unnormalized path, which the check above showed to
			// resolve inside the folder; an existing file is truncated and overwritten.
			try (final OutputStream stream = new FileOutputStream(path.toFile())) {
				stream.write(res.getDokument());
				return new GeoOfficeOnlineObjectNameDto(
						request.id,
						path.toString()
				);
			}
		} catch (IOException e) {
			if(CONTROLLER.isInfoEnabled()) {
				CONTROLLER.info("Cannot archive GeoOffice Online BEV GST (DXF) object: " + e);
			}
			throw ThrowableUtil.wrap("Cannot archive GeoOffice Online BEV GST (DXF) object", e);
		}
	}

	private static String archiveFileName(final ProductRequest request) {
		return String.format("%s.%s", request.value, fileExtension(request.format));
	}

	// PDF_ORIGINAL is stored with the plain "pdf" extension
	private static String fileExtension(final ExportFormat format) {
		// Locale.ENGLISH keeps the lowercase form fixed; under a Turkish default locale "ZIP"
		// would become "zıp".
		return (format == ExportFormat.PDF_ORIGINAL ? ExportFormat.PDF : format).name().toLowerCase(Locale.ENGLISH);
	}

	@Override
	public Object run() {
		return execute();
	}
}
