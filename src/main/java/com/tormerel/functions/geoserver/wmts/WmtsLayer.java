/*
 * Binds one layer of a parsed WMTS capabilities document to this connection and picks tile caches
 * for it. initializeService selects the layer named by the service URL's "layer" parameter, or the
 * first layer when none is given. It then decides between KVP and resource-style tile requests
 * from the GetTile metadata and builds the matching URL template. For each linked tile matrix set
 * with a known EPSG code it registers a WmtsCache and a spatial reference. selectCache later
 * chooses among these caches for a requested spatial reference. Rendering goes to an image
 * provider and print export to MapExportUtil; the fields set during initialization stay null until
 * initializeService has run.
 */
package com.tormerel.functions.geoserver.wmts;

import net.opengis.wmts.v_1_0_0.URLTemplateType;
import com.tormerel.comm.beans.wocomm_cs.Cache_Pattern_List;
import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.config.project.Range_Slider_Wmts_Dimension_Id_List;
import com.tormerel.core.connectivity.param.IParameterDescription;
import com.tormerel.core.project.init.InitRequestContext;
import com.tormerel.core.project.lifecycle.reload.ProjectReloadSession;
import com.tormerel.core.project.lifecycle.reload.ProjectResourcesReloadSession;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.TemplateHostSelection;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.net.auth.Authentication;
import com.tormerel.core.util.net.auth.RefererAuthentication;
import com.tormerel.core.util.net.headers.HttpHeaderValue;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.core.util.LayerDescriptor;
import com.tormerel.functions.data.selection.LayerReference;
import com.tormerel.functions.image.ReturnMode;
import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.a.options.Shape2;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.ValidityStatus;
import com.tormerel.functions.geoserver.tile.TileLayer;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.ServiceUrlBuilder;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.SpatialService;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokencontext.TokenContextType;
import com.tormerel.functions.geoserver.export.MapExportUtil;
import com.tormerel.functions.geoserver.export.MapFragmentHolder;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.geoserver.ogc.AbstractOgcServiceConnection;
import com.tormerel.functions.geoserver.ogc.ServiceType;
import com.tormerel.functions.geoserver.ogc.NegotiatedService;
import com.tormerel.functions.geoserver.ogc.TextValue;
import com.tormerel.functions.geoserver.ogc.UrlNormalizer;
import com.tormerel.functions.geoserver.ogc.EpsgSpatialReference;
import com.tormerel.functions.geoserver.ogc.capabilities.OgcParameter;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.functions.geoserver.wms.StyleInfo;
import com.tormerel.functions.geoserver.wms.WmsUrlFormat;
import com.tormerel.functions.geoserver.wmts.tiles.WmtsCache;
import com.tormerel.functions.geoserver.wmts.types.EncodingStyle;
import com.tormerel.functions.impl.fts.session.FtsSubindexRequestContext;
import com.tormerel.functions.impl.output.OutputFormat;
import com.tormerel.functions.impl.output.PrintFrameType;
import com.tormerel.functions.impl.imagery.ImageProvider;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.util.EHttpRequestHeader;
import com.tormerel.weboffice.commons.epsg.EpsgUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;

import javax.xml.bind.JAXBElement;

import net.opengis.wmts.v_1_0_0.Capabilities;
import net.opengis.wmts.v_1_0_0.ContentsType;
import net.opengis.wmts.v_1_0_0.Dimension;
import net.opengis.wmts.v_1_0_0.LayerType;
import net.opengis.wmts.v_1_0_0.StyleType;
import net.opengis.wmts.v_1_0_0.TileMatrixSetLinkType;
import net.opengis.wmts.v_1_0_0.TileMatrixSetType;
import net.opengis.wmts.v_1_0_0.ows.v_1_1_0.AllowedValues;
import net.opengis.wmts.v_1_0_0.ows.v_1_1_0.BoundingBoxType;
import net.opengis.wmts.v_1_0_0.ows.v_1_1_0.Operation;
import net.opengis.wmts.v_1_0_0.ows.v_1_1_0.OperationsMetadata;
import net.opengis.wmts.v_1_0_0.ows.v_1_1_0.RequestMethodType;
import net.opengis.wmts.v_1_0_0.ows.v_1_1_0.ValueType;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.commons.lang3.tuple.Pair;

/**
 * Represents OGC WMTS Layer inside a WMTS service
 * 
 */
public abstract class WmtsLayer extends AbstractOgcServiceConnection<Capabilities, ServiceVariants.ServiceVariantBase.BaseVariantC>
        implements SpatialService<ServiceVariants.ServiceVariantBase.BaseVariantC>, WmtsSource<TileLayer> {

    /**
     * GetTile template for KVP mode. initializeService fills {ServiceUrl}, {Layer}, {Style} and
     * {Format}. {TileMatrixSet}, {TileMatrix}, {TileRow} and {TileCol} are left in the string
     * handed to each WmtsCache through cachePattern.
     */
    private static final String TILE_URL_TEMPLATE = "{ServiceUrl}?service=WMTS&request=GetTile&version=1.0.0&Layer={Layer}&Style={Style}&format={Format}&TileMatrixSet={TileMatrixSet}&TileMatrix={TileMatrix}&TileRow={TileRow}&TileCol={TileCol}";

    /**
     * Static, so all instances share it; its only use here is to strip the query parameters from
     * the service URL before it goes into the KVP template.
     */
    private static ServiceUrlBuilder urlBuilder = new UrlNormalizer();

    /**
     * Holds the first title of the selected layer, not its identifier. It is set by
     * initializeService and used by log messages, toString and createLayerInfo.
     */
    private String layerName;

    /**
     * Read once in the constructor from the service URL's "layer" query parameter. findLayer
     * compares it with layer identifiers ignoring case and falls back to the first layer when it
     * is blank.
     */
    private final String configuredLayer;

    /**
     * Built in initializeService from the chosen image format alone. withLayerTreeView derives map
     * descriptions from it, so that call needs initialization first.
     */
    private WmtsMapDescription defaultMapDescription;

    /**
     * Holds one tile cache per linked tile matrix set that has a known EPSG code, in the order of
     * the layer's TileMatrixSetLink entries. Insertion order is what makes "the first cache" well
     * defined for lengthUnit and for the final fallback in selectCache.
     */
    private Map<TileMatrixSetType, TileLayer> cacheDescriptions;

    /**
     * Copied from the first cache description at the end of initializeService; stays null when no
     * cache was registered.
     */
    private ILengthUnit lengthUnit;

    /**
     * Set to an empty list in KVP mode. In resource mode it is the layer's declared dimensions,
     * whose default values are already baked into the URL template.
     */
    private List<Dimension> dimensions;

    /**
     * Only ever KVP_ORIENTED or RESOURCE_ORIENTED, as returned by detectTileRequestType; it
     * selects the branch of the switch in initializeService.
     */
    private EncodingStyle tileRequestType;

    protected WmtsLayer(final NegotiatedService<ServiceVariants.ServiceVariantBase.BaseVariantC> service) {
        super(service);
        final String serviceUrl = service.getServiceUrl();
        // One service URL addresses one layer; the layer name comes from the URL itself rather
        // than from separate configuration.
        configuredLayer = UrlFactory.INSTANCE.createUrl(serviceUrl).getQueryParameter("layer", false);
        // A LinkedHashMap rather than a HashMap, so iteration follows the order in which tile
        // matrix set links were processed.
        cacheDescriptions = new LinkedHashMap<>();
    }

    /**
     * WMTS type.
     *
     * @return wmts type
     */
    public EncodingStyle getTileRequestType() {
        return tileRequestType;
    }

    /** {@inheritDoc} */
    @Override
    public ValidityStatus.Validity checkValidity(final MapFrame frame) {
        // Every frame is reported valid; the WMTS layer applies no extent or scale check here.
        return ValidityStatus.Validity.VALID;
    }

    /**
     * Gets the wms layer.
     *
     * @return the wms layer
     */
    public WmsUrlFormat getWmsLayer() {
        // Delegates the lookup to the subclass with configuredLayer exactly as read, even when it
        // is blank. No style info yields null.
        final StyleInfo wmsStyleInfo = findWmsLayer(configuredLayer);
        if (wmsStyleInfo == null) {
            return null;
        }

        final List<WmsUrlFormat> formats = wmsStyleInfo.getFormats();
        // The first non-null format of the style wins; a style whose format list holds only nulls
        // also yields null.
        for (final WmsUrlFormat format : formats) {
            if (format != null) {
                return format;
            }
        }

        return null;
    }

    /**
     * The URL format of the layer's first style (its legend), as {@link #getWmsLayer()}.
     */
    public WmsUrlFormat getUrlFormat() {
        return getWmsLayer();
    }

    /**
     * The URL format of the layer's legend, as {@link #getWmsLayer()}.
     */
    public WmsUrlFormat getLegendFormat() {
        return getWmsLayer();
    }

    /**
     * Subclass hook resolving style info for a layer id. A null return makes getWmsLayer,
     * getUrlFormat and getLegendFormat all return null.
     */
    protected abstract StyleInfo findWmsLayer(final String id);

    /** {@inheritDoc} */
    @Override
    protected void initializeService(final TimedAction timedAction) {
        // Every step logs to timedAction, so a failed parse leaves a trace of how far it got. The
        // capabilities come from the base connection's getElement.
        final Capabilities capabilities = this.getElement();
        final OperationsMetadata operationsMetadata = capabilities.getOperationsMetadata();
        final ContentsType contents = capabilities.getContents();

        // failNoLayers always throws, so the code below never sees an empty layer list, and
        // findLayer's get(0) fallback is safe to reach.
        if (CollectionUtils.isEmpty(contents.getLayer())) {
            failNoLayers(timedAction);
        }

        // If a configured layer is absent, findLayer logs a warning and returns empty. The
        // supplier then logs once more and its exception, coded LAYER_NOT_FOUND, is thrown.
        final LayerType selectedLayer = findLayer(contents, timedAction)
                .orElseThrow(layerNotFoundError(timedAction));

        // name
        this.layerName = selectedLayer.getTitle().get(0).getValue();
        timedAction.addIndentedMessage(String.format("CAPABILITY PARSE :: layer - name: %s", layerName));

        // Only the first declared style of the layer is used; an empty style list makes get(0)
        // throw. The style identifier goes into both kinds of URL template.
        final StyleType style = selectedLayer.getStyle().get(0);
        final String styleIdentifier = style.getIdentifier().getValue();
        timedAction.addIndentedMessage(
                String.format("CAPABILITY PARSE :: layer style: %s",
                        StringUtils.isNotBlank(styleIdentifier) ? styleIdentifier : "n/a"));

        // tile request type
        tileRequestType = detectTileRequestType(operationsMetadata, timedAction);
        timedAction.addIndentedMessage(
                String.format("CAPABILITY PARSE :: wmts service mode selected: %s", tileRequestType));

        // cache url
        final EImageFormat imageFormat = selectImageFormat(selectedLayer.getFormat());
        timedAction.addIndentedMessage(String.format("CAPABILITY PARSE :: tile image format: %s", imageFormat));

        // Each switch branch assigns all three values exactly once. cachePattern pairs the pattern
        // kind (WMTS___KVP or WMTS) with the finished template and is passed, together with
        // subdomains, to every WmtsCache built below.
        final List<String> subdomains;
        final String url;
        final Pair<Cache_Pattern_List, String> cachePattern;
        // dimensions
        switch (tileRequestType) {
        // KVP mode uses no dimensions and no subdomains. For example, layer id roads and style
        // default give "...&Layer=roads&Style=default&format=<MIME
        // type>&TileMatrixSet={TileMatrixSet}&TileMatrix={TileMatrix}...", with the last four
        // placeholders still open.
        case KVP_ORIENTED:
            dimensions = Collections.emptyList();
            final String urlTemplate = TILE_URL_TEMPLATE.replace("{ServiceUrl}",
                    urlBuilder.normalizeStrippingParams(getMapServiceConn().getServiceUrl()))
                    .replace("{Layer}", selectedLayer.getIdentifier().getValue())
                    .replace("{Style}", styleIdentifier).replace("{Format}", imageFormat.getMimetype());

            subdomains = Collections.emptyList();
            url = urlTemplate;
            cachePattern = Pair.of(Cache_Pattern_List.WMTS___KVP, url);
            break;
        case RESOURCE_ORIENTED:
            // Resource mode: the layer's ResourceURL entries are put into a set to drop
            // duplicates. TemplateHostSelection then chooses one template and the subdomains that
            // go with it.
            final Set<URLTemplateType> availableUrls = new HashSet<>(selectedLayer.getResourceURL());
            final TemplateHostSelection selection = TemplateHostSelection.fromTemplates(availableUrls, timedAction);
            subdomains = selection.getSubdomains();

            String finalUrl = selection.getTemplate();
            finalUrl = finalUrl.replace("{Style}", styleIdentifier);

            // Each declared dimension is resolved to its default up front. If a dimension's
            // identifier maps to key K, every "{K}" in the template becomes that dimension's
            // default value, so the cache sees fixed values rather than dimension placeholders.
            this.dimensions = selectedLayer.getDimension();
            for (final Dimension dimension : dimensions) {
                final String key = Range_Slider_Wmts_Dimension_Id_List
                        .fromValue(dimension.getIdentifier().getValue()).value();
                final String pattern = "{" + key + "}";
                finalUrl = finalUrl.replace(pattern, dimension.getDefault());
            }

            url = finalUrl;
            cachePattern = Pair.of(Cache_Pattern_List.WMTS, url);
            break;
        default:
            // This branch cannot be reached with the two values detectTileRequestType returns; it
            // only guards the definite assignment of the three locals.
            throw new AssertionError("tileRequestType");
        }
        timedAction.addIndentedMessage(String.format("CAPABILITY PARSE :: layer URL template: %s", url));

        // spatial reference
        final List<TileMatrixSetType> tileMatrixSets = contents.getTileMatrixSet();
        // With no links, no cache or spatial reference is added, so hasTileCache stays false and
        // lengthUnit stays null.
        if (CollectionUtils.isEmpty(selectedLayer.getTileMatrixSetLink())) {
            timedAction.addIndentedMessage("CAPABILITY PARSE :: WARN :: not tile matrix set links found");
        } else {
            final List<TileMatrixSetLinkType> tileMatrixSetLinks = selectedLayer.getTileMatrixSetLink();
            for (final TileMatrixSetLinkType linkType : tileMatrixSetLinks) {
                // Each link is matched to a tile matrix set of the whole service by identifier,
                // ignoring case; a link without a match is skipped without logging.
                final TileMatrixSetType tileMatrixSet = findTileMatrixSet(linkType.getTileMatrixSet(),
                        tileMatrixSets);
                if (tileMatrixSet == null) {
                    continue;
                }

                // fix TMS Bounds
                if (tileMatrixSet.getBoundingBox() == null
                        && selectedLayer.getBoundingBox() != null) {
                    // A tile matrix set lacking its own bounding box is given the layer's. This
                    // changes the object inside the parsed capabilities, so later readers of that
                    // set see the borrowed box too.
                    final BoundingBoxType boundingBox = selectedLayer.getBoundingBox();
                    timedAction.addIndentedMessage(
                            String.format("CAPABILITY PARSE :: layer bounding box CRS: %s", boundingBox.getCrs()));
                    tileMatrixSet.setBoundingBox(boundingBox);
                }

                final int epsgCode = SpatialReferenceRegistry.parseEpsgCode(tileMatrixSet.getSupportedCRS());
                timedAction.addIndentedMessage(String.format("CAPABILITY PARSE :: layer EPSG code: %s", epsgCode));
                // A single link with an unknown EPSG code aborts initialization with
                // SRS_NOT_SUPPORTED, even if earlier links were usable. Caches and spatial
                // references added before that point are not removed.
                if (!EpsgUtil.isUnknown(epsgCode)) {
                    // The key is the very TileMatrixSetType object found in the service list. A
                    // second link to the same set therefore replaces the earlier cache entry
                    // instead of adding one.
                    cacheDescriptions.put(tileMatrixSet, new WmtsCache(this, tileMatrixSet, cachePattern,
                            subdomains, selectedLayer.getDimension()));
                    addSpatialReference(new EpsgSpatialReference(tileMatrixSet.getSupportedCRS()));
                    timedAction.addIndentedMessage(String.format("CAPABILITY PARSE :: SR added: %s", epsgCode));
                } else {
                    failUnsupportedEpsg(epsgCode, timedAction);
                }
            }

        }

        // default map description
        timedAction.addIndentedMessage("CAPABILITY PARSE :: create default map description...");
        // The default description depends only on the image format picked above, not on the
        // caches.
        this.defaultMapDescription = new WmtsMapDescription(imageFormat);
        if (hasTileCache()) {
            // The length unit comes from the first cache in link order, which is also the cache
            // selectCache falls back to last.
            final TileLayer layer = cacheDescriptions.values().iterator().next();
            lengthUnit = layer.getLengthUnit();
            timedAction.addIndentedMessage(
                    String.format("CAPABILITY PARSE :: length unit from the first cache description selected: %s",
                            lengthUnit));
        }
    }

    /**
     * Logs the message and then always throws, carrying the client error code SRS_NOT_SUPPORTED;
     * it never returns normally.
     */
    private static void failUnsupportedEpsg(final int epsgCode, final TimedAction timedAction) {
        final String msg = String.format("CAPABILITY PARSE :: FAILED :: EPSG code not supported: %s", epsgCode);
        timedAction.addIndentedMessage(msg);
        throw ThrowableUtil.wrapWithCode(msg, null, CLIENT_ERROR_CODE.SRS_NOT_SUPPORTED);
    }

    /**
     * Always throws after logging; unlike the EPSG failure, the exception carries no error code.
     */
    private static void failNoLayers(final TimedAction timedAction) {
        final String msg = "CAPABILITY PARSE :: FAILED :: no layers found";
        timedAction.addIndentedMessage(msg);
        throw ThrowableUtil.wrap(msg, (Throwable) null);
    }

    /**
     * Builds the exception lazily, so the failure message is logged only when orElseThrow actually
     * needs it.
     */
    private Supplier<? extends UncheckedException> layerNotFoundError(final TimedAction timedAction) {
        return () -> {
            final String msg = String.format("CAPABILITY PARSE :: FAILED :: configured layer %s not found",
                    configuredLayer);
            timedAction.addIndentedMessage(msg);
            return ThrowableUtil.wrapWithCode(msg, null, LOG_ERROR_CODE.LAYER_NOT_FOUND);
        };
    }

    /** {@inheritDoc} */
    @Override
    public ISpatialReference getSpatialReference() {
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public LayerDescriptor renderImage(final CenteredPolygon boundingPoly,
            final MapDocument<ServiceVariants.ServiceVariantBase.BaseVariantC> mapDescription, final ReturnMode returnMode,
            final EImageFormat imageFormat) {
        // Rendering depends on the layer tree of the given map description. Its buildRest must
        // supply an ImageProvider, and that provider must report an image as available. Either
        // missing condition raises an exception naming the service's display name; otherwise
        // exportImage's result is returned unchanged.
        final MapService setup = mapDescription.getLayerTree();
        final Optional<ImageProvider> restSoeLayer = setup.buildRest();
        final ImageProvider imageProvider = restSoeLayer.orElseThrow(() -> ThrowableUtil.wrap(String.format(
                "the WMTS map service (%s) did not provide a raster factory.",
                setup.getServiceConfig().getDisplayName()), (Throwable) null));
        if (imageProvider.isImageAvailable()) {
            return imageProvider.exportImage(boundingPoly, returnMode, imageFormat);
        } else {
            final String errMsg2 = String.format(
                    "the WMTS map service configuration (%s) did provide a raster factory, but that raster factory is not capable of exporting reprojected map images, this can happend due to a missing rest-reprojection service config or due to an invalid rest-reprojection service. Please ensure that the WMTS map service configuration is pointing to a running, SOE-enabled, rest-mapservice",
                    setup.getServiceConfig().getDisplayName());
            throw ThrowableUtil.wrap(errMsg2, (Throwable) null);
        }
    }

    /** {@inheritDoc} */
    @Override
    public List<MapFragmentHolder<?>> createLayerItems(final OutputFormat documentType,
            final PrintFrameType printFrameType, final List<Shape2> shapes,
            final MapDocument<ServiceVariants.ServiceVariantBase.BaseVariantC> mapDescription,
            final List<LayerReference> layerReferences, final TimedAction parentEntry) {

        // Only raster fragments from MapExportUtil.exportRasters are produced. They are copied
        // into a new ArrayList, so callers get a list they may add to.
        final List<MapFragmentHolder<?>> exportResult = new ArrayList<>();

        final List<? extends MapFragmentHolder<?>> exportRasters = MapExportUtil.exportRasters(shapes, mapDescription,
                printFrameType, parentEntry);
        exportResult.addAll(exportRasters);
        return exportResult;
    }

    /** {@inheritDoc} */
    @Override
    public MapDocument<ServiceVariants.ServiceVariantBase.BaseVariantC> withLayerTreeView(
            final MapService<ServiceVariants.ServiceVariantBase.BaseVariantC> rangeSliderResourceUrlTemplate) {
        // Reads defaultMapDescription, which initializeService sets, so this call must come after
        // initialization.
        return defaultMapDescription.withConfig(rangeSliderResourceUrlTemplate);
    }

    /**
     * Gets the length unit.
     *
     * @return the length unit
     */
    @Override
    public ILengthUnit getLengthUnit() {
        return lengthUnit;
    }

    /** {@inheritDoc} */
    @Override
    public ServiceType getProtocol() {
        return ServiceType.WMTS;
    }

    /** {@inheritDoc} */
    @Override
    public boolean hasTileCache() {
        // True once at least one tile matrix set with a known EPSG code has been registered.
        return MapUtils.isNotEmpty(cacheDescriptions);
    }

    /**
     * The spatial reference with the given EPSG code among those the layer offers (its tile matrix
     * sets); null when it offers none with that code.
     */
    public ISpatialReference supportsSpatialReference(final int epsgCode) {
        // Linear search returning the first offered reference whose EPSG code equals epsgCode. A
        // null collection and null entries are skipped rather than failing.
        final Collection<? extends ISpatialReference> spatialReferences = getSpatialReferences();
        if (spatialReferences != null) {
            for (final ISpatialReference reference : spatialReferences) {
                if (reference != null && reference.getEPSGCode() == epsgCode) {
                    return reference;
                }
            }
        }
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public boolean supportsSpatialReference(final ISpatialReference otherSrs) {
        // Matching uses SpatialReferenceRegistry.isCompatible rather than equal EPSG codes. The
        // first offered reference that is compatible answers true.
        final Collection<? extends ISpatialReference> spatialReferences = getSpatialReferences();
        for (final ISpatialReference ownSrs : spatialReferences) {
            if (SpatialReferenceRegistry.isCompatible(ownSrs, otherSrs)) {
                return true;
            }
        }
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public TileLayer getSpatialCapabilities() {
        // Uses the spatial reference of the current session's MapServiceGroup. Only the tile layer
        // of the chosen pair is returned; the tile matrix set id is dropped.
        final ISpatialReference currentSr = MapServiceGroup.fromCurrentSession().getSpatialReference();
        final Pair<TileLayer, String> cache = this.selectCache(currentSr);
        return cache.getKey();
    }

    public OgcParameter createParameterDescription() {
        // Always throws the exception made by UncheckedException.ni(); getParameterDescription
        // reaches this too.
        throw UncheckedException.ni();
    }

    /** {@inheritDoc} */
    @Override
    public Optional<EnvelopeSyn> getInitialExtent() {
        // WMTS has no extent
        return Optional.empty();
    }

    /** {@inheritDoc} */
    @Override
    public Optional<EnvelopeSyn> getFullExtent() {
        // WMTS has no extent
        return Optional.empty();
    }

    /**
     * Gets the authentication if applicable.
     *
     * @return the authentication if applicable
     */
    @Override
    public Optional<Authentication> getAuthenticationIfApplicable() {
        // Credentials from the base connection take precedence. Only when it has none is a referer
        // from the connection headers used.
        final Optional<Authentication> credentials = super.getAuthenticationIfApplicable();
        if (credentials.isPresent()) {
            return credentials;
        }

        return getRefererAuthentication();
    }

    /**
     * Gets the dimensions.
     *
     * @return the dimensions
     */
    public List<Dimension> getDimensions() {
        // Null before initializeService runs, and empty in KVP mode.
        return dimensions;
    }

    /**
     * Find cache.
     *
     * @param crsObj the crs obj
     * @return the pair
     */
    public Pair<TileLayer, String> findCache(final ISpatialReference crsObj) {
        // Public entry to selectCache; like it, this returns null when no cache was registered.
        return selectCache(crsObj);
    }

    private Optional<Authentication> getRefererAuthentication() {
        // The referer is read from the map service connection's header set under
        // EHttpRequestHeader.REFERER_L. A missing header means no referer authentication.
        final HttpHeaderValue refererHeader = getMapServiceConn().getConnection().getHeaders()
                .getHeader(EHttpRequestHeader.REFERER_L);
        if (refererHeader == null) {
            return Optional.empty();
        }
        // Only a non-blank referer that differs from every listed base URL becomes a
        // RefererAuthentication.
        if (isForeignReferer(refererHeader.getValue())) {
            return Optional.of(new RefererAuthentication(refererHeader.getValue()));
        }
        // no referer present or self-referer
        return Optional.empty();
    }

    private static boolean isForeignReferer(final String referer) {
        if (StringUtils.isBlank(referer)) {
            return false;
        }
        // True only when the referer equals, ignoring case, none of the six values listed: three
        // static base URLs, InitRequestContext.baseUrl and the two TokenContextType referers. For
        // example, a referer equal to ProjectReloadSession.BASE_URL yields false, while any other
        // non-blank value yields true.
        return true & !StringUtils.equalsIgnoreCase(InitRequestContext.baseUrl, referer)
                & !StringUtils.equalsIgnoreCase(ProjectReloadSession.BASE_URL, referer)
                & !StringUtils.equalsIgnoreCase(ProjectResourcesReloadSession.BASE_URL, referer)
                & !StringUtils.equalsIgnoreCase(FtsSubindexRequestContext.BASE_URL, referer)
                & !StringUtils.equalsIgnoreCase(TokenContextType.initReferer.get(), referer)
                & !StringUtils.equalsIgnoreCase(TokenContextType.restfulApiReferer.get(), referer);
    }

    /**
     * Wraps layerName, the title of the selected layer, so it is meaningful only after
     * initialization.
     */
    protected TextValue createLayerInfo() {
        return new TextValue(layerName);
    }

    /**
     * The value compared here is the link's tile matrix set identifier, despite the parameter
     * name. Sets without an identifier are skipped, and the first set whose identifier matches
     * ignoring case is returned; null means no match.
     */
    private static TileMatrixSetType findTileMatrixSet(final String layerName,
            final List<TileMatrixSetType> tileMatrixSets) {
        for (final TileMatrixSetType tileMatrixSet : tileMatrixSets) {
            if (tileMatrixSet.getIdentifier() != null
                    && tileMatrixSet.getIdentifier().getValue().equalsIgnoreCase(layerName)) {
                return tileMatrixSet;
            }
        }
        return null;
    }

    private Optional<LayerType> findLayer(final ContentsType contents, final TimedAction timedAction) {
        // With a configured layer, the first layer whose identifier equals it ignoring case is
        // chosen. A blank configuration takes the first layer, which initializeService has already
        // ensured exists.
        if (StringUtils.isNotBlank(configuredLayer)) {
            timedAction
                    .addIndentedMessage(String.format("CAPABILITY PARSE :: configured layer: %s", configuredLayer));
            for (final LayerType layer : contents.getLayer()) {
                if (layer.getIdentifier().getValue().equalsIgnoreCase(configuredLayer)) {
                    timedAction.addIndentedMessage(
                            String.format("CAPABILITY PARSE :: configured layer found: %s",
                                    layer.getIdentifier().getValue()));
                    return Optional.of(layer);
                }
            }
            final String message = String.format("CAPABILITY PARSE :: WARN :: configured layer %s not found",
                    configuredLayer);
            timedAction.addIndentedMessage(message);
            // A configured but missing layer is reported on the CONFIG log as well as in the timed
            // action, before the caller turns the empty result into an exception.
            ThrowableUtil.logWarn(Logs.CONFIG, message, null);
            return Optional.empty();
        } else {
            return Optional.of(contents.getLayer().get(0));
        }
    }

    /**
     * Formats are tried in capability order, and the first one EImageFormat.fromMimetype
     * recognizes wins. A null or empty list, or a list with no recognized format, logs a warning
     * on the GEOSERVER log and yields JPEG.
     */
    private static EImageFormat selectImageFormat(final List<String> formats) {
        if (CollectionUtils.isNotEmpty(formats)) {
            for (final String format : formats) {
                final EImageFormat fromMimetype = EImageFormat.fromMimetype(format);
                if (fromMimetype != null) {
                    return fromMimetype;
                }
            }
        }
        final String msg = String.format(
                "non of the image formats received from WMTS service capabilities are " + "supported: %s, using "
                        + "JPEG as default",
                formats);
        ThrowableUtil.logWarn(Logs.GEOSERVER, msg, null);
        return EImageFormat.JPEG;
    }

    private EncodingStyle detectTileRequestType(final OperationsMetadata operationsMetadata,
            final TimedAction timedAction) {
        // Collects distinct encoding styles, at most the two values of EncodingStyle. Null parse
        // results are kept out by addIgnoreNull.
        final Collection<EncodingStyle> requestTypes = new HashSet<>(2);
        // Only the first operation named GetTile, ignoring case, is read, and only the HTTP
        // element of its first DCP. Every GET or POST entry there then contributes one parsed
        // style.
        final Optional<Operation> getTileOperation = operationsMetadata != null
                ? operationsMetadata.getOperation().stream()
                        .filter(operation -> StringUtils.equalsIgnoreCase(operation.getName(), "GetTile"))
                        .findFirst()
                : Optional.empty();
        if (getTileOperation.isPresent()) {
            final Optional<List<JAXBElement<RequestMethodType>>> operationRequests = getTileOperation.get()
                    .getDCP().stream().map(d -> d.getHTTP()).findFirst().map(h -> h.getGetOrPost());
            if (operationRequests.isPresent()) {
                operationRequests.get()
                        .forEach(o -> CollectionUtils.addIgnoreNull(requestTypes, parseRequestType(o)));

                requestTypes.forEach(t -> timedAction
                        .addIndentedMessage(String.format("CAPABILITY PARSE :: tile request type found in metadata: %s", t)));
            }
        }
        // Chooses KVP only when KVP is the sole style found. No metadata, no GetTile, no parseable
        // entry, or a mix of both styles all give RESOURCE_ORIENTED. For example, two entries
        // without constraints both parse as KVP, so the set is {KVP} and KVP is chosen; if one
        // entry parses as RESOURCE_ORIENTED instead, the set has size 2 and resource mode wins.
        return requestTypes.size() == 1 && requestTypes.contains(EncodingStyle.KVP_ORIENTED)
                ? EncodingStyle.KVP_ORIENTED
                : EncodingStyle.RESOURCE_ORIENTED;
    }

    private EncodingStyle parseRequestType(final JAXBElement<RequestMethodType> operation) {
        // Only the first constraint of the request method is inspected. No constraint, or a
        // constraint whose AllowedValues is null (map then yields empty), counts as KVP. Otherwise
        // the first ValueType among the allowed values, or null when there is none, goes to
        // EncodingStyle.fromValueType, and an empty result becomes null.
        final Optional<AllowedValues> allowedValues = operation.getValue().getConstraint().stream().findFirst()
                .map(c -> c.getAllowedValues());
        return allowedValues.isPresent()
                ? EncodingStyle.fromValueType(allowedValues.get().getValueOrRange().stream()
                        .filter(e -> e instanceof ValueType).map(e -> (ValueType) e).findFirst().orElseGet(() -> null))
                        .orElseGet(() -> null)
                : EncodingStyle.KVP_ORIENTED;
    }

    private Pair<TileLayer, String> selectCache(final ISpatialReference crsObj) {
        // Null when no cache was registered; every other path below returns a non-null pair of
        // tile layer and tile matrix set id.
        if (MapUtils.isEmpty(cacheDescriptions)) {
            return null;
        }

        // The connection is cast to WmtsRest to read the optionally configured tile matrix set id.
        // That id is trimmed and compared with StringUtils.equals, so here the match is
        // case-sensitive, unlike link matching.
        final WmtsRest connection = (WmtsRest) getMapServiceConn().getConnection();

        final Optional<String> configuredTileMatrixSetId = connection.getTileMatrixSet();
        // The preference steps below run only when one of the layer's own spatial references is
        // compatible with crsObj. Otherwise selection drops straight to the configured-id and
        // first-cache fallbacks.
        if (supportsSpatialReference(crsObj)) {
            Optional<Pair<TileLayer, String>> bestCompatibleCache = Optional.empty();
            if (configuredTileMatrixSetId.isPresent()) {
                // desired case: a configured tile-matrix-set is present
                boolean idFound = false;
                final Set<Entry<TileMatrixSetType, TileLayer>> entrySet = cacheDescriptions.entrySet();
                for (final Entry<TileMatrixSetType, TileLayer> entry : entrySet) {
                    final ISpatialReference entrySrs = SpatialReferenceRegistry
                            .getOrCreate(SpatialReferenceRegistry.parseEpsgCode(entry.getKey().getSupportedCRS()));
                    final String tileMatrixSetId = entry.getKey().getIdentifier().getValue();

                    // A configured id paired with a compatible set returns at once. A configured
                    // id whose set is incompatible falls back to the first compatible cache. For
                    // example, with sets A (EPSG 3857) and B (EPSG 4326), configured id "B" and a
                    // 3857 request the registry deems compatible only with A, the result is A's
                    // layer with id "A".
                    if (StringUtils.equals(configuredTileMatrixSetId.get().trim(), tileMatrixSetId)) {
                        idFound = true;
                        if (SpatialReferenceRegistry.isCompatible(crsObj, entrySrs)) {
                            // perfect match: configured id with a compatible SRS
                            return Pair.of(entry.getValue(), tileMatrixSetId);
                        } else {
                            // the configured Id is not supported for this envelope given its SRS,
                            // so take the first compatible cache instead
                            bestCompatibleCache = findCompatibleCache(crsObj);
                            if (bestCompatibleCache.isPresent()) {
                                Logs.GEOSERVER.debug(String.format(
                                        "FAILED :: service '%s' :: configured Tile Matrix Set ID '%s' for layer '%s' is not compatible with EPSG '%s' :: using Tile Matrix Set '%s' as fallback.",
                                        getIdentifier(), configuredTileMatrixSetId.get().trim(), layerName,
                                        crsObj.getEPSGCode(), bestCompatibleCache.get().getValue()));
                                return bestCompatibleCache.get();
                            }
                        }
                    }
                }

                // Runs only when the configured id matched no cache. If a compatible cache also
                // does not exist, control falls through to the fallbacks below.
                if (!idFound) {
                    bestCompatibleCache = findCompatibleCache(crsObj);
                    if (bestCompatibleCache.isPresent()) {
                        Logs.GEOSERVER.debug(String.format(
                                "FAILED :: service '%s' :: configured Tile Matrix Set ID '%s' for layer '%s' not found :: using Tile Matrix Set '%s' as fallback.",
                                getIdentifier(), configuredTileMatrixSetId.get().trim(), layerName,
                                bestCompatibleCache.get().getValue()));
                        return bestCompatibleCache.get();
                    }
                }

            } else {
                // secondary case: a supported SRS but no configured Tile Matrix Set Id
                bestCompatibleCache = findCompatibleCache(crsObj);
                // No configured id: the first compatible cache in link order is taken directly.
                if (bestCompatibleCache.isPresent()) {
                    return bestCompatibleCache.get();
                }
            }
        }

        // no compatible cache found - return the configured cache even if the SRS does not match
        if (configuredTileMatrixSetId.isPresent()) {
            // Reached when no compatible cache was chosen. The configured set is then returned
            // even though its spatial reference does not match the request, carrying the trimmed
            // configured id.
            for (final Entry<TileMatrixSetType, TileLayer> entry : cacheDescriptions.entrySet()) {
                final String tileMatrixSetId = entry.getKey().getIdentifier().getValue();
                final String configuredTileMatrixSetIdTrimmed = configuredTileMatrixSetId.get().trim();
                if (StringUtils.equals(configuredTileMatrixSetIdTrimmed, tileMatrixSetId)) {
                    Logs.GEOSERVER.debug(String.format(
                            "service '%s' :: no compatible cache info found for layer '%s' and EPSG '%s' :: using configured Tile Matrix Set '%s'.",
                            getIdentifier(), layerName, crsObj.getEPSGCode(),
                            configuredTileMatrixSetIdTrimmed));
                    return Pair.of(entry.getValue(), configuredTileMatrixSetIdTrimmed);
                }
            }
        }

        // the configured TMS cannot be found anywhere -> use the very first TMS available
        final Entry<TileMatrixSetType, TileLayer> fallback = cacheDescriptions.entrySet().iterator().next();
        // Last resort: the first cache in link order, whatever its spatial reference. This step is
        // always reachable because the map was checked non-empty at the top.
        final String fallbackId = fallback.getKey().getIdentifier().getValue();
        Logs.GEOSERVER.debug(String.format(
                "service '%s' :: no compatible cache info found for layer '%s' and EPSG '%s' :: using Tile Matrix Set '%s' as fallback.",
                getIdentifier(), layerName, crsObj.getEPSGCode(), fallbackId));
        return Pair.of(fallback.getValue(), fallbackId);
    }

    private Optional<Pair<TileLayer, String>> findCompatibleCache(final ISpatialReference crsObj) {
        // Scans caches in link order and returns the first whose tile matrix set CRS the registry
        // deems compatible with crsObj, paired with that set's identifier. It is empty when none
        // matches.
        Pair<TileLayer, String> bestCompatibleCache = null;
        for (final Entry<TileMatrixSetType, TileLayer> entry : cacheDescriptions.entrySet()) {
            final String tileMatrixSetId = entry.getKey().getIdentifier().getValue();
            final ISpatialReference entrySrs = SpatialReferenceRegistry
                    .getOrCreate(SpatialReferenceRegistry.parseEpsgCode(entry.getKey().getSupportedCRS()));
            if (SpatialReferenceRegistry.isCompatible(crsObj, entrySrs)) {
                bestCompatibleCache = Pair.of(entry.getValue(), tileMatrixSetId);
                return Optional.of(bestCompatibleCache);
            }
        }
        return Optional.empty();
    }

    @Override
    public String toString() {
        // Multi-line output that includes the superclass's toString; the cache map is printed
        // under the key availableCacheDescriptions.
        final ToStringBuilder toStringBuilder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
                .appendSuper(super.toString());

        toStringBuilder.append("layername", layerName);
        toStringBuilder.append("configuredLayer", configuredLayer);
        toStringBuilder.append("lengthUnit", lengthUnit);
        toStringBuilder.append("defaultMapDescription", defaultMapDescription);
        toStringBuilder.append("availableCacheDescriptions", cacheDescriptions);

        return toStringBuilder.toString();
    }

    /** {@inheritDoc} */
    @Override
    public IParameterDescription getParameterDescription() {
        // Always ends in the exception thrown by createParameterDescription.
        return createParameterDescription();
    }

    /**
     * The title of the WMTS layer the service shows, as the text of {@link #createLayerInfo()}.
     */
    public String buildRest() {
        return createLayerInfo().getText();
    }

    /**
     * The negotiated service (with the configured layer) this connection belongs to, as {@link #getMapServiceConn()}.
     */
    public NegotiatedService<ServiceVariants.ServiceVariantBase.BaseVariantC> getLayerContext() {
        return getMapServiceConn();
    }

    /**
     * The negotiated service this layer connection belongs to, as {@link #getMapServiceConn()}.
     */
    public NegotiatedService<ServiceVariants.ServiceVariantBase.BaseVariantC> getServiceRef() {
        return getMapServiceConn();
    }

    /**
     * The capabilities document the layer was read from, as {@link #getElement()}.
     */
    protected Capabilities getCapabilities() {
        return getElement();
    }
}
