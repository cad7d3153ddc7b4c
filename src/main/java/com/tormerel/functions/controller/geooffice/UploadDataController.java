/*
 * Fetches one object's geodata extract from the GeoOffice Online service and turns it into upload
 * layers for the current map service group. uploadGeoData checks the object id and fetches the
 * extract. collectUploadPairs then writes the returned document into the upload folder: a SHP
 * extract is saved as a zip, unpacked and split into one package per contained layer, and any
 * other format becomes a single DXF package whose projection comes from the object detail.
 * buildUploadData turns each package and reference pair into complete or incomplete geodata beans
 * and sets the response extent to the union of the complete ones. Remote, file and layer errors
 * become a session user message rather than an exception.
 */
package com.tormerel.functions.controller.geooffice;

import com.tormerel.functions.controller.geooffice2.AbstractRequestController;

import at.myagda1.www.ObjektDeatilAuszugRes;

import com.google.common.annotations.VisibleForTesting;
import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.COMPLETE_GEODATA_Client;
import com.tormerel.comm.beans.wocomm_cs.GEOOFFICE_GET_UPLOAD_DATA_Client;
import com.tormerel.comm.beans.wocomm_cs.GEOOFFICE_UPLOAD_DATA_Client;
import com.tormerel.comm.beans.wocomm_cs.INCOMPLETE_GEODATA_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.Upload_Mime_List;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.TOOL_AGDA_GEOOFFICE_ONLINE_Config;
import com.tormerel.core.util.ArchiveUtil;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.date.ExpiryPeriod;
import com.tormerel.core.util.file.FileNames;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.file.UploadMimeType;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.output.OutputFolder;
import com.tormerel.core.util.output.OutputManager;
import com.tormerel.core.util.resource.file.BytesResource;
import com.tormerel.functions.controller.geodata.GeodataUploadController;
import com.tormerel.functions.controller.geooffice2.AbstractRequestController;
import com.tormerel.functions.data.layer.TemporaryLayers;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.OutputToolFactory;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.enums.ExportFormat;
import com.tormerel.functions.impl.geooffice.projection.GeoOfficeProjections;
import com.tormerel.functions.impl.geodata.GeoDataPackage;
import com.tormerel.functions.impl.service2.GeoOfficeService;
import com.tormerel.functions.impl.service2.ServiceEndpoint;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.Coordinate;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

/**
 * Request GEOOFFICE_GET_UPLOAD_DATA.
 *
 * Handles the {@code GEOOFFICE_GET_UPLOAD_DATA} request and filling of related output beans.
 *
 */
public class UploadDataController<T extends ServiceMarker> extends AbstractRequestController {

	@Inject
	public UploadDataController(final GeoOfficeService service) {
		super(service);
	}

	/**
	 * Handles GEOOFFICE_GET_UPLOAD_DATA request.
	 *
	 * @param request bean from input client
	 * @param response bean for output client
	 */
	public void uploadGeoData(final GEOOFFICE_GET_UPLOAD_DATA_Client request, final RES_Client response) {
		
		final BigInteger objectId = request.getObject_Ids();
		
		// A missing id only logs a warning; no user message is set and the response bean is left
		// untouched.
		if (null == objectId) {
			Logs.CONTROLLER.warn("GEOOFFICE_GET_UPLOAD_DATA Request was sent for an empty id, " +
					"this is an invalid request and will be ignored.");
			return;
		}

		final TOOL_AGDA_GEOOFFICE_ONLINE_Config config = GroupProjectSession
				.requireGroupProject().getProject()
				.getGroupProjectConfig(TOOL_AGDA_GEOOFFICE_ONLINE_Config.class);

		ObjektDeatilAuszugRes res = null;
		// valueOf needs the file type to match an ExportFormat constant name exactly, otherwise it
		// throws here before any remote call is made.
		final ExportFormat format = ExportFormat.valueOf(request.getFile_Type());

		// check if Object exist in API
		try {
			// The endpoint is built per call from the project's configured base URL and the
			// inherited credentials, and the format's value selects which extract type the service
			// returns.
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
		// A null extract is the only "not found" signal, so it gets its own message carrying the
		// requested id.
		if (null == res) {
			
			Logs.CONTROLLER.warn("No File found in the AGDA API for the file_id: " + objectId + ", and for the type: " + format.getValue());
			StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.GEOOFFICE_FILE_NOT_FOUND_IN_API, objectId);
			return;
		}

		final MapServiceGroup group = MapServiceGroup.fromCurrentSession();
		
		// Java evaluates the arguments left to right, so all files are written by
		// collectUploadPairs before TemporaryLayers.current() is read; if the upload tool check
		// throws, the response bean is never set.
		response.setGEOOFFICE_UPLOAD_DATA(
				buildUploadData(
						group, 
						collectUploadPairs(group, request, res, format), 
						TemporaryLayers.current()
					)
			);
	}

	/**
	 * Each pair gets a fresh GeodataUploadController, and a single pair may add an entry to both
	 * the complete and the incomplete list when both sides of its result are non-null.
	 */
	private GEOOFFICE_UPLOAD_DATA_Client buildUploadData(
			final MapServiceGroup<T> group,
			final List<Pair<GeoDataPackage<T>, ISpatialReference>> pairs,
			final TemporaryLayers exportedLayers) {

		final GEOOFFICE_UPLOAD_DATA_Client uploaddata = new GEOOFFICE_UPLOAD_DATA_Client();

		for (Pair<GeoDataPackage<T>, ISpatialReference> pair : pairs) {

			final ImmutablePair<COMPLETE_GEODATA_Client, INCOMPLETE_GEODATA_Client> geodatas = 
					(new GeodataUploadController<T>()).createLayers(group, exportedLayers, pair.getLeft(), pair.getRight());

			if (null != geodatas.getLeft()) {
				uploaddata.getCOMPLETE_GEODATAS().add(geodatas.getLeft());
			}

			if (null != geodatas.getRight()) {
				uploaddata.getINCOMPLETE_GEODATAS().add(geodatas.getRight());
			}
		}

		// The bounds are written only when at least one complete entry yields a usable envelope;
		// otherwise the response keeps unset bounds.
		if (false == uploaddata.getCOMPLETE_GEODATAS().isEmpty()) {
			
			// The session's group is fetched again here only for its spatial reference, which
			// every complete entry's bounds are assumed to be in.
			final EnvelopeSyn in = unionEnvelope(
					uploaddata, MapServiceGroup.fromCurrentSession().getSpatialReference());
			
			if (null != in) {
				uploaddata.setXmax(in.getMax().getX());
				uploaddata.setYmax(in.getMax().getY());

				uploaddata.setXmin(in.getMin().getX());
				uploaddata.setYmin(in.getMin().getY());
			}
		}

		return uploaddata;
	}

	/**
	 * Returns null when no complete entry qualifies, which buildUploadData reads as "leave the
	 * response extent unset".
	 */
	private static EnvelopeSyn unionEnvelope(GEOOFFICE_UPLOAD_DATA_Client feedback, ISpatialReference srs) {
		
		// make union of all retrieved geodata extents
		EnvelopeSyn in = null;
		
		for (COMPLETE_GEODATA_Client complete : feedback.getCOMPLETE_GEODATAS()) {

			// Entries join only with all four bounds set and a non-empty envelope; the first such
			// entry seeds the union.
			if (hasFullExtent(complete)) {

				final EnvelopeSyn out = new EnvelopeSyn(Coordinate.xy(complete.getXmin(), complete.getYmin()), Coordinate.xy(complete.getXmax(), complete.getYmax()), srs);

				if (false == out.isEmpty()) {
					if (null == in) {
						in = out;
					} else {
						in = in.union(out);
					}
				}
			}
		}
		
		return in;
	}

	/**
	 * Only checks that the bounds are present; it does not check that min is below max.
	 */
	private static boolean hasFullExtent(COMPLETE_GEODATA_Client complete) {
		
		return null != (complete.getXmax())
				&& null != (complete.getYmax())
				&& null != (complete.getXmin())
				&& null != (complete.getYmin());
	}

	private static <T extends ServiceMarker> List<Pair<GeoDataPackage<T>, ISpatialReference>> collectUploadPairs(
			MapServiceGroup<T> group, GEOOFFICE_GET_UPLOAD_DATA_Client request, ObjektDeatilAuszugRes res, ExportFormat format) {
		
		final OutputToolFactory outputToolFactory = group.getPrintService();
		final MapService<T> uploadSource = group.getUploadSource();

		// The group must offer an upload tool; if not, the wrapped exception escapes uploadGeoData
		// uncaught, and its message names the upload map service rather than the tool.
		if (null == outputToolFactory.getUploadTool()) {
			throw ThrowableUtil.wrap(
					String.format("FAILED :: retrieve upload geodata mapservice '%s'", uploadSource), null);
		}
		
		// The same name derived from the object id is used as the zip file name, the extraction
		// folder and the DXF package name.
		final String targetName = GeodataUploadController.generateUploadName(request.getObject_Ids().toString());
		
		if (ExportFormat.SHP == format) {
			return collectZipPairs(request, res, uploadSource, targetName);
		} else {
			return collectDxfPair(res, uploadSource, targetName, request.getFolder_Name());
		}
	}

	private static <T extends ServiceMarker> List<Pair<GeoDataPackage<T>, ISpatialReference>> collectDxfPair(
			ObjektDeatilAuszugRes res, MapService<T> uploadSource, String targetName, String category) {
		
		try {
			
			// NR6 of the object detail is read as the EPSG number; an unregistered projection
			// stops the upload with a user message instead of producing a layer without a
			// reference.
			final long epsg = res.getObjektDetail().getNR6();
			final ISpatialReference sr = SpatialReferenceRegistry.getOrCreate(GeoOfficeProjections.toEpsg(epsg));
			
			if (sr.isUnknown()) {

				Logs.CONTROLLER.warn("The projection which was configured for GeoOffice Online input is not configured " +
						"in a Projection List element. Please add the projection " + GeoOfficeProjections.toEpsg(epsg) +
						" to a Projection List element.");
				
				StatusTracker.getInstanceFromSession()
						.setUserMessage(CLIENT_ERROR_CODE.GEOOFFICE_PROJECTION_NOT_CONFIGURED, GeoOfficeProjections.toEpsgCode((int)epsg));

				return Collections.emptyList();
			}

			// The sanitized object name becomes the DXF file name, e.g. "alias.dxf", and together
			// with the request folder name forms the display title "alias-folder".
			final String alias = FileNames.sanitizeFileName(res.getObjektDetail().getBEZEICH());

			final GeoDataPackage<T> pkg = GeoDataPackage.fromUpload(
					targetName, targetName, null, uploadSource,
					Upload_Mime_List.DXF, alias + "-" + category, alias, Collections.singletonList(alias + "." + UploadMimeType.DXF.getExtension()), false);
			
			// The document is written into a folder named after the package identifier, under the
			// single file name given to fromUpload.
			final String updPath = new File(OutputFolder.UPLOAD.getDirectory().getAbsolutePath(), pkg.getIdentifier()).getAbsolutePath();
			FileUtil.saveBytes(res.getDokument(), updPath, pkg.getFileNames().iterator().next());
			
			return Collections.singletonList(Pair.of(pkg, sr));
		} catch (Exception ux) {
			return returnUploadError(ux);
		}
	}

	private static <T extends ServiceMarker> List<Pair<GeoDataPackage<T>, ISpatialReference>> collectZipPairs(
			GEOOFFICE_GET_UPLOAD_DATA_Client request, ObjektDeatilAuszugRes res, MapService<T> uploadSource, String targetName) {
		
		BytesResource resource = null;
		
		try {
			
			// save the archive to the upload directory, downloaded zip gets it names from object and add the .zip extension
			final String fileName = String.format("%s.%s", targetName, UploadMimeType.ZIP.getExtension());

			// writes binary file content from stream to the upload location
			resource = OutputManager.createBytes(res.getDokument(), OutputFolder.UPLOAD, fileName, ExpiryPeriod.QUARTER_HOUR);
			
			// The entry names are read before extraction so they can be passed both to prefix
			// detection and to every package.
			final List<String> entryNames =	ArchiveUtil.listEntries(resource.getFile());
			
			final String updPath = new File(OutputFolder.UPLOAD.getDirectory().getAbsolutePath(), targetName).getAbsolutePath();
			ArchiveUtil.extract(resource.getFile(), updPath);
			
			// STR5 of the object detail and the archive entries together decide which shape layers
			// are present; the request's layer ids only narrow that set.
			return buildZipLayerPairs(
					uploadSource, targetName, entryNames, updPath, 
					LayerNames.splitNames(request.getLayer_Ids()), 
					LayerNames.collectShapePrefixes(res.getObjektDetail().getSTR5(), entryNames), 
					res.getObjektDetail().getBEZEICH() + "-" + request.getFolder_Name());
			
		} catch (Exception ux) {
			return returnUploadError(ux);
		} finally {
			// resource stays null if createBytes itself failed, so there is nothing to delete; the
			// extracted files under updPath are kept either way.
			if (null != resource) {
				resource.delete();
			}
		}
	}

	@VisibleForTesting
	protected static <T extends ServiceMarker> List<Pair<GeoDataPackage<T>, ISpatialReference>> buildZipLayerPairs(
			final MapService<T> uploadSource, final String targetName, final List<String> entryNames,
			final String updPath,
			final Set<String> selectedLayers,
			final Set<String> containedLayers,
			final String category) throws IOException {
		
		// An empty selection means every contained layer is taken; e.g. contained {roads, parcels}
		// with selection {roads} yields only roads, and an empty selection yields both.
		final List<Pair<GeoDataPackage<T>, ISpatialReference>> pairs = new ArrayList<>(containedLayers.size());
		
		for (String layerName : containedLayers) {
			
			if (false == selectedLayers.isEmpty() && false == selectedLayers.contains(layerName)) {
				continue;
			}

			final String alias = ExpandShpPackageController.deriveLayerAlias(layerName);
			
			// The package name is the target name with the layer name appended, so each layer of
			// one object gets a distinct package while all of them share the same extraction
			// folder.
			final GeoDataPackage<T> pkg = GeoDataPackage.fromUpload(
					(targetName + layerName),
					targetName, updPath, uploadSource,
					Upload_Mime_List.ZIP, category + "-" + alias, layerName, entryNames, false);

			// fromUpload can return null, and that layer is then silently skipped.
			if (null == pkg) {
				continue;
			}
			
			// Zip layers carry a null spatial reference, unlike the DXF path, which always
			// supplies one.
			pairs.add(Pair.of(pkg, null));
		}
		
		return pairs;
	}

	/**
	 * Sets a generic upload failure message and logs to the client log; the empty list leaves the
	 * response bean with no geodata and no extent.
	 */
	private static <T extends ServiceMarker> List<Pair<GeoDataPackage<T>, ISpatialReference>> returnUploadError(Exception ux) {
		
		StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.UPDLOAD_GEODATA_FAILED);
		ThrowableUtil.logWarn(Logs.CLIENT, "WARN :: geodata upload error.", ux);
		
		return Collections.emptyList();
	}

	/**
	 * Entry point from the base controller; it requires the request to be a
	 * GEOOFFICE_GET_UPLOAD_DATA_Client, otherwise the cast throws ClassCastException.
	 */
	@Override
	public void process(Request request, RES_Client response) {
		uploadGeoData((GEOOFFICE_GET_UPLOAD_DATA_Client) request, response);
	}
}
