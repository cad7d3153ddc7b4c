/*
 * Answers a GEOOFFICE_EXPAND_SHP_PACKAGE request by downloading an object's SHP extract from the
 * GeoOffice service, unpacking it into the upload folder and listing the shape layers it holds.
 * expandShpPackage checks the id, fetches the extract with the project's base URL and the
 * inherited credentials, saves the document as a ZIP, lists and extracts its entries, and asks
 * LayerNames for the layer prefixes that start with the object's STR5 value. Each prefix becomes a
 * layer whose alias comes from deriveLayerAlias, and the layers are sorted by alias before the
 * package is set on the response. Failures are reported through the session's StatusTracker and
 * the logs.
 */
package com.tormerel.functions.controller.geooffice;

import com.tormerel.functions.controller.geooffice2.AbstractRequestController;

import at.myagda1.www.ObjektDeatilAuszugRes;

import com.google.common.annotations.VisibleForTesting;
import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.GEOOFFICE_EXPAND_SHP_PACKAGE_Client;
import com.tormerel.comm.beans.wocomm_cs.GEOOFFICE_SHP_PACKAGE_CONTENT_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.SHP_LAYER_Client;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.TOOL_AGDA_GEOOFFICE_ONLINE_Config;
import com.tormerel.core.util.ArchiveUtil;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.date.ExpiryPeriod;
import com.tormerel.core.util.file.UploadMimeType;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.output.OutputFolder;
import com.tormerel.core.util.output.OutputManager;
import com.tormerel.core.util.resource.file.BytesResource;
import com.tormerel.functions.controller.geodata.GeodataUploadController;
import com.tormerel.functions.controller.geooffice2.AbstractRequestController;
import com.tormerel.functions.geoserver.geolocator2.GeocodeFeature;
import com.tormerel.functions.impl.service2.GeoOfficeService;
import com.tormerel.functions.impl.service2.ServiceEndpoint;
import com.tormerel.functions.impl.enums.ExportFormat;

import java.io.File;
import java.math.BigInteger;
import java.rmi.RemoteException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ExpandShpPackageController extends AbstractRequestController {

	@Inject
	public ExpandShpPackageController(final GeoOfficeService service) {
		super(service);
	}

	/**
	 * Handles GEOOFFICE_EXPAND_SHP_PACKAGE request.
	 *
	 * @param request bean from input client
	 * @param response bean for output client
	 */
	public void expandShpPackage(final GEOOFFICE_EXPAND_SHP_PACKAGE_Client request, final RES_Client response) {
		
		// get shp file and extract the archive
		if (null == request.getObject_Id()) {
			// A missing id ends the request after the warning and user message, and no package is
			// set on the response.
			reportWrongParamValue("null", "folder_id");
			return;
		}
		
		final BigInteger objectId = request.getObject_Id();
		final ExportFormat format = ExportFormat.SHP;

		final TOOL_AGDA_GEOOFFICE_ONLINE_Config config = GroupProjectSession
				.requireGroupProject().getProject()
				.getGroupProjectConfig(TOOL_AGDA_GEOOFFICE_ONLINE_Config.class);

		ObjektDeatilAuszugRes res = null;
		try {
			// Fetches the object's extract in SHP format; longValue keeps only the low 64 bits of
			// the BigInteger id.
			res = service.getObjectExtract(new ServiceEndpoint(config.getBase_Url(), credentials), format.getValue(), objectId.longValue());
		} catch (RemoteException ex) {
			Logs.CONTROLLER.warn("GeoOffice Online remote service threw an Exception.", ex);
			StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.GEOOFFICE_SERVICE_REMOTE_EXCEPTION);
			return;
		} catch (UncheckedException ux) {
			Logs.CONTROLLER.warn("GeoOffice Online remote service threw an Exception.", ux);
			StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.GEOOFFICE_RETURNED_FAILURE, ux.getMessage());
			return;
		}
		// A null result means the service has no file for this id and type, so the user gets a
		// not-found message and the response stays empty.
		if (null == res) {
			Logs.CONTROLLER.warn("No File found in the AGDA API for the file_id: " + objectId + ", and for the type: " + format.toString());
			StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.GEOOFFICE_FILE_NOT_FOUND_IN_API, objectId);
			return;
		}

		BytesResource resource = null;
		// Starts empty so that a failure below that does not return still yields a package with
		// the id and no layers.
		Set<String> layerNames = new HashSet<>();
		try {

			// save the archive to the upload directory
			final String baseName = GeodataUploadController.generateUploadName(objectId.toString());
			final String fileName = String.format("%s.%s", baseName, UploadMimeType.ZIP.getExtension());

			// writes binary file content from stream to temporary place: 
			resource = OutputManager.createBytes(res.getDokument(), OutputFolder.UPLOAD, fileName, ExpiryPeriod.QUARTER_HOUR);

			// list the archive entries and extract them next to the archive
			final List<String> entryNames = ArchiveUtil.listEntries(resource.getFile());
			final String updPath = new File(OutputFolder.UPLOAD.getDirectory().getAbsolutePath(), baseName).getAbsolutePath();
			ArchiveUtil.extract(resource.getFile(), updPath);

			// Only entries whose names start with the object's STR5 value count, and each layer is
			// the part of a matching shape file name before its first dot; this runs last, so any
			// earlier exception leaves layerNames empty.
			layerNames = LayerNames.collectShapePrefixes(res.getObjektDetail().getSTR5(), entryNames);

		} catch (UncheckedException ux) {

			// An archive that cannot be decompressed is the only failure here that ends the
			// request without a package; every other failure falls through and builds a package
			// with the id and no layers.
			if (ux.getAdminMessage().startsWith("no compression found for archive file")) {

				// report a more user friendly message
				String archiveName = "<unknown>";
				// Falls back to <unknown> when no resource was created, it has no file, or the
				// file name is void.
				if (null != resource && null != resource.getFile() && false == Objects.isVoid(resource.getFile().getName())) {
					archiveName = resource.getFile().getName();
				}

				StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.GEOOFFICE_ARCHIVE_CANNOT_BE_UNZIPPED, archiveName);

				// Builds the text for the error code and archive name, only to put it in the log
				// entry.
				final String logMessage = ThrowableUtil.wrapWithCode("", null,
						CLIENT_ERROR_CODE.GEOOFFICE_ARCHIVE_CANNOT_BE_UNZIPPED, archiveName).getMessage();
				ThrowableUtil.logWarn(Logs.CLIENT, "WARN :: " + logMessage, null);
				return;

			} else {
				StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.UPDLOAD_GEODATA_FAILED);
				ThrowableUtil.logWarn(Logs.CLIENT, "WARN :: geodata upload error.", ux);
			}

		} catch (Exception ux) {
			StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.UPDLOAD_GEODATA_FAILED);
			ThrowableUtil.logWarn(Logs.CLIENT, "WARN :: geodata upload error.", ux);
		} finally {
			// Deletes the downloaded archive resource on every path, success included, because its
			// entries have already been listed and extracted by then.
			if (null != resource) {
				resource.delete();
			}
		}

		GEOOFFICE_SHP_PACKAGE_CONTENT_Client shpPackage = new GEOOFFICE_SHP_PACKAGE_CONTENT_Client();
		shpPackage.setId(String.valueOf(objectId));
		
		for (String layerName : layerNames) {
			shpPackage.getSHP_LAYERS().add(createShpLayer(layerName));
		}
		
		// layerNames is a HashSet with no defined order, so sorting by alias and ignoring case
		// gives a stable order, e.g. "Rivers" before "roads".
		shpPackage.getSHP_LAYERS().sort((o1, o2) -> o1.getAlias().compareToIgnoreCase(o2.getAlias()));
		response.setGEOOFFICE_SHP_PACKAGE_CONTENT(shpPackage);
	}

	/**
	 * Uses the full prefix as the layer id and its shortened alias for display, so ids stay
	 * distinct while two layers may share an alias.
	 */
	@VisibleForTesting
	protected static SHP_LAYER_Client createShpLayer(String layerName) {

		SHP_LAYER_Client shpLayer = new SHP_LAYER_Client();
		shpLayer.setId(layerName);
		shpLayer.setAlias(deriveLayerAlias(layerName));

		return shpLayer;
	}

	/**
	 * Shortens a layer name for display by the number of parts GeocodeFeature.SEPARATOR_PATTERN
	 * splits it into: four and three parts each get their own cut, and any other count returns the
	 * name unchanged.
	 */
	@VisibleForTesting
	protected static String deriveLayerAlias(String layerName) {

		String[] splitIt = GeocodeFeature.SEPARATOR_PATTERN.split(layerName);
		// Example, if the split gives four parts for a_b_123name_x: second "_" at index 3, start 3
		// + 4 = 7, last "_" at 11, result "name"; if the last "_" lies before that start,
		// substring throws.
		if (splitIt.length == 4) {
			
			// keep the text between the second "_" (plus three more characters) and the last "_"
			return layerName.substring(layerName.indexOf("_", layerName.indexOf("_") + 1) + 4, layerName.lastIndexOf("_"));
		}
		
		// Example: a_b_c becomes b_c, and any later underscores are kept.
		if (splitIt.length == 3) {
			
			// drop everything up to the first "_"
			return layerName.substring(layerName.indexOf("_") + 1);
		}
		
		return layerName;
	}

	/**
	 * Helper method that logs and sends StatusTracker message if there was a wrong param value received on client request.
	 *
	 * @param paramValue if the param was wrong omitted as null value
	 * @param param the name of the param
	 */
	private static void reportWrongParamValue(final String paramValue, final String param) {
		
		Logs.CONTROLLER.warn("Request GEOOFFICE_EXPAND_SHP_PACKAGE was sent with a " + paramValue + " value for " + param + ", this is a wrong call.");
		StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.GEOOFFICE_WRONG_PARAM_VALUE, param, paramValue);
	}

	@Override
	public void process(Request request, RES_Client response) {
		// The cast is unchecked, so only GEOOFFICE_EXPAND_SHP_PACKAGE requests may be routed here;
		// any other type throws ClassCastException.
		expandShpPackage((GEOOFFICE_EXPAND_SHP_PACKAGE_Client)request, response);
	}

}
