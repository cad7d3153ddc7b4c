/*
 * Builds the map export result for a client request. The request is resolved into a map frame,
 * which is optionally raised to a configured dpi. The visible layers and markup are rendered into
 * one raster. Assets, tile descriptions for client-side tiling, and either an image URL or raw
 * image bytes are then added to a MAP_EXPORT_Client. The static entry points read the current
 * group project, client and subsession from the session, so they only work inside a request
 * context. In merge mode, overlays are drawn into the rendered image before it is encoded, so the
 * order of steps in createMapExport matters.
 */
package com.tormerel.functions.controller;

import com.google.inject.Inject;
import com.tormerel.comm.beans.ssc.Type_Map_Fragment_Markup;
import com.tormerel.comm.beans.wocomm_cs.Export_Imageformat_List;
import com.tormerel.comm.beans.wocomm_cs.GET_MAP_EXPORT_Client;
import com.tormerel.comm.beans.wocomm_cs.MAP_EXPORT_Client;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_Client;
import com.tormerel.comm.beans.wocomm_cs.Mapinfo;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.Tileinfo;
import com.tormerel.comm.beans.wocomm_cs.Tileinfos;
import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.application.ApplicationConfigLookup;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.client.agent.ClientProvider;
import com.tormerel.core.config.appli.IMAGE_BLENDING;
import com.tormerel.core.config.project.TOOL_MAPEXPORT_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.project.instance.ProjectConfigSource;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ImageData;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.TextUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.date.ExpiryPeriod;
import com.tormerel.core.util.file.ExportFileName;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.markup.DisplayProfile;
import com.tormerel.core.util.markup.DisplayProfileFactory;
import com.tormerel.core.util.markup.MarkupType;
import com.tormerel.core.util.net.request.AbstractUrlRequest;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.util.net.response.ImageResponse;
import com.tormerel.core.util.net.url.ConnectionConfig;
import com.tormerel.core.util.net.url.ConnectionMode;
import com.tormerel.core.util.net.url.ConnectorType;
import com.tormerel.core.util.output.OutputManager;
import com.tormerel.core.util.output.OutputResourceUrl;
import com.tormerel.core.util.resource.file.ImageResource;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.geoserver.DisplayOptions;
import com.tormerel.functions.geoserver.ExtendedServiceLayerList;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.LayerKind;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.ServiceLayerList;
import com.tormerel.functions.geoserver.SpatialService;
import com.tormerel.functions.geoserver.Transparency;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.map.requests.MarkupOperation;
import com.tormerel.functions.geoserver.agsrest.plot.CapabilityType;
import com.tormerel.functions.geoserver.tile.Lod;
import com.tormerel.functions.geoserver.tile.Tile;
import com.tormerel.functions.geoserver.tile.TileLayer;
import com.tormerel.functions.geoserver.tile.TileMath;
import com.tormerel.functions.image.FormatSelector;
import com.tormerel.functions.image.ImageUtil;
import com.tormerel.functions.mapview.image.LayerComposer;
import com.tormerel.functions.image.RasterImage;
import com.tormerel.functions.image.ReturnMode;
import com.tormerel.functions.image.UrlBuilder;
import com.tormerel.functions.impl.CenterResolver;
import com.tormerel.functions.impl.display.DisplayManager;
import com.tormerel.functions.impl.export.image.MergedImage;
import com.tormerel.functions.impl.export.image.OverlayExporter;
import com.tormerel.functions.impl.export.image.ScalebarImage;
import com.tormerel.functions.impl.marker.Marker;
import com.tormerel.functions.impl.marker.factory.MapFragmentMarkupBuilder;
import com.tormerel.functions.impl.marker.generator.MarkupFeatures;
import com.tormerel.functions.impl.nettrace.analysis.NetTraceSessionAccess;
import com.tormerel.functions.impl.output.OutputFormat;
import com.tormerel.functions.impl.scale.DiscreteScales;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.functions.impl.nettrace.trace.NetTraceSessions;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.measure.UnitUtil;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.IResolution;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.tuple.Pair;

/**
 * Request handler for GET_MAP_EXPORT_Client; process hands each request to exportMap, which fills
 * the MAP_EXPORT part of the given response.
 */
public class MapExportController extends AbstractRequestHandler<GET_MAP_EXPORT_Client> implements MapExportHandler {

    /**
     * Turns the incoming request into the MapFrame that every later size, scale and resolution is
     * taken from.
     */
    private final RequestResolver exportService;

    /**
     * Source of project configuration; exportMap only uses it to look up the map export tool
     * settings.
     */
    private final ProjectConfigSource projectAccess;

    @Inject
    public MapExportController(RequestResolver exportService, ProjectConfigSource projectAccess) {
        this.exportService = exportService;
        this.projectAccess = projectAccess;
    }

    public void exportMap(GET_MAP_EXPORT_Client request, RES_Client response) {
        // A project without a map export tool config does not fail the export: a warning is logged
        // and a default config is used, so the high resolution flag and dpi come from that default
        // object.
        TOOL_MAPEXPORT_Config toolConfig = projectAccess.findConfig(TOOL_MAPEXPORT_Config.class).orElseGet(() -> {
            Logs.CONFIG.warn("toolMapexport not retrievable from project, creating default TOOL_MAPEXPORT_Config object");
            return new TOOL_MAPEXPORT_Config();
        });
        // high resolution export
        MapFrame requestFrame = exportService.resolve(request);
        MapFrame mapFrame = requestFrame;
        // When the tool config asks for high resolution by default, the frame resolved from the
        // request is replaced by one at the configured dpi, so every pixel size below except the
        // original size follows that dpi.
        if (toolConfig.isHigh_Resolution_By_Default()) {
            mapFrame = mapFrame.withResolution(toResolution(toolConfig.getDpi()));
        }
        // get current visible layers
        UserToc2 layers = getUserTocService().getUserToc();
        // The same options object is passed both to layer creation and to rendering, so the layer
        // list and the render steps agree on which stack contents are included.
        DisplayOptions displayOptions = ServiceLayerList.createOptions(true, true);
        ExtendedServiceLayerList visibleLayers = createLayers(displayOptions, layers, mapFrame);
        // URL mode is used here, so the result gets an image URL only when selection or dynamic
        // content is present, and never gets raw bytes.
        MAP_EXPORT_Client resultData = createMapExportWithBlending(displayOptions, visibleLayers, request.getMARKUP(), mapFrame, ReturnMode.URL);
        // The original pixel size is taken from the frame resolved from the request, before any
        // dpi change, overwriting nothing set by createMapExportWithBlending.
        resultData.setOrig_Width_Px(BigInteger.valueOf(requestFrame.getDisplayWidth()));
        resultData.setOrig_Height_Px(BigInteger.valueOf(requestFrame.getDisplayHeight()));
        response.setMAP_EXPORT(resultData);
    }

    /**
     * Reads the application-wide image blending config through the injector and then delegates to
     * createMapExport. The output format is mapped by its string value. The JPEG quality is stored
     * as a percentage and scaled to the 0..1 range, so a configured 85 becomes 0.85f.
     */
    public static MAP_EXPORT_Client createMapExportWithBlending(DisplayOptions displayOptions, ExtendedServiceLayerList visibleLayers, MARKUP_Client markup, MapFrame mapFrame, ReturnMode returnMode) {
        Validate.notNull(visibleLayers);
        Validate.notNull(mapFrame);
        IMAGE_BLENDING imageBlending = InjectorHolder.getInjector().getInstance(ApplicationConfigLookup.class).getConfig(IMAGE_BLENDING.class);
        EImageFormat imageFormat = EImageFormat.fromValue(imageBlending.getImagefile_Output_Type().value());
        float jpgQuality = imageBlending.getJpg_Quality() / 100f;
        return createMapExport(displayOptions, visibleLayers, markup, mapFrame, returnMode, imageFormat, jpgQuality);
    }

    /**
     * Fills only the geometric part of an export result: centre coordinate, scale, pixel size and
     * units per dot. The units per dot follow from the dpi, the map length unit and the centre's
     * scale. No image, URL or layer data is set here.
     */
    public static MAP_EXPORT_Client createExportFromCenter(Center center, int width, int height, IResolution dpiAsResolution, ILengthUnit mapUnit) {
        double upp = UnitUtil.getUnitsPerDot(dpiAsResolution, mapUnit, center.getScale());
        MAP_EXPORT_Client resultData = new MAP_EXPORT_Client();
        resultData.setX(center.getCoordinate().getX());
        resultData.setY(center.getCoordinate().getY());
        resultData.setScale(center.getScale());
        resultData.setWidth_Px(BigInteger.valueOf(width));
        resultData.setHeight_Px(BigInteger.valueOf(height));
        resultData.setUpp(upp);
        return resultData;
    }

    /**
     * Validate.notNull throws a NullPointerException for a missing options, layer list or frame
     * before any rendering starts. The layers are rendered against the current group project's map
     * context.
     */
    public static MAP_EXPORT_Client createMapExport(DisplayOptions displayOptions, ExtendedServiceLayerList visibleLayers, MARKUP_Client markup, MapFrame mapFrame, ReturnMode returnMode, EImageFormat imageFormat, float jpgQuality) {
        Validate.notNull(displayOptions);
        Validate.notNull(visibleLayers);
        Validate.notNull(mapFrame);
        Project project = GroupProjectSession.requireGroupProject().getProject();
        // collect map and markup layers
        Pair<RasterImage, Boolean> renderResult = MapExportController.renderLayers(visibleLayers, displayOptions, markup, mapFrame, project.getMapContext());
        // The right half of the render result is the renderImagesSeparately flag from
        // renderLayers; it is true unless tiles are merged into the image.
        final RasterImage image = Validate.notNull(renderResult.getLeft(), "image must not be null");
        boolean imageRequiresDifferentFormats = renderResult.getRight();
        // set generic response
        MAP_EXPORT_Client resultData = createExportFromCenter(mapFrame.getCenter2(), mapFrame.getDisplayWidth(), mapFrame.getDisplayHeight(), mapFrame.getResolution(), mapFrame.getLengthUnit());
        // This must run before the image is encoded below: in merge mode addAssets draws the
        // overlays straight into image, and skipping or reordering it would leave them out of the
        // returned picture.
        if (displayOptions.containsStackContent(LayerKind.ASSETS)) {
            addAssets(resultData, image, displayOptions, visibleLayers, mapFrame, project);
        }
        // Tile descriptions are only produced when tiles are not merged into the image, since in
        // that case the client has to fetch and place the tiles itself.
        if (!displayOptions.isImageMerge() && displayOptions.containsStackContent(LayerKind.MAP_TILES)) {
            addMapInfos(displayOptions, mapFrame, resultData, visibleLayers);
        }
        // select imageFormat for response
        EImageFormat mapExportFormat = imageFormat;
        // When layers were rendered separately, the configured format is passed through
        // FormatSelector together with the current client's capabilities, so the client may
        // receive a different format than configured.
        if (imageRequiresDifferentFormats) {
            mapExportFormat = FormatSelector.selectFormat(mapExportFormat, ClientProvider.getCurrentClient().getCapabilities());
        }
        // add image
        if (returnMode == ReturnMode.URL && hasDynamicContent(displayOptions)) {
            //only return a url when there will be a result image
            String url = createImageUrl(image, project, mapExportFormat, jpgQuality);
            resultData.setUrl(url);
        } else if (returnMode == ReturnMode.MIME) {
            byte[] bytes = ImageUtil.toBytes(image, mapExportFormat, jpgQuality);
            resultData.setMime_Data(bytes);
            //set image data type
            Export_Imageformat_List outputType;
            // Only JPEG and JPG are reported as JPG; every other format, including PNG32 or
            // anything a selector returned, is reported as PNG.
            if (mapExportFormat == EImageFormat.JPEG || mapExportFormat == EImageFormat.JPG) {
                outputType = Export_Imageformat_List.JPG;
            } else {
                outputType = Export_Imageformat_List.PNG;
            }
            resultData.setImagefile_Output_Type(outputType);
        }
        return resultData;
    }

    /**
     * Decides where the north arrow and scale bar end up. Without image merge they go onto a fresh
     * raster of the same size and resolution, which is stored as a PNG and returned through
     * Url_Assets, so the main image stays free of them. With merge they are drawn into the main
     * image itself.
     */
    private static void addAssets(MAP_EXPORT_Client mapExportClient, RasterImage image, DisplayOptions displayOptions, ExtendedServiceLayerList visibleLayers, MapFrame mapFrame,
            Project project) {
        if (!displayOptions.isImageMerge()) {
            RasterImage imageAssets = new RasterImage(image.getDisplayWidth(), image.getDisplayHeight(), image.getResolution());
            MapExportController.applyOverlays(imageAssets, visibleLayers, mapFrame, project);
            // assets are always exported as PNG
            String urlAssets = MapExportController.createAssetUrl(imageAssets, project);
            mapExportClient.setUrl_Assets(urlAssets);
        } else {
            MapExportController.applyOverlays(image, visibleLayers, mapFrame, project);
        }
    }

    /**
     * An image URL is only worth returning when selection or dynamic map content is in the stack;
     * tiles alone are described through the map infos instead.
     */
    private static boolean hasDynamicContent(DisplayOptions displayOptions) {
        return displayOptions.containsStackContent(LayerKind.MAP_SELECTION) || displayOptions.containsStackContent(LayerKind.MAP_DYNAMIC);
    }

    /**
     * Asset files are named after the project name, while main images use the project title. The
     * asset PNG is written with quality 1 and expires after one hour.
     */
    private static String createAssetUrl(RasterImage image, Project project) {
        String filename = ExportFileName.prefixedFileName(project.getProjectName(), project);
        return OutputResourceUrl.getUrl(OutputManager.createImage(image, EImageFormat.PNG, 1f, ExpiryPeriod.ONE_HOUR, filename));
    }

    /**
     * Stores the image in the chosen format and quality with a one hour expiry, and returns a URL
     * to the stored output.
     */
    private static String createImageUrl(RasterImage image, Project project, EImageFormat mapExportFormat, float jpgQuality) {
        String imageFilename = ExportFileName.prefixedFileName(project.getTitle(), project);
        return OutputResourceUrl.getUrl(OutputManager.createImage(image, mapExportFormat, jpgQuality, ExpiryPeriod.ONE_HOUR, imageFilename));
    }

    private static void applyOverlays(RasterImage image, ExtendedServiceLayerList visibleLayers, MapFrame mapFrame, Project project) {
        // north arrow in the lower left corner
        ImageResource northArrowImage = DisplayManager.getCopyrightLayer().render(visibleLayers, mapFrame.getCenter2(), mapFrame.getResolution());
        if (northArrowImage != null) {
            final RasterImage overlayImage = northArrowImage.getImage();
            if (overlayImage != null) {
                // The overlay's top edge is placed so that its bottom meets the image bottom. For
                // a 600 px high image and a 50 px overlay, it is drawn at (0, 550).
                image.drawImage(overlayImage, 0, image.getDisplayHeight() - overlayImage.getDisplayHeight());
            }
        }

        // add scale bar to export image
        if (project.getScalebarConfig() != null) {
            // Drawing at width minus overlay width and height minus overlay height anchors the
            // scale bar at the lower right corner. An 800x600 image with a 120x40 bar puts it at
            // (680, 560).
            final int x = image.getDisplayWidth();
            final int y = image.getDisplayHeight();
            ImageResource scalebarImage = new ScalebarImage(project.getScalebarConfig(), mapFrame, true).renderScalebar();
            final RasterImage overlayImage = scalebarImage == null ? null : scalebarImage.getImage();
            if (overlayImage != null) {
                image.drawImage(overlayImage, x - overlayImage.getDisplayWidth(), y - overlayImage.getDisplayHeight());
            }
        }
    }

    private static MapServiceRest getMapExportService(MapServiceGroup<?> service) {
        // The print service of the group is cast to MapServiceRest. If it has no service, the
        // export fails right away rather than during rendering.
        MapServiceRest mapExportService = (MapServiceRest) service.getPrintService().getService();
        if (mapExportService == null) {
            throw ThrowableUtil.wrap("can not perform map export due to missing map export service", (Throwable) null);
        }
        return mapExportService;
    }

    /**
     * Returns the composed raster and whether layers were rendered separately. The flag is true in
     * every case except image merge together with tile content. The merged map layers are added to
     * the composer first and the markup raster second. The markup raster is null when renderMarkup
     * has nothing to draw.
     */
    private static Pair<RasterImage, Boolean> renderLayers(ServiceLayerList visibleLayers, DisplayOptions displayOptions, MARKUP_Client markup, MapFrame mapFrame, MapServiceGroup<?> serviceGroup) {
        MapServiceRest mapExportService = getMapExportService(serviceGroup);
        boolean renderImagesSeparately = false;
        List<MapDocument<?>> mapLayersToMerge = new ArrayList<>();
        if (displayOptions.isImageMerge() && displayOptions.containsStackContent(LayerKind.MAP_TILES)) {
            // In merge mode the tile layers are rendered into the image itself, which is why
            // createMapExport then skips the map infos.
            mapLayersToMerge.addAll(visibleLayers.getVisibleLayers());
        } else {
            renderImagesSeparately = true;
        }

        // Dynamic service layers are added in both modes, after any merged tile layers, so they
        // follow them in the merge order.
        if (displayOptions.containsStackContent(LayerKind.MAP_DYNAMIC)) {
            // add service layers model data
            mapLayersToMerge.addAll(visibleLayers.getLayers());
        }
        // render images into composable
        LayerComposer composer = new LayerComposer(mapFrame, renderImagesSeparately);
        // add other layers
        RasterImage mergedRasterMap = MapExportController.composeLayers(mapFrame, renderImagesSeparately, mapLayersToMerge);
        composer.addLayer(mergedRasterMap, Transparency.TRANSPARENT);
        // add markup
        RasterImage markupImage = renderMarkup(displayOptions, markup, mapFrame, serviceGroup, mapExportService);
        composer.addLayer(markupImage, Transparency.TRANSPARENT);
        // render composable
        composer.render();
        return Pair.of(composer.getResult(), renderImagesSeparately);
    }

    /**
     * Adds each supported layer to a MergedImage and returns the merged raster. Each layer works
     * on the result of duplicateDocument, not on the listed document. A layer whose document does
     * not support the frame is skipped.
     */
    private static RasterImage composeLayers(MapFrame mapFrame, boolean renderImagesSeparately, List<MapDocument<?>> mapLayersToMerge) {
        MergedImage mergedImage = new MergedImage(mapFrame, renderImagesSeparately);
        // This flag controls format selection. When layers are rendered separately, every layer's
        // format goes through FormatSelector. When merged, only the first listed layer keeps its
        // own format: with layers A, B and C, A keeps its format while B and C are selected. This
        // holds even if A was skipped as unsupported, because the flag is set after every
        // iteration.
        boolean first = renderImagesSeparately;
        for (MapDocument<?> mapLayerDocument : mapLayersToMerge) {
            MapDocument<?> documentCopy = mapLayerDocument.duplicateDocument();
            if (documentCopy.supportsDataTypes(Collections.singletonList(mapFrame))) {
                EImageFormat imageFormat = documentCopy.getImageFormat();
                if (first) {
                    imageFormat = FormatSelector.selectFormat(imageFormat, ClientProvider.getCurrentClient().getCapabilities());
                }
                mergedImage.addLayer(documentCopy, imageFormat);
            }
            first = true;
        }
        return mergedImage.mergeLayers();
    }

    /**
     * Gathers markers from the centre resolver and both net trace sources, then renders them only
     * when map selection content is in the stack; otherwise it returns null. When there are markup
     * features from the request, all markers go to the remote service together with them. When
     * there are none, the collected markers are drawn locally. When both are empty, the result is
     * null.
     */
    private static RasterImage renderMarkup(DisplayOptions displayOptions, MARKUP_Client markup, MapFrame mapFrame, MapServiceGroup<?> service, MapServiceRest mapExportService) {
        RasterImage markupImage = null;
        List<Marker<?>> centers = new ArrayList<Marker<?>>();
        centers.addAll(CenterResolver.listAll());
        centers.addAll(CenterResolver.getItems());
        centers.addAll(NetTraceSessionAccess.getSessionState().getNetTraceItems());
        centers.addAll(NetTraceSessions.get().getSessions());
        if (displayOptions.containsStackContent(LayerKind.MAP_SELECTION)) {
            DisplayProfile renderer = DisplayProfileFactory.create(MarkupType.MARKUP_REDLINING, null, mapFrame);
            // Converts the client markup into markers using the redlining display profile for this
            // frame; that same profile is then used to build the fragment markup sent to the
            // service.
            List<Marker<?>> sourceFeatures = MarkupFeatures.createFeatures(markup, renderer, OutputFormat.EXTRACT, null, 0);
            if (!sourceFeatures.isEmpty()) {
                // markup features present: render through the map export service
                centers.addAll(sourceFeatures);
                markupImage = renderDynamicMarkup(mapFrame, service, mapExportService, centers, renderer);
            } else if (!centers.isEmpty()) {
                // render the collected overlays locally
                markupImage = renderMarkupList(mapFrame, centers);
            }
        }
        return markupImage;
    }

    private static RasterImage renderMarkupList(MapFrame mapFrame, List<Marker<?>> centers) {
        OverlayExporter overlayExporter = new OverlayExporter(mapFrame, centers);
        RasterImage markupImage = overlayExporter.renderOverlays();
        return markupImage;
    }

    /**
     * Renders markers through the export service's dynamic layer support and returns the
     * downloaded raster, or null. Null is returned when the capability is missing, in which case
     * the user also gets a status message, or when the operation yields no result path. A path
     * that yields bytes which cannot be decoded throws instead.
     */
    private static RasterImage renderDynamicMarkup(MapFrame mapFrame, MapServiceGroup<?> service, MapServiceRest mapExportService, List<Marker<?>> centers, DisplayProfile renderer) {
        RasterImage markupImage = null;
        Type_Map_Fragment_Markup mapFragmentMarkup = MapFragmentMarkupBuilder.build(centers, renderer);
        // confirm operation support by mapService
        if (mapExportService.getCapability(CapabilityType.DYNAMIC_LAYERS) != null) {
            ISpatialReference layoutSR = service.getSpatialReference();
            ISpatialReference mapSR = mapExportService.getSpatialReference();
            // The transformation between the service group's spatial reference and the export
            // service's spatial reference is passed to the operation, so markup in layout
            // coordinates can be placed in the service's system.
            Pair transformations = service.getResolver().resolveTransformation(layoutSR, mapSR);
            MarkupOperation op = new MarkupOperation(mapExportService, mapFragmentMarkup, mapFrame, transformations, EImageFormat.PNG32);
            op.execute();
            if (op.onSuccess() != null) {
                // get image file from service
                String url = mapExportService.getService().getHostUrl() + op.onSuccess();
                AbstractUrlRequest action = new AbstractUrlRequest(url, AUrlResponse.RESPONSE_TYPE.IMG) {

                    @Override
                    public ConnectionConfig getConnectionConfig() {
                        return ConnectionConfig.forConnector(ConnectorType.CONNECTOR_GET, ConnectionMode.INTERNAL_SHORT);
                    }
                };
                ImageResponse response = (ImageResponse) action.execute();
                // The fetched bytes are decoded at the frame's display size and resolution, so the
                // markup raster matches the map raster it is composed with.
                ImageData imageData = new ImageData(mapFrame.getDisplayWidth(), mapFrame.getDisplayHeight(), response.getImageBytes(), mapFrame.getResolution());
                markupImage = imageData.toRasterImage().orElseThrow(() -> ThrowableUtil.create("Failed to load image resource"));
            } else {
                ThrowableUtil.logWarn(Logs.GEOSERVER,
                        "no image was generated based on markup information on map export service (" + mapExportService.getIdentifier() + "): " + TextUtil.format(op.getError4()), null);
            }
        } else {
            ThrowableUtil.logWarn(Logs.GEOSERVER,
                    "skipping markup in map export due to missing " + CapabilityType.DYNAMIC_LAYERS + " capability on map export service (" + mapExportService + ")", null);
            StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.MARKUP_CONTENT_NOT_DISPLAYABLE);
        }
        return markupImage;
    }

    /**
     * Builds one Mapinfo per visible tiled layer that has tiles inside the frame grown by the
     * margin. Each Mapinfo holds the tile size, the pixel offset of its upper-left tile, its
     * transparency, its z-order and one Tileinfo per tile. Nothing is added when there are no
     * visible layers.
     */
    private static void addMapInfos(DisplayOptions displayOptions, MapFrame mapFrame, MAP_EXPORT_Client resultData, ServiceLayerList visibleLayers) {
        if (CollectionUtils.isNotEmpty(visibleLayers.getVisibleLayers())) {
            // The origin is the frame's upper-left corner (min x, max y); every tile offset below
            // is measured from that point.
            ICoordinate<Double> tileOrigin = computeOrigin(mapFrame);
            EnvelopeSyn envelope = computeEnvelope(mapFrame, displayOptions);
            // Z-index starts at the number of visible layers and is lowered only for layers that
            // produce tiles. With three visible layers where the first and third have tiles, they
            // get 3 and 2.
            int zIndex = visibleLayers.getVisibleLayers().size();
            for (MapDocument<?> serviceLayer : visibleLayers.filterLayers(visibleLayers.getVisibleLayers())) {
                // TILE Lod
                Lod lod = findLodInfo(serviceLayer, mapFrame);
                // get all relevant tiles
                List<Tile> tilesIn = lod.getTilesIn(envelope);
                if (CollectionUtils.isNotEmpty(tilesIn)) {
                    // compute
                    Tile upperLeft = tilesIn.get(0);
                    TileSize tileSize = computeTileSize(upperLeft, mapFrame);
                    // create mapdocument request
                    Mapinfo map = new Mapinfo();
                    map.setMap_Id(serviceLayer.getLayerTree().getIdentifier());
                    resultData.getMAPINFOS().add(map);
                    // set tile data
                    map.setTile_Width(tileSize.getWidth());
                    map.setTile_Height(tileSize.getHeight());
                    map.setTiled(true);
                    ICoordinate<Integer> tileIndexUpperLeft = TileMath.toTileIndexAtScale(tileOrigin, upperLeft, mapFrame.getScale());
                    // The frame corner's position inside the upper-left tile is negated to give
                    // the layer's pixel offset, so the client shifts the tile grid left and up by
                    // that amount.
                    map.setXoff_Px(BigInteger.valueOf(-tileIndexUpperLeft.getX()));
                    map.setYoff_Px(BigInteger.valueOf(-tileIndexUpperLeft.getY()));
                    map.setTransparency(serviceLayer.getLegendHolder().getTransparency().getPercentage());
                    map.setZ_Index(BigInteger.valueOf(zIndex--));
                    Tileinfos tileInfos = new Tileinfos();
                    map.setTILEINFOS(tileInfos);
                    for (Tile tile : tilesIn) {
                        Tileinfo info = createTileInfo(mapFrame, tileOrigin, tileSize, lod, upperLeft.getIndex(), tile);
                        tileInfos.getTILEINFOS().add(info);
                    }
                }
            }
        }
    }

    /**
     * Returns the on-screen tile size. When the LOD scale is not within tolerance of the frame
     * scale, the native size is scaled by lodScale / frameScale: a 256 px tile at LOD scale 2000
     * shown at frame scale 1000 gets factor 2, so it becomes 512 px.
     */
    private static TileSize computeTileSize(Tile upperLeft, MapFrame mapFrame) {
        double oTileWidth = upperLeft.getLod().getLayer().getTileWidth().intValue();
        double oTileHeight = upperLeft.getLod().getLayer().getTileHeight().intValue();
        double lodScale = upperLeft.getLod().getScale();
        if (!DiscreteScales.isWithinTolerance(lodScale, mapFrame.getScale())) {
            double factor = lodScale / mapFrame.getScale();
            oTileWidth *= factor;
            oTileHeight *= factor;
        }
        TileSize tileSize = new TileSize(oTileWidth, oTileHeight);
        return tileSize;
    }

    /**
     * Immutable pixel size of a tile; it is kept as double because scaled sizes may be fractional.
     */
    private static class TileSize {

        private final double width;

        private final double height;

        public TileSize(double width, double height) {
            this.width = width;
            this.height = height;
        }

        protected double getWidth() {
            return width;
        }

        protected double getHeight() {
            return height;
        }
    }

    /**
     * Resolves the tiling level used for a layer. The raw service must be a SpatialService with
     * tile capabilities and an LOD at the frame centre for the descriptor's caching mode. Each
     * missing step throws with its own error code, which aborts the whole export.
     */
    private static Lod<?> findLodInfo(MapDocument<?> serviceLayer, MapFrame mapFrame) {
        final ServiceDescriptor serviceDescriptor = serviceLayer.getLayerTree();
        final MapServiceLayer rawLayer = (MapServiceLayer) GeoServerFacade.INSTANCE.loadRaw(serviceDescriptor);
        if (!(rawLayer instanceof SpatialService)) {
            throw ThrowableUtil.create(String.format("the mapservice does not implement IMapServiceTiled (%s)", serviceDescriptor), null, LOG_ERROR_CODE.TILE_NOT_SUPPORTED);
        }
        TileLayer mapTile = ((SpatialService) rawLayer).getSpatialCapabilities();
        if (mapTile == null) {
            throw ThrowableUtil.create(String.format("no tileCacheInfo could be found in mapservice (%s)", serviceDescriptor), null, LOG_ERROR_CODE.NO_TILE_CACHE);
        }
        Lod<?> lod = mapTile.getLodAt(mapFrame.getCenter2(), serviceDescriptor.isCached());
        if (lod == null) {
            throw ThrowableUtil.create(String.format("no valid lodInfo could be found for scale: %s", mapFrame.getScale()), null, LOG_ERROR_CODE.NO_LOD);
        }
        return lod;
    }

    private static EnvelopeSyn computeEnvelope(MapFrame mapFrame, DisplayOptions displayOptions) {
        // The grown frame is twice the configured margin larger, so tiles partly outside the
        // visible frame are also listed and their visibility is judged per tile later.
        MapFrame grownMapFrame = mapFrame.grow(displayOptions.getMapMargin() * 2);
        EnvelopeSyn extent = grownMapFrame.getEnvelope();
        return extent;
    }

    private static ICoordinate<Double> computeOrigin(MapFrame mapFrame) {
        EnvelopeSyn currentExtent = mapFrame.getEnvelope();
        ICoordinate<Double> renderOrigin = Coordinate.xy(currentExtent.getMin().getX(), currentExtent.getMax().getY());
        return renderOrigin;
    }

    /**
     * Column and row are relative to the upper-left tile; Ca and Ra keep the absolute index. With
     * the upper left at (10, 20) and a tile at (12, 21), c is 2 and r is 1. The subtraction is
     * done in long so it cannot overflow int.
     */
    private static Tileinfo createTileInfo(MapFrame mapFrame, ICoordinate<Double> tileOrigin, TileSize tileSize, Lod<?> lod, ICoordinate<Integer> tileSs, Tile tile) {
        int lodMinX = lod.getMinIndex().getX();
        int lodMinY = lod.getMinIndex().getY();
        int lodMaxX = lod.getMaxIndex().getX();
        int lodMaxY = lod.getMaxIndex().getY();
        Tileinfo tileinfo = new Tileinfo();
        tileinfo.setC(BigInteger.valueOf((long) tile.getIndex().getX() - tileSs.getX()));
        tileinfo.setR(BigInteger.valueOf((long) tile.getIndex().getY() - tileSs.getY()));
        tileinfo.setCa(BigInteger.valueOf(tile.getIndex().getX()));
        tileinfo.setRa(BigInteger.valueOf(tile.getIndex().getY()));
        // Tiles whose index lies outside the LOD's min and max index get a URL built from the
        // current subsession instead of the tile's own URL.
        if (tile.getIndex().getX() < lodMinX || tile.getIndex().getX() > lodMaxX || tile.getIndex().getY() < lodMinY || tile.getIndex().getY() > lodMaxY) {
            // tile index outside the lod's range
            tileinfo.setUrl(UrlBuilder.build(SubsessionManager.getCurrent()));
        } else {
            tileinfo.setUrl(tile.getUrl());
        }
        // set visibility
        ICoordinate<Integer> tileOffset = TileMath.toTileIndexAtScale(tileOrigin, tile, mapFrame.getScale());
        // The offset is that of the frame's upper left corner inside the tile: past the tile size the
        // tile lies left of or above the frame, below minus the display size right of or below it.
        if (tileOffset.getX() > tileSize.getWidth() || tileOffset.getY() > tileSize.getHeight() || tileOffset.getX() < -mapFrame.getDisplayWidth() || tileOffset.getY() < -mapFrame.getDisplayHeight()) {
            tileinfo.setV(false);
        } else {
            tileinfo.setV(true);
        }
        return tileinfo;
    }

    @Override
    public void process(GET_MAP_EXPORT_Client request, RES_Client response) {
        this.exportMap(request, response);
    }
}
