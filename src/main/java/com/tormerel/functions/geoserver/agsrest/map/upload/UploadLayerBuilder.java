/*
 * Turns an uploaded geodata package into a dynamic map layer backed by the map service held by
 * this builder. buildLayer picks the path by package type: GPX data is converted to feature record
 * sets and sent through the session's upload service, KML gets a layer with no dynamic sublayers,
 * and anything else is repackaged into bytes and uploaded. uploadAndBuild creates a data
 * reference, attaches style references built from the analysis styles, runs the upload request
 * (retrying once without styles), keeps only the usable returned layers and builds the layer from
 * their legends and layer infos. The query methods wrap single protocol requests into an
 * UploadResult.
 */
package com.tormerel.functions.geoserver.agsrest.map.upload;

import com.tormerel.comm.beans.AJaxbBean;
import com.tormerel.comm.beans.esri.Layer;
import com.tormerel.comm.beans.esri.Type_Error;
import com.tormerel.comm.beans.esri.Type_Gp_Value_Featurerecordsets;
import com.tormerel.comm.beans.esri.Type_Layer_Legend;
import com.tormerel.comm.beans.esri.Type_Spatial_Reference;
import com.tormerel.comm.beans.maps.Layer_Mapserver;
import com.tormerel.comm.beans.ssc.Enum_Upload_Format;
import com.tormerel.comm.beans.ssc.Type_Data_Ref;
import com.tormerel.comm.beans.ssc.Type_Data_Ref_Default;
import com.tormerel.comm.beans.ssc.Type_Data_Ref_Zip64;
import com.tormerel.comm.beans.ssc.Type_Data_Ref_Zipshare;
import com.tormerel.comm.beans.ssc.Type_Dynamic_Layer_Syn;
import com.tormerel.comm.beans.ssc.Type_Layer_Info_Syn;
import com.tormerel.comm.beans.ssc.Type_Style_Refs;
import com.tormerel.comm.beans.wocomm_cs.Upload_Mime_List;
import com.tormerel.core.config.project.ANALYSIS_STYLE_Config;
import com.tormerel.core.util.ArchiveUtil;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.file.FileUtil2;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.output.OutputFolder;
import com.tormerel.functions.controller.upload.UploadResult;
import com.tormerel.functions.controller.upload.UploadSource;
import com.tormerel.functions.a.options.ShapeType;
import com.tormerel.functions.geoserver.DynamicLayer;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.agsrest.DefaultServiceFactory;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;
import com.tormerel.functions.geoserver.agsrest.holder.ServiceHolder;
import com.tormerel.functions.geoserver.agsrest.map.AbstractMapService;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.map.layers2.ThematicStyleBuilder;
import com.tormerel.functions.geoserver.agsrest.map.gpx.GpxLoader;
import com.tormerel.functions.geoserver.agsrest.map.layer.AbstractLayer;
import com.tormerel.functions.geoserver.agsrest.map.layer.LayerBuilder;
import com.tormerel.functions.geoserver.agsrest.map.layer.LayerDescriptor;
import com.tormerel.functions.geoserver.agsrest.map.layer.LayerGroup2;
import com.tormerel.functions.geoserver.agsrest.map.layers.ServiceLayerType;
import com.tormerel.functions.geoserver.agsrest.map.requests.DynamicLayersLoader;
import com.tormerel.functions.geoserver.agsrest.map.requests.GeodataUploadRequest;
import com.tormerel.functions.geoserver.agsrest.map.requests.LegendLoader;
import com.tormerel.functions.geoserver.agsrest.map.requests.UploadProtocolLinkRequest;
import com.tormerel.functions.geoserver.agsrest.map.requests.UploadProtocolQueryRequest;
import com.tormerel.functions.geoserver.agsrest.map.requests.UploadProtocolUnlinkRequest;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.gpx.GpxDocument;
import com.tormerel.functions.impl.geodata.GeoDataPackage;
import com.tormerel.functions.impl.share.DataShare;
import com.tormerel.functions.impl.share.DataShareHandshake;
import com.tormerel.functions.impl.thematic.ThematicStyleEntry;
import com.tormerel.geom.ISpatialReference;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

public class UploadLayerBuilder<T extends ServiceMarker> extends Holder<MapServiceRest> {

	public static <T extends ServiceMarker> UploadLayerBuilder<T> create(MapServiceLayer<T> mapServiceLayer) {
		return new UploadLayerBuilder<T>(mapServiceLayer);
	}

	/**
	 * The layer is cast to MapServiceRest for the holder, so passing any other MapServiceLayer
	 * implementation fails here with a ClassCastException.
	 */
	public UploadLayerBuilder(MapServiceLayer<T> mapServiceLayer) {
		super((MapServiceRest) mapServiceLayer);
	}

	/**
	 * Produces the bytes to upload from the package's file names, writing into the upload output
	 * folder under the package's display name; an empty or null name set yields an empty array
	 * without touching the disk.
	 */
	private static byte[] repackageFiles(GeoDataPackage<?> geoDataPackage) {
		Set<String> files = geoDataPackage.getFileNames();
		
		if (CollectionUtils.isNotEmpty(files)) {
			try {
				File uploadDirectory = OutputFolder.UPLOAD.getDirectory();
				// Runs before the output path is built, so a display name that leaves the upload
				// folder aborts the repackaging and ends up wrapped by the catch below.
				requireInsideDirectory(uploadDirectory, geoDataPackage.getDisplayName());
				String outputFile = uploadDirectory.getAbsolutePath() + File.separator + geoDataPackage.getDisplayName();
				byte[] zipFile;
				// For ZIP and LPK uploads every listed file is zipped; for any other mime only the
				// first name the set's iterator returns is passed to extractArchive.
				if (geoDataPackage.getUploadMime() == Upload_Mime_List.ZIP || geoDataPackage.getUploadMime() == Upload_Mime_List.LPK) {
					zipFile = ArchiveUtil.zipFiles(outputFile, files.toArray(new String[files.size()]));
				} else {
					zipFile = ArchiveUtil.extractArchive(outputFile, files.iterator().next());
				}
				return zipFile;
			} catch (Exception e) {
				// An out-of-memory failure is recognised only by this text in the message and is
				// reported with the INSUFFICIENT_MEMORY client code; every other failure is
				// wrapped with the list of file names.
				if (e.getMessage() != null && e.getMessage().contains("Java heap space")) {
					throw ThrowableUtil.wrapWithCode("Insufficient Memory allocated for Upload Operation. Please increase the Memory of the Server by setting a higher value (e.g. 512 MB).", e, CLIENT_ERROR_CODE.INSUFFICIENT_MEMORY);
				}
				throw ThrowableUtil.wrap(String.format("unable to re-package the files '%s'", Arrays.toString(files.toArray(new String[files.size()]))), e);
			}
		}
		return new byte[0];
	}

	/**
	 * Backslashes become slashes before resolving, and both paths are normalized, so with base
	 * /data/upload the name "..\x.zip" resolves to /data/x.zip and throws, while "a.zip" resolves
	 * to /data/upload/a.zip and passes; a null name is checked as the text "null".
	 */
	private static void requireInsideDirectory(File directory, String name) {
		Path base = directory.toPath().toAbsolutePath().normalize();
		Path target = base.resolve(String.valueOf(name).replace('\\', '/')).normalize();
		if (!target.startsWith(base)) {
			throw ThrowableUtil.create(String.format("File name '%s' is not located inside '%s'", name, base));
		}
	}
	
	/**
	 * sr and outFields are used only by the default branch; the GPX branch uploads with neither,
	 * and the KML branch performs no upload at all.
	 */
	public DynamicLayer<T> buildLayer(GeoDataPackage<T> geoDataPackage, ISpatialReference sr, String outFields[], List<ANALYSIS_STYLE_Config> analysisStyles) {
		switch (geoDataPackage.getType()) {
			case GPX: {
				GpxDocument gpxDocument = GpxLoader.loadFromPackage(geoDataPackage);
				return buildFromGpRecords(geoDataPackage, gpxDocument, analysisStyles);
			}
			case KML: {
				return buildEmptyLayer(geoDataPackage, analysisStyles);
			}
			default: {
				byte[] upload = repackageFiles(geoDataPackage);
				return uploadAndBuild(geoDataPackage, upload, sr, outFields, analysisStyles);
			}
		}
	}

	/**
	 * No upload request is made: the layer info carries only the package identifier and name, the
	 * dynamic layer list is empty and no thematic styles are passed, so the analysis styles are
	 * not used.
	 */
	private DynamicLayer<T> buildEmptyLayer(GeoDataPackage<T> geoDataPackage, List<ANALYSIS_STYLE_Config> analysisStyles) {
		Type_Layer_Info_Syn layerInfo = new Type_Layer_Info_Syn();
		layerInfo.setId(geoDataPackage.getIdentifier());
		layerInfo.setName(geoDataPackage.getPackageName());
		layerInfo.setType(null);
		layerInfo.setSyn_Id(null);
		layerInfo.setSyn_Type(null);
		return buildLayerWithStyles(geoDataPackage, layerInfo, new ArrayList<>(), null);
	}

	private DynamicLayer<T> buildFromGpRecords(GeoDataPackage<T> geoDataPackage, GpxDocument gpxDocument, List<ANALYSIS_STYLE_Config> analysisStyles) {
		// The upload below is made with this copy, so the caller's package is not the one handed
		// to the other builder.
		GeoDataPackage<T> myGdpCopy = GeoDataPackage.copyOf(geoDataPackage);
		try {
			Type_Gp_Value_Featurerecordsets records = GpxLoader.toRecordsets(gpxDocument);

			// The records go to the upload source of the current session's service group through a
			// fresh service created from its config, not to the service held by this builder.
			MapServiceGroup msg = MapServiceGroup.fromCurrentSession();
			AbstractMapService uploadService = (AbstractMapService) msg.getUploadSource();
			MapServiceRest srs = DefaultServiceFactory.INSTANCE.createMapServiceFromConfig(uploadService);

			UploadLayerBuilder<T> builder = create((MapServiceLayer) srs);
			// The records are turned into text with AJaxbBean.unbindJO, encoded as UTF-8 and
			// compressed; sr is passed as null, so createDataRef never chooses the default
			// reference on this path.
			byte[] compressedRecords = ArchiveUtil.compress(AJaxbBean.unbindJO(RequestContext.getInstance(), records).toString().getBytes(StandardCharsets.UTF_8));
			return builder.uploadAndBuild(myGdpCopy, compressedRecords, null, null, analysisStyles);
		} catch (Exception e) {
			throw ThrowableUtil.wrap("Unable to process GP feature record set as new dynamic layer", e);
		}
	}
	
	/**
	 * Runs a link request against the held service and copies its error and entries into a new
	 * result; the error is read even when the request succeeded.
	 */
	public UploadResult queryLayers(UploadSource dataSource) {
		UploadProtocolLinkRequest uplink = new UploadProtocolLinkRequest(getService(), dataSource);
		uplink.execute();
		UploadResult result = new UploadResult();
		result.setError(uplink.getError5());
		result.setEntries(uplink.onSuccess());
		return result;
	}
	
	/**
	 * Same pattern as queryLayers but with a query request, whose error is taken from getError2.
	 */
	public UploadResult queryLayerInfo(UploadSource dataSource) {
		UploadProtocolQueryRequest uplink = new UploadProtocolQueryRequest(getService(), dataSource);
		uplink.execute();
		UploadResult result = new UploadResult();
		result.setError(uplink.getError2());
		result.setEntries(uplink.onSuccess());
		return result;
	}

	/**
	 * Same pattern again with an unlink request, whose error is taken from getError3.
	 */
	public UploadResult queryLayerLegend(UploadSource dataSource) {
		UploadProtocolUnlinkRequest uplink = new UploadProtocolUnlinkRequest(getService(), dataSource);
		uplink.execute();
		UploadResult result = new UploadResult();
		result.setError(uplink.getError3());
		result.setEntries(uplink.onSuccess());
		return result;
	}
	
	/**
	 * Upload the files in <code>geoDataPackage</code> and build a AbstractLayer for
	 * the uploaded geoDataPackage. Might return null if the upload has failed.
	 */
	public DynamicLayer<T> uploadAndBuild(GeoDataPackage<T> geoDataPackage, byte[] content, ISpatialReference sr, String[] fieldCandidates, List<ANALYSIS_STYLE_Config> analysisStyles) {
		if (geoDataPackage == null) {
			return null;
		}

		DynamicLayer<T> layer;
		// The timed action is closed when the try block ends, on success and on failure alike; the
		// style and retry messages below are added to it.
		try (TimedAction tracing = new TimedAction("Upload Layer ::", Logs.GEOSERVER)){
			Type_Data_Ref dataRef = createDataRef(geoDataPackage, content, sr, tracing);
			// analysisStyles must not be null; each style becomes an entry with a null second
			// argument, in the same order as the configured styles.
			List<ThematicStyleEntry<T>> thematicStyles = new ArrayList<>(analysisStyles.size());
			for (ANALYSIS_STYLE_Config analysisStyle : analysisStyles) {
				thematicStyles.add(new ThematicStyleEntry<T>(analysisStyle, null));
			}
			Type_Style_Refs styleRefs = new ThematicStyleBuilder<T>(null).buildStyleRefs(thematicStyles, tracing);

			// If a style cannot be turned into a reference the counts differ, for example "2 of 3
			// style reference(s) created."
			tracing.addMessage(String.format("%s of %s style reference(s) created.", styleRefs.getData_Reves().size(), analysisStyles.size()));

			Type_Spatial_Reference srRef = GeometryRestUtil.toSpatialReference(sr);
			Enum_Upload_Format uploadFormat = geoDataPackage.getType().getUploadFormat();
			GeodataUploadRequest uploadRequest = new GeodataUploadRequest(getService(), dataRef, uploadFormat, srRef, fieldCandidates, styleRefs);
			uploadRequest.execute();

			List<Type_Dynamic_Layer_Syn> dynamicLayers = uploadRequest.getDynamicLayers();
			// An empty answer is treated as a failed spatial reference check and carries the field
			// candidates and the X and Y field guesses; the catch below rethrows it unchanged
			// because of its NO_SPATIAL_REF code.
			if (CollectionUtils.isEmpty(dynamicLayers)) {
				throw ThrowableUtil.wrapWithCode("spatial reference check unsuccessful for upload", null, LOG_ERROR_CODE.NO_SPATIAL_REF, uploadRequest.getFieldCandidates(), uploadRequest.getXFieldGuess(), uploadRequest.getYFieldGuess());
			}
			
			// retry with no style refs, when all styles were not applicable 
			if (filterValidLayers(dynamicLayers, uploadFormat).count() == 0) {
				styleRefs = new ThematicStyleBuilder<T>(null).buildStyleRefs(new ArrayList<ThematicStyleEntry<T>>(), tracing);
				uploadRequest = new GeodataUploadRequest(getService(), dataRef, uploadFormat, srRef, fieldCandidates, styleRefs);
				uploadRequest.execute();
				// The retry's layers are appended to the first answer, so the first round's
				// rejected layers stay in the list and later show up as ignored styles.
				dynamicLayers.addAll(uploadRequest.getDynamicLayers());
			}
				
			// Reads the flag of the last request made, which is the retry when one happened; only
			// an explicit false throws, a null flag passes.
			if (BooleanUtils.isFalse(uploadRequest.getCheckSr())) {
				throw ThrowableUtil.wrapWithCode("spatial reference check unsuccessful for upload", null, LOG_ERROR_CODE.NO_SPATIAL_REF);
			}

			Type_Layer_Info_Syn layerInfo = uploadRequest.onSuccess();
			// Layers are ordered by the position of their style among the style references of the
			// last request; layers whose style is not among them get index -1 and come first.
			List<Type_Dynamic_Layer_Syn> usedLayers = (List<Type_Dynamic_Layer_Syn>) filterValidLayers(dynamicLayers, uploadFormat)
					.sorted(new StyleOrderComparator<>(styleRefs.getData_Reves()))
					.collect(Collectors.toList());

			// Everything returned minus what was used; these are only logged, not turned into
			// layers.
			List<Type_Dynamic_Layer_Syn> ignoredLayers = new ArrayList<>(dynamicLayers);
			ignoredLayers.removeAll(usedLayers);
			
			// With no usable layers the method falls through and returns null without setting a
			// user message.
			if (CollectionUtils.isNotEmpty(usedLayers)) {
				layer = buildLayerWithStyles(geoDataPackage, layerInfo, usedLayers, thematicStyles);
				logIgnoredStyles(layer, ignoredLayers, thematicStyles, tracing);
				return layer;
			}
		} catch (Exception e) { // createDataRef || upload || createLayer
			// Spatial reference failures reach the caller; every other failure sets the
			// UPLOAD_GEODATA_FAILED user message, logs a warning naming the service identifier (or
			// "NA" without a service) and leads to a null return.
			if (e instanceof UncheckedException && ((UncheckedException) e).isCode(LOG_ERROR_CODE.NO_SPATIAL_REF)) {
				throw e;
			}
			StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.UPLOAD_GEODATA_FAILED);
			String logName = (getService() != null) ? getService().getConfig().getIdentifier() : "NA";
			ThrowableUtil.logWarn(Logs.UTIL,"FAILED :: GEODATA upload :: please also check your dynamic workspace configuration on ArcGIS Server service \"" + logName + "\"", e);
		}
		return null;
	}

	/**
	 * Shared by the retry decision and the final selection so both use the same usability rule.
	 */
	protected Stream<Type_Dynamic_Layer_Syn> filterValidLayers(List<Type_Dynamic_Layer_Syn> dynamicLayers, Enum_Upload_Format uploadFormat) {
		return dynamicLayers.stream().filter(l -> isUsableLayer(l, uploadFormat));
	}

	/**
	 * A layer is usable only with no definition expression and no style error, and it also needs a
	 * drawing renderer unless the upload format is RASTER, so a raster layer without drawing info
	 * still qualifies.
	 */
	private boolean isUsableLayer(Type_Dynamic_Layer_Syn l, Enum_Upload_Format uploadFormat) {
		return StringUtils.isEmpty(l.getDefinitionExpression())
				&& l.getStyle_Error() == null
				&& ((l.getDrawingInfo() != null && l.getDrawingInfo().getRenderer() != null)
						|| uploadFormat == Enum_Upload_Format.RASTER);
	}

	/**
	 * A spatial reference on a package placed at the bottom gives a default reference that carries
	 * only the data id; otherwise the content goes through a data share when the handshake returns
	 * one, or inline as bytes when it returns null.
	 */
	private Type_Data_Ref createDataRef(GeoDataPackage<?> geoDataPackage, byte[] content, ISpatialReference sr, TimedAction timedAction) {
		Type_Data_Ref dataRef;
		if (sr != null && geoDataPackage.isOnBottom()) {
			dataRef = new Type_Data_Ref_Default();
		} else {
			DataShare dataShare = DataShareHandshake.INSTANCE.getShare(getService(), timedAction);
			if (dataShare != null) {
				dataRef = createZipshareRef(dataShare, geoDataPackage, content);
			} else {
				dataRef = createZip64Ref(content);
			}
		}
		dataRef.setData_Id(geoDataPackage.getIdentifier());
		return dataRef;
	}

	private static Type_Data_Ref_Zip64 createZip64Ref(byte[] content) {
		Type_Data_Ref_Zip64 dataRef = new Type_Data_Ref_Zip64();
		dataRef.setData(content);
		return dataRef;
	}

	/**
	 * The zip is written under the share's cleanup path, while the reference carries the share
	 * path joined with the same file name, identifier plus ".zip"; a null result from
	 * writeResource aborts with an exception.
	 */
	private static Type_Data_Ref_Zipshare createZipshareRef(DataShare dataShare, GeoDataPackage<?> geoDataPackage, byte[] content) {
		String zipFileName = geoDataPackage.getIdentifier() + ".zip";
		if (FileUtil2.writeResource(dataShare.getCleanupPath(), zipFileName, content) != null) {
			Type_Data_Ref_Zipshare dataRef = new Type_Data_Ref_Zipshare();
			dataRef.setData(dataShare.getSharePath().resolve(zipFileName).toString());
			return dataRef;
		}
		throw ThrowableUtil.create(String.format("Unable to create upload file at '%s' with file name '%s'", dataShare.getCleanupPath(), zipFileName));
	}

	/**
	 * Builds a layer from layer infos and dynamic layers that are already known, without
	 * uploading; unlike buildLayerWithLegend it uses the given map service and sets no upload
	 * name, legend renderer or alias, and passes a null type to the layer builder.
	 */
	public DynamicLayer<T> buildLayerFromSyn(Type_Layer_Info_Syn layerInfo, List<Type_Dynamic_Layer_Syn> usedLayers, List<ANALYSIS_STYLE_Config> analysisStyles, AbstractMapService mapService) {
		Map<Integer, Type_Layer_Legend> legendsById = LegendLoader.createWithSources(getService(), usedLayers).getLegendsById();
		List<Layer_Mapserver> layerInfos = fetchLayerInfo(layerInfo, usedLayers);
		
		List<ThematicStyleEntry<T>> thematicStyles = new ArrayList<>(analysisStyles.size());
		for (ANALYSIS_STYLE_Config analysisStyle : analysisStyles) {
			thematicStyles.add(new ThematicStyleEntry<T>(analysisStyle, null));
		}

		LayerDescriptor<T> descr = new LayerDescriptor<>(layerInfo, mapService);
		descr.setDynamicLayers(usedLayers);
		descr.setThematicLayers(thematicStyles);
		descr.setLegends(legendsById);

		LayerBuilder<T> layerBuilder = new LayerBuilder<T>();
		return layerBuilder.create(descr, layerInfos, null);
	}

	/**
	 * Loads legends and layer infos from the held service for the used layers, then delegates to
	 * buildLayerWithLegend.
	 */
	private DynamicLayer<T> buildLayerWithStyles(GeoDataPackage<T> geoDataPackage, Type_Layer_Info_Syn layerInfo, List<Type_Dynamic_Layer_Syn> usedLayers, List<ThematicStyleEntry<T>> styles) {
		LegendLoader legendLoader = LegendLoader.createWithSources(getService(), usedLayers);
		Map<Integer, Type_Layer_Legend> legendsById = legendLoader.getLegendsById();
		List<Layer_Mapserver> layerInfos = fetchLayerInfo(layerInfo, usedLayers);
		return buildLayerWithLegend(geoDataPackage, layerInfo, usedLayers, styles, legendsById, layerInfos);
	}

	public DynamicLayer<T> buildLayerWithLegend(GeoDataPackage<T> geoDataPackage, Type_Layer_Info_Syn layerInfo, List<Type_Dynamic_Layer_Syn> usedLayers, List<ThematicStyleEntry<T>> styles,
			Map<Integer, Type_Layer_Legend> legendsById, List<Layer_Mapserver> layerInfos) {
		// A non-blank upload name overwrites the name in the passed layer info object itself, so
		// the caller sees the change.
		String uploadName = geoDataPackage.getUploadName();
		if (StringUtils.isNotBlank(uploadName)) {
			layerInfo.setName(uploadName);
		}
		LayerDescriptor<T> descr = new LayerDescriptor<>(layerInfo, geoDataPackage.getGeoServer());
		descr.setDynamicLayers(usedLayers);
		descr.setThematicLayers(styles);
		descr.setLegends(legendsById);
		descr.setLegendRenderer(geoDataPackage.getLayerPlacement());
		descr.setAlias(geoDataPackage.getPackageName());

		AbstractLayer<T> dynamicLayer = new LayerBuilder<T>().create(descr, layerInfos, geoDataPackage.getType());
		// The group flag is derived from the built object's class rather than from the package.
		dynamicLayer.setGroup(dynamicLayer instanceof LayerGroup2);
		return dynamicLayer;
	}

	private List<Layer_Mapserver> fetchLayerInfo(Type_Layer_Info_Syn layerInfo, List<Type_Dynamic_Layer_Syn> usedLayers) {
		// one dynamic layer per syn id
		Map<String, Type_Dynamic_Layer_Syn> uniqueLayersMap = new HashMap<>();
		// The first layer seen for a syn id wins, and the copy keeps only id, syn id and type,
		// source and definition expression, so style and drawing info are not sent; syn ids A, A,
		// B give two entries, and HashMap iteration decides their order.
		for (Type_Dynamic_Layer_Syn l : usedLayers) {
			if (!uniqueLayersMap.containsKey(l.getSyn_Id())) {
				Type_Dynamic_Layer_Syn uniqueLayer = new Type_Dynamic_Layer_Syn();
				uniqueLayer.setId(l.getId());
				uniqueLayer.setSyn_Id(l.getSyn_Id());
				uniqueLayer.setSyn_Type(l.getSyn_Type());
				uniqueLayer.setSource(l.getSource());
				uniqueLayer.setDefinitionExpression(l.getDefinitionExpression());
				uniqueLayersMap.put(uniqueLayer.getSyn_Id(), uniqueLayer);
			}
		}
		List<Type_Dynamic_Layer_Syn> uniqueLayers = new ArrayList<>();
		uniqueLayers.addAll(uniqueLayersMap.values());

		// layer infos for every layer entry
		List<Layer_Mapserver> layerInfos = new ArrayList<>();
		try {
			DynamicLayersLoader l = new DynamicLayersLoader(getService(), uniqueLayers);
			l.execute();
			for (Layer layer : l.getLayers()) {
				// Layers whose type text matches no ServiceLayerType are skipped with a warning
				// and produce no layer info.
				ServiceLayerType layerType = ServiceLayerType.fromDisplayName(layer.getType());
				if (layerType == null) {
					ThrowableUtil.logWarn(Logs.UTIL, String.format("LayerType not available for layer: %s", layer.getName()), null);
					continue;
				}
				// Raster layers are kept regardless of geometry; vector layers need a supported
				// geometry, otherwise a warning is logged and the user is told which geometry type
				// was rejected.
				if (layerType.isRaster() || isGeometrySupported(layer, layerInfo)) {
					layerInfos.add((Layer_Mapserver) layer);
				} else {
					ThrowableUtil.logWarn(Logs.UTIL, String.format("GeometryType not supported: '%s' @ layer: %s", layer.getGeometryType(), layer.getName()), null);
					StatusTracker.getInstanceFromSession().setUserMessageNonQuiet(CLIENT_ERROR_CODE.GEOMETRY_TYPE_UNSUPPORTED, layer.getGeometryType());
				}
			}
		} catch (Exception e) {
			// query each layer entry separately
			if (usedLayers.size() > 1) {
				ThrowableUtil.logDebug(Logs.GEOSERVER, "failed to retrieve layer info for upload layers, iterating layers to retrieve layer info on a per layer basis", e);
				for (Type_Dynamic_Layer_Syn l : usedLayers) {
					try {
						DynamicLayersLoader l2 = new DynamicLayersLoader(getService(), Collections.singletonList(l));
						l2.execute();
						layerInfos.addAll(l2.getLayers());
					} catch (Exception e2) {
						ErrorUtil.handleThrowable(e2);
						ThrowableUtil.logWarn(Logs.GEOSERVER, "failed to retrieve layer info for upload layer (" + l.getSyn_Id() + ")", e);
					}
				}
			} else {
				ThrowableUtil.logWarn(Logs.GEOSERVER, "failed to retrieve layer info for upload layer", e);
			}
		}
		return layerInfos;
	}

	/**
	 * The first sublayer whose name ends the trimmed service layer name decides the outcome, for
	 * example "Roads / Streets" matched by sublayer "Streets"; if no sublayer matches, the layer
	 * is rejected.
	 */
	private static boolean isGeometrySupported(Layer layer, Type_Layer_Info_Syn layerInfo) {
		if(ShapeType.fromGeometryType(layer.getGeometryType()) != null) {
			// geometry type known for service layer
			return true;
		}	
		// service layer could be group 
		List<Type_Layer_Info_Syn> layerInfos = (List<Type_Layer_Info_Syn>) (List) layerInfo.getLayers();
		for (Type_Layer_Info_Syn l : layerInfos) {
			// service layer end with sub layer name
			if (layer.getName().trim().endsWith(l.getName())) {
				// check if sub layer has unsupported geometry type
				ShapeType shapeType = ShapeType.fromGeometryType(l.getGeometry_Type());
				if (shapeType != null) {
					// update geometry type of service layer 
					layer.setGeometryType(shapeType.getGeometryType().value());
					return true;
				}
				return false;
			}
		}
		return false;
	}

	/**
	 * Writes one line per ignored layer into the trace as a single message, showing the analysis
	 * style's layer file path when the style id is found among the thematic styles, else the raw
	 * style id, and the style error details or an empty cause.
	 */
	private void logIgnoredStyles(MapLayer<T> layer, List<Type_Dynamic_Layer_Syn> ignoredLayers, List<ThematicStyleEntry<T>> thematicStyles, TimedAction trace) {
		if (CollectionUtils.isEmpty(ignoredLayers)) {
			return;
		}
		StringBuilder builder = new StringBuilder();
		for (Type_Dynamic_Layer_Syn ignored : ignoredLayers) {
			String styleId = ignored.getStyle_Id();
			ThematicStyleEntry<T> styleEntry = new ThematicStyleBuilder<T>(null).findStyleById(styleId, thematicStyles);
			if (styleEntry != null) {
				styleId = styleEntry.getAnalysisStyle().getLayer_File_Path();
			}
			Type_Error styleError = ignored.getStyle_Error();
			builder.append(String.format(
					"Ignoring style '%s' of layer '%s' :: cause: %s%n",
					styleId, layer.getName(), styleError == null ? "" : String.valueOf(styleError.getDetails())));
		}
		
		trace.addMessage(builder.toString());
	}

	/**
	 * sort layers based on style order
	 */
	public class StyleOrderComparator<T> implements Comparator {
		List<Type_Data_Ref> styleRefs;

		public StyleOrderComparator(List<Type_Data_Ref> data_Reves) {
			this.styleRefs = data_Reves;
		}

		public int compareLayers(Type_Dynamic_Layer_Syn layer1, Type_Dynamic_Layer_Syn layer2) {
			// With references [s1, s2], a layer styled s1 has index 0 and sorts before one styled
			// s2 with index 1, and a layer whose style is not referenced (-1) sorts before both.
			return Integer.compare(indexOfStyle(layer1), indexOfStyle(layer2));
		}

		// -1 when the layer's style is not among the style references
		public int indexOfStyle(Type_Dynamic_Layer_Syn layer) {
			for (int i = 0; i < styleRefs.size(); i++) {
				// getData_Id is called on each reference, so a reference without a data id would
				// fail here.
				if (styleRefs.get(i).getData_Id().equals(layer.getStyle_Id())) {
					return i;
				}
			}
			return -1;
		}

		@Override
		public int compare(Object o1, Object o2) {
			// Casts both arguments, so the comparator only works on lists of
			// Type_Dynamic_Layer_Syn.
			return compareLayers((Type_Dynamic_Layer_Syn) o1, (Type_Dynamic_Layer_Syn) o2);
		}
	}
}
