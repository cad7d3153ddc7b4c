/*
 * Turns an uploaded geodata file into temporary map layers and reports them to the client. process
 * casts the request and hands it to handleUpload, which takes the session's map service group and
 * calls createPackage to store or unpack the bytes and pick a target map service. createLayers
 * then builds a layer through the KML factory or the print service's upload tool, gives its
 * children unique names, builds complete or incomplete client data, and registers the result in
 * TemporaryLayers. A missing spatial reference yields an incomplete error client instead of
 * failing. Problems are reported through the session's StatusTracker user message.
 */
package com.tormerel.functions.controller.geodata;

import com.tormerel.comm.beans.esri.Field;
import com.tormerel.comm.beans.wocomm_cs.COMPLETE_GEODATA_Client;
import com.tormerel.comm.beans.wocomm_cs.Data_Client;
import com.tormerel.comm.beans.wocomm_cs.INCOMPLETE_GEODATA_Client;
import com.tormerel.comm.beans.wocomm_cs.QUERYLAYER_GEODATA_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.UPLOAD_GEODATA_Client;
import com.tormerel.comm.beans.wocomm_cs.Upload_Mime_List;
import com.tormerel.comm.xml.AnyElement;
import com.tormerel.core.application.InjectorProvider;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.client.gui.GuiConfiguration;
import com.tormerel.core.config.project.LAYERID_MAPPING_Config;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.config.project.STOREDQUERIES_Config;
import com.tormerel.core.config.project.STOREDQUERY_Config;
import com.tormerel.core.config.project.TOOL_UPLOAD_GEODATA_Config;
import com.tormerel.core.util.ArchiveUtil;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.file.FileName;
import com.tormerel.core.util.file.FileNameUtil;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.output.OutputFolder;
import com.tormerel.core.util.output.OutputManager;
import com.tormerel.core.util.resource.file.BytesResource;
import com.tormerel.core.util.date.DateUtil;
import com.tormerel.core.util.date.ExpiryPeriod;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.data.layer.TemporaryLayers;
import com.tormerel.functions.data.layer.UniqueDisplayNames;
import com.tormerel.functions.geoserver.DynamicLayer;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.OutputToolFactory;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.agsrest.map.UploadTool;
import com.tormerel.functions.geoserver.agsrest.map.MapSource;
import com.tormerel.functions.geoserver.agsrest.map.layer.AbstractLayer;
import com.tormerel.functions.geoserver.agsrest.map.layer.DynamicFeatureLayer;
import com.tormerel.functions.geoserver.ConfigurableLayer;
import com.tormerel.functions.geoserver.asset.MapServiceAsset;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantC;
import com.tormerel.functions.impl.querying.user.layer.AbstractQueryLayer;
import com.tormerel.functions.impl.querying.user.layer.StubQueryLayer;
import com.tormerel.functions.impl.thematic.ThematicStyleGroup;
import com.tormerel.functions.impl.geodata.GeoDataPackage;
import com.tormerel.functions.impl.geodata.GeoDataPackageType;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.gui.builders2.QueryLayerBuilder;
import com.tormerel.rest.api.agol.kml.KmlLayer;
import com.tormerel.rest.api.agol.kml.KmlLayerFactory;

import java.io.File;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.tuple.ImmutablePair;

public class GeodataUploadController<T extends ServiceMarker> extends AbstractRequestHandler {

    /**
     * Matches a dot followed by exactly three characters at the end of a name, so a
     * three-character extension is stripped while longer extensions or names without one are kept.
     */
    private static final Pattern EXTENSION_PATTERN = Pattern.compile("\\....$");

    /**
     * Prefix for query ids of upload layers; queryIdFor appends the service layer identifier.
     */
    private static final String UPLOAD_QUERY_ID_PREFIX = "uploadQueryId_";

    /**
     * Read once per controller instance from the group project's upload tool config, defaulting to
     * true when there is no such config. It is copied into every stored query built by
     * buildQueryConfig.
     */
    private Boolean displayInToc = GroupProjectSession.getGroupProjectConfig(TOOL_UPLOAD_GEODATA_Config.class)
            .map(TOOL_UPLOAD_GEODATA_Config::isDisplay_In_Toc).orElseGet(() -> true);

    /**
     * Manages the upload data.
     * 
     * @param request
     *            request with the upload information
     * @param response
     *            the response with the calculated list of layers
     */
    public void handleUpload(final UPLOAD_GEODATA_Client request, final RES_Client response)
    {
        // Unchecked cast: the service group's type parameter is not checked at runtime.
        final MapServiceGroup<T> serviceGroup = (MapServiceGroup<T>) GroupProjectSession.requireGroupProject()
                .getProjectConfig().getMapServiceGroup();
        handleUpload(request, serviceGroup, response);
    }

    /**
     * Returns the highest numeric query id among registered user queries whose source is an
     * AbstractQueryLayer, or 0 when there are none. Each id is parsed with Integer.valueOf.
     */
    private int findMaxQueryId()
    {
        return GroupProjectSession.requireGroupProject().getUserQueryRegistry().getQueries().stream()
                .filter(layer -> layer.getSource() instanceof AbstractQueryLayer)
                .map(layer -> Integer.valueOf(layer.getQueryId()))
                .max(Comparator.naturalOrder()).orElse(0);
    }

    /**
     * Create one layer by uploaded data.
     * 
     * @param geodata
     *            the uploaded data
     * @return the layer
     */
    @SuppressWarnings("unchecked")
    public DynamicLayer<T> createLayer(final GeoDataPackage<T> geodata, final MapServiceGroup<T> serviceGroup, final ISpatialReference spatialRef, final String[] selectedLayers) {

        // External styles from the project config are passed to whichever factory builds the
        // layer.
        final List externalStyles = GroupProjectSession.requireGroupProject()
                .getProjectConfig().getExternalStyles();

        // create layer or kml feature clazz by data type
        switch (geodata.getType()) {
        // KML packages bypass the service group and go to KmlLayerFactory. The double cast through
        // the raw type is needed because the factory expects a package typed with ServiceVariantC.
        case KML:
            final KmlLayerFactory kmlLayerFactory = new KmlLayerFactory();
            return (DynamicLayer<T>) kmlLayerFactory.createLayer(
                    (GeoDataPackage<ServiceVariantC>) (GeoDataPackage) geodata,
                    spatialRef,
                    selectedLayers,
                    externalStyles);
        // Every other package type goes to the print service's upload tool; for non-KML uploads,
        // resolveUploadService has already checked that this tool exists.
        default:
            return serviceGroup.getPrintService().getUploadTool()
                    .createLayer(geodata, spatialRef, selectedLayers, externalStyles);
        }
    }

    /**
     * Build the data client for the ui.
     * 
     * @param rootLayer
     *            the root layer which includes created layers
     * @return the result
     */
    public COMPLETE_GEODATA_Client buildCompleteGeodata(final DynamicLayer<T> rootLayer) {
        final COMPLETE_GEODATA_Client result = new COMPLETE_GEODATA_Client();

        ISpatialReference spatialRef = null;
        EnvelopeSyn extent = null;
        // Extents are computed in the current session's map spatial reference, not the package's
        // own reference.
        spatialRef = MapServiceGroup.fromCurrentSession().getSpatialReference();

        // concat each layer
        for (final DynamicLayer layer : rootLayer.getChildLayers()) {
            try {
                // A configurable layer is processed further only when it is minimized. A
                // non-minimized one is skipped entirely, with no reset and no extent. Other layers
                // go straight to reset and extent.
                if (layer instanceof ConfigurableLayer) {
                    final ConfigurableLayer configLayer = (ConfigurableLayer) layer;
                    if (!configLayer.isMinimized()) {
                        continue;
                    }
                    // The thematic style comes from the data layer's service layer, which must be
                    // an AbstractLayer for the cast to hold.
                    final ThematicStyleGroup thematicConfig = ((AbstractLayer) configLayer
                            .getDataLayer().getServiceLayer()).getThematicConfig();
                    final QUERYLAYER_GEODATA_Client queryLayer = QueryLayerBuilder.buildThematicQueryLayer(
                            layer.getIdentifier(), layer.getName(), thematicConfig);

                    result.getQUERYLAYER_GEODATAS().add(queryLayer);
                    // Gives the stub query layer its query config and links any user query the
                    // registry holds for it.
                    configureStubLayer((StubQueryLayer<T>) configLayer.getDataLayer());
                }

                // The layer is reset before its extent is read.
                layer.reset();

                // Null extents are ignored. The first non-null extent is taken as is and each
                // later one is unioned into it. If every child yields null, applyExtent receives
                // null.
                final EnvelopeSyn layerExtent = layer.getExtent(spatialRef);
                if (layerExtent != null) {
                    if (extent == null) {
                        extent = layerExtent;
                    } else {
                        extent = extent.union(layerExtent);
                    }
                }
            } catch (final Exception ex) {
                // A failing layer is logged at debug level and the loop moves on; anything already
                // added to the result for that layer stays.
                ThrowableUtil.logDebug(Logs.GEOSERVER, "FAILED ::  get upload layer extent", ex);
            }
        }

        // apply the common extent into result
        QueryLayerBuilder.applyExtent(result, extent);
        return result;
    }

    /**
     * Configure the stub layer with storedquery.
     * 
     * @param layer
     *            the layer to build storedquery
     */
    public void configureStubLayer(final StubQueryLayer<T> layer) {
        // Attaches the query config first, then links any user query the registry already holds
        // for this layer. When none is found, the user query is left as it was.
        layer.setQuery(this.buildQueryConfig(layer));
        GroupProjectSession.requireGroupProject().getUserQueryRegistry().findQuery(layer)
                .ifPresent(query -> layer.setUserQuery(query));
    }

    /**
     * Build the query configuration for the stub layer.
     * 
     * @param layer
     *            the layer to build storedquery
     */
    private QUERY_Config buildQueryConfig(final StubQueryLayer<T> layer) {
        final QUERY_Config result = new QUERY_Config();
        // The same id serves the query and its single stored query; for example, service layer
        // identifier "7" gives "uploadQueryId_7".
        final String uniQueryId = queryIdFor((AbstractQueryLayer) layer);
        result.setId_Query(uniQueryId);
        final STOREDQUERIES_Config storedqueries = new STOREDQUERIES_Config();
        final STOREDQUERY_Config storedquery = new STOREDQUERY_Config();
        storedquery.setId_Storedquery(uniQueryId);
        storedquery.setDisplay_In_Toc(this.displayInToc);
        storedqueries.getSTOREDQUERIES().add(storedquery);
        result.setSTOREDQUERIES(storedqueries);

        final LAYER_Config layerConfig = new LAYER_Config();
        // The query is nested under a new LAYER_Config, whose layer-id mapping references the
        // layer's map service id.
        result.changeParent(layerConfig);

        final LAYERID_MAPPING_Config layerMapping = new LAYERID_MAPPING_Config();
        layerConfig.setRef_Layerid_Mapping(layerMapping);
        layerMapping.setRef_Mapservice(layer.getMapService().getServiceId());

        // The feature cap comes from the project config and is converted to BigInteger for the
        // config bean.
        final BigInteger maxFeaturesReturned = BigInteger.valueOf(GroupProjectSession
                .requireGroupProject().getProjectConfig().getMaxFeaturesReturned());
        result.setMaxfeaturesreturned(maxFeaturesReturned);

        return result;
    }

    private String queryIdFor(final AbstractQueryLayer layer) {
        return UPLOAD_QUERY_ID_PREFIX + layer.getServiceLayer().getIdentifier();
    }

    /**
     * Manages the upload data.
     * 
     * @param request
     *            request with the upload information
     * @param serviceGroup
     *            the service group to output the layers
     * @param response
     *            the response with the calculated list of layers
     */

    private void handleUpload(final UPLOAD_GEODATA_Client request, final MapServiceGroup<T> serviceGroup,
            final RES_Client response)
    {

        // createPackage returns null on every failure and has already set a user message, so the
        // response is left untouched.
        final GeoDataPackage<T> geodata = this.createPackage(request, serviceGroup);

        if (null == geodata) {
            return;
        }

        // Layers are built in the package's own spatial reference.
        final ImmutablePair<COMPLETE_GEODATA_Client, INCOMPLETE_GEODATA_Client> result = createLayers(serviceGroup,
                TemporaryLayers.current(),
                geodata,
                geodata.getSpatialReference());

        // Either side may be null. KML uploads fill only the incomplete side, other types only the
        // complete side, and a missing spatial reference only the incomplete side.
        response.setCOMPLETE_GEODATA(result.getLeft());
        response.setINCOMPLETE_GEODATA(result.getRight());
    }

    /**
     * Builds the layer for a package and returns the pair (complete, incomplete). Both sides are
     * null when the created layer is not an AbstractLayer.
     */
    public ImmutablePair<COMPLETE_GEODATA_Client, INCOMPLETE_GEODATA_Client> createLayers(
            final MapServiceGroup<T> serviceGroup, final TemporaryLayers temporaryLayers,
            final GeoDataPackage<T> geodata, final ISpatialReference spatialRef) {
        COMPLETE_GEODATA_Client completeClient = null;
        INCOMPLETE_GEODATA_Client incompleteClient = null;
        try {
            final DynamicLayer<T> createdLayer = this.createLayer(geodata,
                    serviceGroup,
                    spatialRef,
                    null);

            // Only AbstractLayer results are named, reported and registered as temporary layers.
            if (createdLayer instanceof AbstractLayer) {
                this.resolveLayerNames(createdLayer);

                MapService<T> mapService;

                // For KML, the client gets the file URL and the layer is registered under the
                // package's geo server. Other types get full layer data and are registered under
                // the group's upload source.
                if (geodata.getType() == GeoDataPackageType.KML) {
                    incompleteClient = this.buildKmlClient(createdLayer, geodata);
                    mapService = geodata.getGeoServer();
                } else {
                    completeClient = this.buildCompleteGeodata(createdLayer);
                    mapService = serviceGroup.getUploadSource();
                }

                // Registers the layer under the chosen map service together with its renderer
                // mode.
                temporaryLayers.addLayer(mapService, createdLayer, createdLayer.getRendererMode());
                if (incompleteClient != null)
                {
                    // Only the KML path has an incomplete client here, so only it receives the
                    // created layer's id.
                    incompleteClient.setLayerid(createdLayer.getIdentifier());
                }
            }

        } catch (final UncheckedException ex) {
            // A missing spatial reference is not fatal. The package is flagged to sit at the
            // bottom, stored as a package rather than a layer, and an error client is returned.
            // Any other coded exception is rethrown to the caller.
            if (ex.isCode(LOG_ERROR_CODE.NO_SPATIAL_REF)) {
                geodata.setOnBottom(true);
                temporaryLayers.addPackage(geodata);
                return ImmutablePair.of(null, buildErrorClient(geodata, ex));
            } else {
                throw ex;
            }
        }

        return ImmutablePair.of(completeClient, incompleteClient);
    }

    private INCOMPLETE_GEODATA_Client buildKmlClient(final DynamicLayer<T> layer, final GeoDataPackage<T> pkg) {
        final INCOMPLETE_GEODATA_Client result = new INCOMPLETE_GEODATA_Client();
        // The KML file URL is the MAP_RESOURCES folder URL with the package's display name
        // appended.
        result.setKml_File_Url(OutputFolder.MAP_RESOURCES.getUrl() + pkg.getDisplayName());
        return result;
    }

    /**
     * Builds the client sent when a package could not become a layer. It carries the package id
     * and, for TXT packages, the field candidates from the exception parameters.
     */
    public INCOMPLETE_GEODATA_Client buildErrorClient(final GeoDataPackage<T> pkg, final UncheckedException ex) {

        final INCOMPLETE_GEODATA_Client result = new INCOMPLETE_GEODATA_Client();
        if (null != pkg) {
            result.setLayerid(pkg.getIdentifier());
        }
        // For a null package or a non-TXT type, the result holds at most the layer id.
        if (null != pkg && pkg.getType() == GeoDataPackageType.TXT) {
            final Object[] parameters = ex.getParameters();
            if (parameters != null) {
                // With fewer than three parameters a warning is logged and no field data is sent.
                if (parameters.length < 3) {
                    ThrowableUtil.logWarn(Logs.CONTROLLER,
                            "The SOE did not send the information about the candidates for the x- and y-fields. "
                                    + "The TXT-upload might not work as intended. ",
                            null);
                    return result;
                }

                // Expected parameter layout: index 0 is the field list, and indexes 1 and 2 are
                // the guessed x and y field names, e.g. [fields, "LON", "LAT"].
                @SuppressWarnings("unchecked")
                final List<Field> fields = (List<Field>) parameters[0];
                final String xGuess = (String) parameters[1];
                final String yGuess = (String) parameters[2];
                result.setData(toDataClient(fields));
                result.setX_Guess(xGuess);
                result.setY_Guess(yGuess);
            }
        }

        return result;
    }

    /**
     * Only direct children that are DynamicFeatureLayers get a custom name, derived from their
     * source name through UniqueDisplayNames. Other children keep their names.
     */
    public void resolveLayerNames(final DynamicLayer<T> rootLayer)
    {
        for (final DynamicLayer layer : rootLayer.getChildLayers()) {
            if (layer instanceof DynamicFeatureLayer) {
                final DynamicFeatureLayer temp = (DynamicFeatureLayer) layer;
                final String name = temp.getSourceName();
                temp.setCustomName(new UniqueDisplayNames()
                        .uniqueDisplayName(name));
            }
        }
    }

    /**
     * Each field becomes a "record" element with jsxid set to the field name and jsxtext to its
     * alias, in list order. An empty list gives an empty Data_Client.
     */
    private static Data_Client toDataClient(final List<Field> fields) {
        final Data_Client clientData = new Data_Client();
        for (final Field field : fields) {
            final AnyElement anyClient = new AnyElement("record");
            anyClient.setAttribute("jsxid", field.getName());
            anyClient.setAttribute("jsxtext", field.getAlias());
            clientData.getAnies().add(anyClient);
        }
        return clientData;
    }

    /**
     * Generates upload names.
     * 
     * @param filename
     *            name of the file to upload
     * @return generated filename
     */
    public static String generateUploadName(final String filename)
    {
        // The result is the compact current date-time, the first 7 characters of a random UUID,
        // and the cleaned name without a three-character extension, e.g. "<date>_1a2b3c4_roads".
        final String date = DateUtil.getCompactDateTimeNow();
        // The first 7 characters of a UUID string are hex digits, since its first hyphen comes at
        // index 8.
        final String random = UUID.randomUUID().toString().substring(0, 7);
        final String cleanName = FileNameUtil.replaceNonAlphanumeric(filename);
        final String desiredName = EXTENSION_PATTERN.matcher(cleanName).replaceAll("");
        return date + "_" + random + "_" + desiredName;
    }

    private GeoDataPackage<T> createPackage(final UPLOAD_GEODATA_Client request,
            final MapServiceGroup<T> serviceGroup)
    {
        // The base name is used both for the generated stored name and for the expected names of
        // packed files.
        final FileName fileName = new FileName(request.getFile_Name());
        final String desiredName = fileName.getBaseName();
        final OutputToolFactory<T> printService = serviceGroup.getPrintService();

        BytesResource storedByteObject = null;

        try {
            final List<String> packedFileNames;
            // storedName doubles as the default work directory id; the KML branch replaces it with
            // the stored file's name.
            final String storedName = generateUploadName(desiredName);
            String workDirUid = storedName;
            String archiveDirectory = null;
            String keyName = request.getUpload_Name();
            // The stored file keeps the original file's extension after the generated name.
            String storedFileName = buildStoredFileName(request, storedName);

            // Look at what came in and decide what to do
            switch (request.getFile_Mime()) {

            // For the zip files, we have to unpack them ourselves because we need to know their
            // contents. For the other types, the names of the unpacked files is implied by the
            // filename.
            case LPK:
            // ZIP and LPK archives are written to the upload folder with a quarter-hour expiry.
            // Their entries are listed, and they are extracted into a directory named after
            // storedName. The stored archive itself is deleted in the finally block.
            case ZIP:
                storedByteObject = OutputManager.createBytes(request.getFile_Content(),
                        OutputFolder.UPLOAD, storedFileName, ExpiryPeriod.QUARTER_HOUR);
                packedFileNames = ArchiveUtil.listEntries(storedByteObject.getFile());
                archiveDirectory = new File(OutputFolder.UPLOAD.getDirectory().getAbsolutePath(),
                        storedName).getAbsolutePath();
                ArchiveUtil.extract(storedByteObject.getFile(), archiveDirectory);

                break;

            // DWG files are saved by their name
            case DWG:
                // For single-file formats, the expected file is the base name plus the format's
                // extension. Their bytes are saved only after the package is created.
                packedFileNames = Collections.singletonList(desiredName + ".dwg");
                break;

            case DXF:
                packedFileNames = Collections.singletonList(desiredName + ".dxf");
                break;

            // KML and KMZ files are saved by their name
            case KML:
            case KMZ:
                // In coresyn mode, KML and KMZ are refused with a coded exception, which the
                // UncheckedException handler below reports.
                if (InjectorProvider.get().getInstance(GuiConfiguration.class).isCoresyn())
                {
                    throw ThrowableUtil.wrapWithCode("KML and KMZ upload in coresyn is not possible", null,
                            CLIENT_ERROR_CODE.UPLOAD_GEODATA_FAILED);
                }
                // KML and KMZ bytes are kept in MAP_RESOURCES with no expiry. The work directory
                // id becomes the stored file's name, and both .kml and .kmz are listed as
                // candidate names.
                workDirUid = OutputManager.createBytes(request.getFile_Content(),
                        OutputFolder.MAP_RESOURCES, storedFileName, ExpiryPeriod.UNLIMITED).getFile().getName();

                packedFileNames = Arrays.asList(desiredName + ".kml", desiredName + ".kmz");
                break;

            case GPX___1___0:
            case GPX___1___1:
                packedFileNames = Collections.singletonList(desiredName + ".gpx");
                break;

            default:
                // For other MIME types no packed file names are known, so null is passed on to
                // fromUpload.
                packedFileNames = null;
                break;
            }

            final Upload_Mime_List uploadMimeList = request.getFile_Mime();

            // Create the geodata package and determine the upload mapservice
            final MapService<T> targetMapService = this.resolveUploadService(serviceGroup, printService,
                    uploadMimeList);

            // A null result means no geodata was recognised in the upload.
            final GeoDataPackage<T> geodata = GeoDataPackage.fromUpload(storedName, workDirUid,
                    archiveDirectory, targetMapService, uploadMimeList, keyName, desiredName, packedFileNames,
                    false);

            if (geodata != null) {
                // Archives are already extracted and KML is already stored. Any other upload has
                // its raw bytes written to a directory named after the package identifier, under
                // the package's first file name.
                if (geodata.getUploadMime() != Upload_Mime_List.ZIP
                        && geodata.getUploadMime() != Upload_Mime_List.LPK
                        && geodata.getType() != GeoDataPackageType.KML) {
                    final String uploadDirectory = new File(OutputFolder.UPLOAD.getDirectory()
                            .getAbsolutePath(), geodata.getIdentifier()).getAbsolutePath();
                    FileUtil.saveBytes(request.getFile_Content(), uploadDirectory, geodata
                            .getFileNames().iterator().next());
                }
                return geodata;
            }

            // When nothing was recognised, every package type reports files whose names differ
            // from the uploaded name. The LinkedHashSet drops duplicates and keeps discovery
            // order.
            final Set<String> notLoadedGeodataFilesFilenameMismatch = new LinkedHashSet<>();
            for (final GeoDataPackageType geoPackage : GeoDataPackageType.values()) {
                notLoadedGeodataFilesFilenameMismatch.addAll(geoPackage.findMismatchedFiles(desiredName, packedFileNames));
            }
            if (Logs.CLIENT.isDebugEnabled()) {
                for (final String notLoadedGeodataFile : notLoadedGeodataFilesFilenameMismatch) {
                    Logs.CLIENT.debug("The following file potentially contains geodata, but is was not loaded because " +
                            "the name of the uploaded file ('" + desiredName + "') does not correspond with the " +
                            "name of the file: " + notLoadedGeodataFile);
                }
            }
            // The user is told to check file names when mismatched files exist, and otherwise that
            // the upload held no geodata.
            if (CollectionUtils.isNotEmpty(notLoadedGeodataFilesFilenameMismatch)) {
                StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.CHECK_GEODATA_FILENAME);
            } else {
                StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.NO_GEODATA_CONTAINED);
            }
        } catch (final UncheckedException ue) {
            // Coded errors are logged, reported to the user and return null.
            StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.UPDLOAD_GEODATA_FAILED);
            // Coded and uncoded failures both set the same user message and log a warning. The
            // uncoded path falls through to the final return null.
            ThrowableUtil.logWarn(Logs.CLIENT, "WARN :: geodata upload error.", ue);
            return null;
        } catch (final Exception e) {
            StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.UPDLOAD_GEODATA_FAILED);
            ThrowableUtil.logWarn(Logs.CLIENT, "WARN :: geodata upload error.", e);
        } finally {
            // The stored archive is deleted even on success, once extraction is done; the
            // extracted directory is not removed here.
            if (storedByteObject != null) {
                storedByteObject.delete();
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private MapService<T> resolveUploadService(final MapServiceGroup<T> serviceGroup,
            final OutputToolFactory<T> printService, final Upload_Mime_List mimeType) {
        MapService<T> targetMapService;

        // KML and KMZ target the KML source found by findUploadLayer, which may be null. All other
        // types target the group's upload source and require an upload tool.
        switch (mimeType) {
        case KML:
        case KMZ:
            targetMapService = (MapService<T>) (MapService) findUploadLayer(serviceGroup,
                    UploadTool.TOOL_UPLOAD_GEODATA);
            break;

        default:
            targetMapService = serviceGroup.getUploadSource();
            // the upload tool of the service group must be available
            if (null == printService.getUploadTool()) {
                throw ThrowableUtil.wrap(String.format(
                        "FAILED :: retrieve upload geodata mapservice '%s'", targetMapService),
                        (Throwable) null);

            }

            break;
        }

        return targetMapService;
    }

    private KmlLayer findUploadLayer(final MapServiceGroup<T> serviceGroup,
            final UploadTool uploadTool) {
        // Returns the KML source of the first map source whose getSpatialReference() result is the
        // same object as the given upload tool, or null when none matches.
        for (final MapSource mapSource : serviceGroup.getMapLayers()) {
            if (mapSource.getSpatialReference() == uploadTool) {
                return mapSource.getKmlSource();
            }
        }
        return null;
    }

    private static String buildStoredFileName(final UPLOAD_GEODATA_Client request,
            final String storedName) {
        // For example, an original name with extension "zip" and a stored name S give "S.zip".
        final String suffix = FileUtil.getFileExtension(request.getFile_Name());
        return String.format("%s.%s", storedName, suffix);
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public void process(final Request request, final RES_Client response)
    {
        // Requests of any type other than UPLOAD_GEODATA_Client fail this cast with a
        // ClassCastException.
        handleUpload((UPLOAD_GEODATA_Client) request, response);
    }
}
