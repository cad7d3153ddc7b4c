package com.tormerel.functions.geoserver.wms;

import com.google.inject.Key;
import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.application.DefaultApplicationConfiguration;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.config.appli.IMAGE_BLENDING;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.security.credentials.PasswordMasker;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.ImageData;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.LayerDescriptor;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.date.ExpiryPeriod;
import com.tormerel.core.util.annotation.ConfigBinding;
import com.tormerel.core.util.logging.ELogLevel;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.util.net.response.HttpResponseCode;
import com.tormerel.core.util.net.response.ImageResponse;
import com.tormerel.core.util.net.response.dom.DomResponse;
import com.tormerel.core.util.output.OutputManager;
import com.tormerel.core.util.parsers.XmlSecurity;
import com.tormerel.core.util.xml.XmlNamespace;
import com.tormerel.functions.controller.maptip.QueryDescription;
import com.tormerel.functions.data.layermapping.LayerMapping;
import com.tormerel.functions.data.selection.LayerReference;
import com.tormerel.functions.geoserver.LayerLookupService;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.ValidityStatus;
import com.tormerel.functions.geoserver.export.MapExportUtil;
import com.tormerel.functions.geoserver.export.MapFragmentHolder;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantBase.BaseVariantB;
import com.tormerel.functions.geoserver.ogc.AbstractOgcService;
import com.tormerel.functions.geoserver.ogc.AbstractOgcServiceConnection;
import com.tormerel.functions.geoserver.ogc.EpsgSpatialReference;
import com.tormerel.functions.geoserver.ogc.NegotiatedService;
import com.tormerel.functions.geoserver.ogc.ServiceType;
import com.tormerel.functions.geoserver.ogc.TextValue;
import com.tormerel.functions.geoserver.ogc.capabilities.CapabilitiesResponse;
import com.tormerel.functions.geoserver.ogc.capabilities.OgcParameter;
import com.tormerel.functions.geoserver.wms.config.WMSConfigElement;
import com.tormerel.functions.geoserver.wms.request.GetFeatureInfoRequest;
import com.tormerel.functions.geoserver.wms.request.GetFeatureInfoRequest.InfoFormat;
import com.tormerel.functions.geoserver.wms.request.GetMapRequest;
import com.tormerel.functions.impl.AuthenticationDescriptor;
import com.tormerel.functions.impl.layer.WmsQueryDesc;
import com.tormerel.functions.impl.layer.WmsResultSet;
import com.tormerel.functions.impl.maptip.LayerMap;
import com.tormerel.functions.impl.maptip.MaptipQuery;
import com.tormerel.functions.impl.output.OutputFormat;
import com.tormerel.functions.impl.output.PrintFrameType;
import com.tormerel.functions.impl.querying.FeatureQuery;
import com.tormerel.functions.impl.querying.spatial.ContextQuery;
import com.tormerel.functions.impl.querying.param.IFeatureQueryParam;
import com.tormerel.functions.impl.querying.user.layer.WmsLayerQuery;
import com.tormerel.functions.image.ImageEncoder;
import com.tormerel.functions.image.RasterImage;
import com.tormerel.functions.image.ReturnMode;
import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.a.options.Shape2;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.ECoordRefSystem;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.unit.ILengthUnit;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.commons.lang3.tuple.Pair;
import org.apache.log4j.Level;
import org.w3c.dom.Document;

/**
 * An OGC WMS Capabilities
 * 
 */
public abstract class AbstractWmsServiceConnection<C extends WMSConfigElement, L extends WMSConfigElement>
        extends AbstractOgcServiceConnection<C, BaseVariantB>
        implements LayerLookupService<BaseVariantB>, AbstractWmsServiceUnused {

    private static final GuiResolver uiMode = InjectorHolder.getInjector().getInstance(GuiResolver.class);

    private static final String featureInfoErrorPrefix = "failed to query WMS Feature Info for format: ";
    protected static final String ROOT_LAYER_ID = "WMS_ROOT_LYR";
    private final Map<String, RESOURCE_BUNDLE> resourceBundles = new HashMap<>();

    // Parsed elements
    private GetMapOptions mapSupport;
    private GetFeatureInfoOptions featureInfoSupport;
    private HashMap<String, /* WMS Layer */ AResourceLayerWms<C, L>> sublayersFlattened = new HashMap<>(0);
    private AResourceLayerWms<C, L> rootLayer;
    private WmsLayerGroup defaultMapDescription;
    private TextValue serviceInfo;

    // Internally
    private ILengthUnit lengthUnit;
    private int maxImageWidth;
    private int maxImageHeight;
    private boolean escapable;

    /**
     * Constructor.
     * 
     * @param negService
     *            the negotiated service
     */
    protected AbstractWmsServiceConnection(NegotiatedService<BaseVariantB> negService) {
        super(negService);
        escapable = false;
    }

    /**
     * Creates the service's root layer.
     * 
     * @param element
     *            the WMS service configuration element
     * @return the root layer
     */
    protected abstract AResourceLayerWms<C, L> createRootLayer(C element);

    /**
     * Creates the service's map support parameters.
     * 
     * @param service
     *            a WMS Service
     * @param element
     *            the WMS service configuration element
     * @return the map support parameters
     */
    protected abstract GetMapOptions createMapSupport(AbstractWmsServiceConnection<C, L> service, C element);

    /**
     * Creates the service's feature info support parameters.
     * 
     * @param service
     *            a WMS Service
     * @param element
     *            the WMS service configuration element
     * @return the feature info support parameters
     */
    protected abstract GetFeatureInfoOptions createFeatureInfoSupport(AbstractWmsServiceConnection<C, L> service, C element);

    /**
     * Creates the service's service info.
     * 
     * @param element
     *            the capabilities element
     * @return the service info (name, abstract)
     */
    protected abstract TextValue createServiceInfo(C element);

    /**
     * Gets the MaxWidth value from the capabilities.
     * 
     * @param element
     *            the WMS service configuration element
     * @return the MaxWidth value
     */
    protected abstract int readMaxImageWidth(C element);

    /**
     * Gets the MaxHeight value from the capabilities.
     * 
     * @param element
     *            the capabilities element
     * @return the MaxHeight value
     */
    protected abstract int readMaxImageHeight(C element);

    /**
     * Maps EPSG (Spatial Reference) ID to a coordinate system.
     * 
     * @param epsg
     *            the EPSG ID
     * @return the coordinate system
     */
    public abstract ECoordRefSystem toCoordRefSystem(int epsg);

    public abstract OgcParameter getUrlBuilder();

    public abstract OgcParameter getRequestBuilder();

    @Override
    protected void initializeService(final TimedAction action) {
        @SuppressWarnings("unchecked")
        final C element = getElement();

        // The Map Support
        mapSupport = createMapSupport(this, element);
        action.addIndentedMessage(
                String.format("CAPABILITY PARSE :: map support: %s",
                        mapSupport != null ? PasswordMasker.maskPassword(mapSupport.getServiceUrl()) : "n/a"));

        // Feature Info Support
        featureInfoSupport = createFeatureInfoSupport(this, element);
        action.addIndentedMessage(
                String.format("CAPABILITY PARSE :: feature info support - resource: %s",
                        featureInfoSupport != null ? PasswordMasker.maskPassword(featureInfoSupport.getServiceUrl()) : "n/a"));
        if (featureInfoSupport != null && CollectionUtils.isNotEmpty(featureInfoSupport.getInfoFormats())) {
            for (InfoFormat infoFormat : featureInfoSupport.getInfoFormats()) {
                action.addIndentedMessage(String.format("CAPABILITY PARSE :: feature info support - supported format: %s", infoFormat));
            }
        } else {
            action.addIndentedMessage("CAPABILITY PARSE :: no feature formats found");
        }

        // Root Layer
        rootLayer = createRootLayer(element);
        if (rootLayer != null) {
            logRootLayer(action);

            // The id-keyed map built here is the one that every layer lookup, iteration and log in
            // this class reads from.
            sublayersFlattened = rootLayer.getAllLayersById();
        } else {
            action.addIndentedMessage("CAPABILITY PARSE :: FAILED :: no root layer available");
        }

        // Service Info
        serviceInfo = createServiceInfo(element);
        action.addIndentedMessage(String.format("CAPABILITY PARSE :: service info - name: %s",
                serviceInfo != null ? serviceInfo.getText() : "n/a"));

        // Map Dimensions
        this.maxImageWidth = readMaxImageWidth(element);
        this.maxImageHeight = readMaxImageHeight(element);

        // The Layer Tree
        final List<AResourceLayerWms<C, L>> sublayers = new ArrayList<>(sublayersFlattened.size());
        for (AResourceLayerWms<C, L> layer : sublayersFlattened.values()) {
            sublayers.add(layer);
        }
        action.addIndentedMessage("CAPABILITY PARSE :: create default map description...");
        // The default map description is built even when no root layer was created; in that case
        // it gets a null root and an empty list of sublayers.
        setDefaultMapDescription(rootLayer, sublayers);

        if (CollectionUtils.isNotEmpty(sublayers)) {
            logLayers(action);
            action.toggleIndentMarker();
        }

        // Enabled flag
        enabled = isEscapable(element);
    }

    /**
     * Overwrite in order to set the enabled flag of the service.
     * 
     * @param element
     *            the capabilities element
     * @return the value of the enabled flag
     */
    protected boolean isEscapable(C element) {
        return false;
    }

    @Override
    public ValidityStatus.Validity checkValidity(MapFrame view) {
        final int activeEpsgCode = MapServiceGroup.fromCurrentSession().getSpatialReference().getEPSGCode();
        if (Logs.GEOSERVER.isDebugEnabled()) {
            Logs.GEOSERVER.debug(String.format("checking compatibility of %s EPSG Codes (%s) with display EPSG Code (%s).",
                    PasswordMasker.maskPassword(getIdentifier()),
                    getSpatialReferenceSet(),
                    activeEpsgCode));
        }
        final EpsgSpatialReference epsgSr = findSpatialReference(activeEpsgCode);
        if (epsgSr != null) {
            // The browser clients handle rotation on their own side, so in those modes only the
            // projection has to match.
            switch (uiMode.getCurrentGui()) {
                case corejs:
                    return ValidityStatus.Validity.VALID;
                case flexjs:
                    return ValidityStatus.Validity.VALID;
                default:
                    /**
                     * Rotation is 0 or NOT present -> Validity VALID
                     * Rotation is != 0 -> Validity INVALID_ROTATION
                     */
                    return view != null && !view.getRotation().isZero()
                            ? ValidityStatus.Validity.INVALID_ROTATION
                            : ValidityStatus.Validity.VALID;
            }
        }
        if (Logs.GEOSERVER.isEnabledFor(Level.WARN)) {
            ThrowableUtil.logWarn(Logs.GEOSERVER, String.format("%s not compatible with primary EPSG Code (%s).",
                    getIdentifier(), activeEpsgCode), null);
        }
        return ValidityStatus.Validity.INVALID_PROJECTION;
    }

    @Override
    public ISpatialReference getSpatialReference() {
        return null;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public <Q extends FeatureQuery<?>> Map<Q, RowIterator> queryByParam(IFeatureQueryParam<Q> param) {
        // Only a ContextQuery supplies the scope frame and pixel point that GetFeatureInfo needs.
        // Despite the wording of the message, any other kind of parameter is refused.
        if (!(((Object) param) instanceof ContextQuery)) {
            throw new UncheckedException("invalid type of IFeatureQueryParam, expected FeatureQueryParamOgcWms, got: "
                    + param.getClass(), null, null);
        }
        final MapFrame scope = ((ContextQuery) (Object) param).getScope();
        final List<FeatureQuery<?>> queries = (List<FeatureQuery<?>>) param.getQueryDescriptions();
        final IPointCollSinglepoint pointPx = (IPointCollSinglepoint) param.getSelectionGeometry();
        final Map<Q, RowIterator> results = new HashMap<>();
        for (FeatureQuery<?> qDesc2 : queries) {
            Pair<Q, RowIterator> result = queryFeatureInfo(scope, pointPx, (Q) qDesc2);
            if (result != null) {
                results.put(result.getKey(), result.getValue());
            }
        }
        return results;
    }

    /**
     * Renders the map image of the view, as
     * {@link #exportImage(CenteredPolygon, MapDocument, ReturnMode, EImageFormat)}.
     */
    @Override
    public LayerDescriptor renderImage(CenteredPolygon mapView, MapDocument<BaseVariantB> mapDocument, ReturnMode returnMode,
            EImageFormat format) {
        return exportImage(mapView, mapDocument, returnMode, format);
    }

    @Override
    public LayerDescriptor exportImage(CenteredPolygon mapView,
            MapDocument<BaseVariantB> mapDocument,
            ReturnMode returnMode,
            EImageFormat format) {
        if (mapView == null) {
            throw new IllegalArgumentException("mapView");
        }
        if (mapDocument == null) {
            throw new IllegalArgumentException("mapDescription");
        }

        if (exceedsMaxImageSize(mapView)) {
            final String msg = buildImageSizeMessage(mapView, mapDocument);
            throw new UncheckedException(msg, null, CLIENT_ERROR_CODE.INSUFFICIENT_IMAGE_SIZE_CONFIG);
        }

        final WmsLayerGroup layerGroup = (WmsLayerGroup) mapDocument;
        final GetMapRequest request = new GetMapRequest((AbstractWmsService2<?, ?>) this, mapView, layerGroup);
        request.setEscapable(escapable);
        AUrlResponse response = request.fetchResponse(AUrlResponse.RESPONSE_TYPE.IMG, AUrlResponse.RESPONSE_TYPE.DOM);

        /**
         * GET request exceeds the max URL length
         * Use POST if the service is enabled for it
         */
        if (response.getResponseCode() == HttpResponseCode.REQUEST_URI_TOO_LARGE && isEnabled()) {
            request.setPost(true);
            // Retried once as POST, and only when the service is enabled; a second 414 (or any
            // other failure) falls through to the response-type checks below.
            response = request.fetchResponse(AUrlResponse.RESPONSE_TYPE.IMG, AUrlResponse.RESPONSE_TYPE.DOM);
        }

        if (response instanceof ImageResponse) {
            return processImageResponse(mapView, mapDocument, returnMode, format, request, response);
        } else if (response instanceof DomResponse) {
            // An XML answer while escaping was on is treated as a side effect of the escaped URL:
            // escaping is switched off for this connection and the whole export is repeated once.
            // Because the flag stays false, the recursion cannot loop.
            if (escapable) {
                escapable = false;
                return exportImage(mapView, mapDocument, returnMode, format);
            }
            final DomResponse domResponse = (DomResponse) response;
            final CapabilitiesResponse capabilities = new CapabilitiesResponse(domResponse, getIdentifier());
            if (capabilities.isServiceException()) {
                throw capabilities.getServiceException();
            }
            throw ThrowableUtil.wrap("wms image export failed, received an xml response instead, "
                    + "but the xml is not schema conformant", (Throwable) null);
        }
        throw ThrowableUtil.wrap("unexpected response in wms image export (" + response.getClass() + "), "
                + "expected response types were either IMG or DOM", (Throwable) null);
    }

    @Override
    /**
     * Creates the raster layer items for the provided map frames.
     * 
     * @param orientation
     *            the output format
     * @param frameSize
     *            the frame type
     * @param mapFrames
     *            the map frames
     * @param mapDocument
     *            the map document
     * @param orderedLayers
     *            the layers in drawing order
     * @param action
     *            the action used for logging
     * @return the created items
     */
    public List<MapFragmentHolder<?>>
            createLayerItems(OutputFormat orientation, PrintFrameType frameSize,
                    List<Shape2> mapFrames, MapDocument<BaseVariantB> mapDocument,
                    List<LayerReference> orderedLayers, TimedAction action) {
        final List<MapFragmentHolder<?>> ret = new ArrayList<>();
        ret.addAll(MapExportUtil.exportRasters(mapFrames, mapDocument, frameSize, action));
        return ret;
    }

    @Override
    public MapDocument<BaseVariantB> withLayerTreeView(MapService<BaseVariantB> mapService) {
        // Each call derives a new document from the default description. The length unit is fixed
        // by the first document that has a spatial reference.
        final MapDocument mapDocument = defaultMapDescription.withMapService(mapService);
        if (mapDocument.getSpatialReference() != null) {
            updateLengthUnit(mapDocument.getSpatialReference());
        }
        return mapDocument;
    }

    /**
     * Gets a layer by name.
     * 
     * <p>
     * Throws if the layer could not be found.
     * </p>
     * 
     * @param name
     *            the name
     * @return the layer
     */
    public AResourceLayerWms<C, L> getLayer(String name) {
        // Unknown names throw here instead of returning null, so the null check in findFirstStyle
        // never applies.
        if (sublayersFlattened.containsKey(name)) {
            return sublayersFlattened.get(name);
        } else {
            throw ThrowableUtil.wrap(String.format("the layer %s could not be found in the WMS service", name), (Throwable) null);
        }
    }

    @Override
    /**
     * Resolves the layer mapping to a layer of this service.
     * 
     * @param mapping the layer mapping
     * @return the layer
     */
    public final MapLayer<BaseVariantB> getLayerByDefinition(LayerMapping mapping) {
        mapping.validate();
        Exception ex = null;
        String id = mapping.getLayerIdentifier();
        try {
            AResourceLayerWms resource = findLayerByConfigId(id);
            if (resource != null) {
                return resource;
            }
        } catch (Exception e) {
            ex = e;
        }
        throw mapping.disable("Failed to resolve the layer mapping '" + mapping.getLayerIdentifier() + "' " +
                "on the map service '" + getIdentifier() + "'", ex, LOG_ERROR_CODE.LAYER_NOT_FOUND);
    }

    public AResourceLayerWms<C, L> findLayerByConfigId(String id) {
        for (AResourceLayerWms<C, L> layer : sublayersFlattened.values()) {
            // The configured id is matched without regard to case. Layers are checked in the map's
            // iteration order, which is not specified, so among case-variant duplicates the one
            // returned is arbitrary.
            if (layer.getConfigID().getValue().toString().equalsIgnoreCase(id)) {
                return layer;
            }
        }
        return null;
    }

    @Override
    public Iterator<MapLayer<BaseVariantB>> getLayerIterator() {
        final List<MapLayer<BaseVariantB>> layers = new ArrayList<>();
        if (sublayersFlattened != null) {
            for (AResourceLayerWms<C, L> layer : sublayersFlattened.values()) {
                layers.add(layer);
            }
        }
        return layers.iterator();
    }

    @Override
    public final ILengthUnit getLengthUnit() {
        return lengthUnit;
    }

    @Override
    public final ServiceType getServiceType() {
        return ServiceType.WMS;
    }

    /**
     * The protocol of the connection, as {@link #getServiceType()}.
     */
    @Override
    public ServiceType getProtocol() {
        return getServiceType();
    }

    @Override
    /**
     * The initial extent of the service.
     * 
     * @return an empty Optional
     */
    public final Optional<EnvelopeSyn> getInitialExtent() {
        return Optional.empty();
    }

    @Override
    /**
     * The full extent of the service.
     * 
     * @return an empty Optional
     */
    public final Optional<EnvelopeSyn> getFullExtent() {
        return Optional.empty();
    }

    @Override
    /**
     * The minimum scale level.
     * 
     * <p>
     * Only supported if the service could read the MaxHeight capability element,
     * </p>
     * 
     * @return {@code null} if not available, the MaxHeight value otherwise
     */
    public Integer getMinScaleLevel() {
        // This returns the MaxHeight capability, not a true scale value, and gives null when it
        // was not read (0).
        return this.maxImageHeight == 0 ? null : this.maxImageHeight;
    }

    @Override
    /**
     * The maximum scale level.
     * 
     * <p>
     * Only supported if the service could read the MaxWidth capability element,
     * </p>
     * 
     * @return {@code null} if not available, the MaxWidth value otherwise
     */
    public Integer getMaxScaleLevel() {
        // This returns the MaxWidth capability, and null when it was not read (0).
        return this.maxImageWidth == 0 ? null : this.maxImageWidth;
    }

    @Override
    public final boolean isUsable() {
        return false;
    }

    /**
     * Gets the URL format of the WMS layer referenced by the JsxId.
     * 
     * @param mapServiceConf
     *            the map service configuration
     * @param jsxId
     *            the JsxId containing the corresponding layer name
     * @return the URL format of the layer, or {@code null} if none available
     */
    public static WmsUrlFormat findFirstStyle(AbstractWmsService mapServiceConf, String jsxId) {
        if (mapServiceConf == null) {
            throw new IllegalArgumentException("mapServiceConf");
        }
        if (StringUtils.isBlank(jsxId)) {
            throw new IllegalArgumentException("jsxId");
        }
        final WmsLayerContainer layerContainer = InjectorHolder.getInjector().getInstance(Key.get(WmsLayerContainer.class, ConfigBinding.class));
        final AbstractWmsServiceConnection<?, ?> service = (AbstractWmsServiceConnection<?, ?>) layerContainer.findService(mapServiceConf);
        final AResourceLayerWms<?, ?> wmsLayer = service.getLayer(resolveJsxId(jsxId, service));
        return wmsLayer != null ? wmsLayer.getUrlFormat() : null;
    }

    /**
     * Gets a layer by name.
     * 
     * <p>
     * Returns the first layer with that name found or {@code null} if none could be found.
     * </p>
     * 
     * @param name
     *            the name
     * @return an Optional of the layer
     */
    public Optional<MapLayer<BaseVariantB>> findLayerByNativeName(final String name) {
        AResourceLayerWms ret = null;
        if (name != null) {
            ret = sublayersFlattened
                    .values()
                    .stream()
                    .filter(l -> name.equals(l.getNativeName()))
                    .findFirst()
                    .orElseGet(() -> null);
        }
        // Only a non-null name that matched nothing is logged; a null name returns an empty result
        // without a warning.
        if (name != null && ret == null && Logs.GEOSERVER.isEnabledFor(Level.WARN)) {
            Logs.GEOSERVER.warn(String.format("WMS layer with name '%s' not found for WMS service: %s", name, getIdentifier()));
        }
        return Optional.ofNullable(ret);
    }

    /**
     * Gets the set of found resource bundles from the capabilities.
     * 
     * <p>
     * Resource bundle are translations available for this WMS service
     * </p>
     * 
     * @param locale
     *            the locale of the requested resource bundle
     * @return an Optional of the resource bundle
     */
    public Optional<RESOURCE_BUNDLE> findResourceBundle(String locale) {
        // A blank locale never matches, even if an entry was stored under a blank key.
        return StringUtils.isNotBlank(locale) ? Optional.ofNullable(resourceBundles.get(locale)) : Optional.empty();
    }

    /**
     * Returns true if provided layer is root (w/o parent, in relation to associated capabilities).
     * 
     * @param layer
     *            the WMS Layer
     * @return true if provided layer is root else false
     */
    public final boolean isRootLayer(AResourceLayerWms<C, L> layer) {
        // The check uses identity, so only the exact instance created during initialization counts
        // as the root.
        return layer == rootLayer;
    }

    public GetMapOptions getMapSupport() {
        return mapSupport;
    }

    public GetFeatureInfoOptions getFeatureInfoSupport() {
        return featureInfoSupport;
    }

    public TextValue getServiceInfo() {
        return serviceInfo;
    }

    /**
     * Adds a set of resource bundles.
     * 
     * @param bundles
     *            the bundles to add, can be {@code null}
     */
    public void addResourceBundles(Map<String, RESOURCE_BUNDLE> bundles) {
        if (bundles != null) {
            // Entries are merged into the existing map, and a later bundle replaces an earlier one
            // for the same locale.
            bundles.entrySet().forEach(b -> resourceBundles.put(b.getKey(), b.getValue()));
        }
    }

    /**
     * Process an image response from a WMS GetMap request.
     * 
     * @param mapView
     *            the map area and target widget size
     * @param mapDocument
     *            the map document
     * @param returnMode
     *            the <code>ReturnMode</code> for the returned image
     * @param format
     *            the target image format for the clipped image
     * @param request
     *            the GetMap request
     * @param response
     *            the response received
     * @return the <code>LayerDescriptor</code> for the image
     */
    private LayerDescriptor processImageResponse(CenteredPolygon mapView,
            MapDocument<BaseVariantB> mapDocument,
            ReturnMode returnMode,
            EImageFormat format,
            GetMapRequest request,
            AUrlResponse response) {

        final ImageResponse responseResolved = (ImageResponse) response;
        RasterImage responseImage = null;

        try {
            responseImage = new RasterImage(responseResolved.getImageBytes(),
                    mapView.getResolution(),
                    Optional.of(getClass().getSimpleName() + ":" + request.getUrlWorker().getUrl()));
        } catch (Exception e) {
            // A body that could not be decoded as an image gets the same one-time retry without
            // escaping. The flag is cleared for the connection, so later exports also use the
            // unescaped URL.
            if (escapable) {
                if (Logs.GEOSERVER.isEnabledFor(Level.WARN)) {
                    ThrowableUtil.logWarn(Logs.GEOSERVER, "FAILED :: get image from wms server (" + getMapServiceConn()
                            + "), having another try with a non escaped url", e);
                }
                escapable = false;
                return exportImage(mapView, mapDocument, returnMode, format);
            } else {
                // The failed body is logged as UTF-8 text because it is often a textual error page
                // or service exception rather than image bytes.
                String inputStream = new String(responseResolved.getImageBytes(),
                        Charset.forName(CharsetType.UTF_8.getCharsetName()));
                ThrowableUtil.logAt(Logs.GEOSERVER, "FAILED :: get image from wms server (" + getMapServiceConn() + ")"
                        + ", received:\n\n" + inputStream, e, ELogLevel.ERROR);
                throw new UncheckedException("FAILED :: get image from wms server", e, null);
            }
        }
        // A decoded response with no image is replaced by the shared empty image, so the caller
        // still gets a descriptor instead of an error.
        if (!responseImage.hasImage()) {
            responseImage = ImageEncoder.EMPTY_IMAGE;
        }
        switch (returnMode) {
            case URL:
                // The configured JPEG quality is a percentage and is scaled to the 0..1 range the
                // encoder expects; for example 85 becomes 0.85f.
                final float compression = DefaultApplicationConfiguration.getInstance()
                        .getConfig(IMAGE_BLENDING.class).getJpg_Quality() / 100f;
                return OutputManager.createImage(responseImage, format, compression, ExpiryPeriod.ONE_HOUR, "wms");
            case MIME:
                return new ImageData(responseImage, mapView.getResolution());
            default:
                throw ThrowableUtil.logWarn(Logs.GEOSERVER, "FAILED :: invalid image return type for WMS service: " + returnMode, null);
        }
    }

    /**
     * A limit of 0 means MaxWidth/MaxHeight were not read. The check only applies when both limits
     * are known, and it trips if either display dimension is over its limit.
     */
    private boolean exceedsMaxImageSize(final CenteredPolygon mapView) {
        return this.maxImageWidth != 0 &&
                this.maxImageHeight != 0 &&
                (mapView.getDisplayWidth() > maxImageWidth || mapView.getDisplayHeight() > maxImageHeight);
    }

    private String buildImageSizeMessage(final CenteredPolygon mapView,
            final MapDocument<BaseVariantB> mapDocument) {
        return String.format(
                "Requested Image Dimension (%s x %s) does not correspond with max. allowed Image Dimension (%s x %s). "
                        + "Please change the max. Image Dimension Value on the GIS Server for Service '%s'.",
                mapView.getDisplayWidth(), mapView.getDisplayHeight(), this.maxImageWidth, this.maxImageHeight, mapDocument.getLayerTree().getServiceName());
    }

    /**
     * Sets up and initializes the default layer tree.
     * 
     * <p>
     * Needs to be called from the {@link #initializeService(com.tormerel.core.util.logging.scope.TimedAction)} method.
     * </p>
     * 
     * @param root
     *            the root layer
     * @param sublayers
     *            sublayers of the root container
     */
    private final void setDefaultMapDescription(AResourceLayerWms<C, L> root, List<AResourceLayerWms<C, L>> sublayers) {
        defaultMapDescription = new WmsLayerGroup(root, sublayers);
    }

    private AResourceLayerWms<C, L> getRootLayer() {
        return rootLayer;
    }

    /**
     * Updates the length unit based on the display spatial reference, if not yet set.
     * 
     * @param mapSr
     *            the display spatial reference
     */
    private void updateLengthUnit(ISpatialReference mapSr) {
        if (this.lengthUnit == null) {
            // The unit is resolved only once, and the first spatial reference that arrives decides
            // it.
            lengthUnit = MapServiceGroup.fromCurrentSession().getResolver().getLengthUnit(mapSr);
        }
    }

    /**
     * Queries the WMS Feature Info for the provided query description.
     * 
     * <p>
     * Prefers the info format of the WMS service, if available. Falls back to
     * the default supported ones (XML, HTML, plain text) otherwise.
     * </p>
     * <p>
     * Processes the result and adds it to the query description.
     * </p>
     * 
     * @param mapView
     *            the map frame
     * @param pointPx
     *            the query point display coordinates
     * @param qDesc
     *            the query description
     * @return a pair of query and query result
     * @see WmsQueryDesc
     */
    private <Q extends FeatureQuery<?>> Pair<Q, RowIterator> queryFeatureInfo(MapFrame mapView,
            IPointCollSinglepoint pointPx, Q qDesc) {
        if (!(qDesc instanceof WmsQueryDesc)) {
            throw ThrowableUtil.wrap("invalid type of query description (" + qDesc.getClass() + ")", (Throwable) null);
        }
        final WmsQueryDesc descWms = (WmsQueryDesc) qDesc;
        // Layer to query
        final AResourceLayerWms<?, ?> lyrWms = descWms.getLayerResource();

        // Info formats to query, prefer the one of the WMS service, if available.
        final List<InfoFormat> xInfoFormats = new ArrayList<>();
        // When the connection's service is a WMS service, its own format is tried first. The
        // defaults that follow skip any format already in the list.
        final AbstractOgcService ogcService = getMapServiceConn().getOgcService();
        /**
         *  the info format of the WMS service
         * */
        if (ogcService instanceof AbstractWmsService) {
            xInfoFormats.add(((AbstractWmsService) ogcService).getRequestFactory());
        }
        /**
         * Now add the default supported ones
         * but try to avoid duplicates
         * */
        for (InfoFormat infoFormat : Arrays.asList(InfoFormat.XML, InfoFormat.HTML, InfoFormat.PLAIN)) {
            if (!xInfoFormats.contains(infoFormat)) {
                xInfoFormats.add(infoFormat);
            }
        }
        /**
         * And finally call queryFeatureInfoFormats
         * */
        return queryFeatureInfoFormats(mapView, pointPx, qDesc, descWms, lyrWms, xInfoFormats);
    }

    private <Q extends FeatureQuery<?>> Pair<Q, RowIterator> queryFeatureInfoFormats(MapFrame mapView,
            IPointCollSinglepoint pointPx,
            Q qDesc,
            WmsQueryDesc descWms,
            AResourceLayerWms<?, ?> lyrWms,
            List<InfoFormat> xInfoFormats) {
        Pair<Q, RowIterator> ret = null;
        // Formats are tried in list order and the first non-null result wins. An unsupported
        // format, or one whose query returns null, moves on to the next format.
        for (InfoFormat xInfoFormat : xInfoFormats) {
            switch (xInfoFormat) {
                case XML:
                    if (featureInfoSupport.supportsInfoFormat(InfoFormat.XML)) {
                        ret = queryXmlFeatureInfo(mapView, pointPx, qDesc, descWms, lyrWms);
                    }
                    break;
                case HTML:
                    if (featureInfoSupport.supportsInfoFormat(InfoFormat.HTML)) {
                        ret = queryHtmlFeatureInfo(mapView, pointPx, qDesc, descWms, lyrWms);
                    }
                    break;
                case PLAIN:
                    if (featureInfoSupport.supportsInfoFormat(InfoFormat.PLAIN)) {
                        ret = queryPlainFeatureInfo(mapView, pointPx, qDesc, descWms, lyrWms);
                    }
                    break;
            }
            if (ret != null) {
                return ret;
            }
        }
        /**
         * If none of the suggested feature infos answers
         * Log and return null
         * */
        ThrowableUtil.logWarn(Logs.GEOSERVER, "failed to query WMS Feature Info!", null);
        return ret;
    }

    private <Q extends FeatureQuery<?>> Pair<Q, RowIterator> queryXmlFeatureInfo(MapFrame mapView,
            IPointCollSinglepoint pointPx,
            Q qDesc,
            WmsQueryDesc descWms,
            AResourceLayerWms<?, ?> lyrWms) {
        try {
            final GetFeatureInfoRequest r = createFeatureInfoRequest(mapView, pointPx, lyrWms, qDesc.getGroupKey(), InfoFormat.XML, this);
            final AUrlResponse featureResponse = fetchFeatureInfo(r);
            // A response that is a service exception falls through to return null, so the next
            // format is tried.
            if (featureResponse != null && !hasServiceException(featureResponse)) {
                final DomResponse respDom = (DomResponse) featureResponse;
                final Document doc = respDom.getDocument();
                // A WFS 1.1.0 root namespace marks a feature-member collection; every other XML
                // document goes through the generic parser.
                if (doc != null && doc.getFirstChild() != null
                        && XmlNamespace.WFS_1_1_0.getHttpNamespace().equals(doc.getFirstChild().getNamespaceURI())) {
                    final FeatureInfoResponse respFI = FeatureInfoResponse.parseFeatureMembers(descWms.getLayerResource().getIdentifier(), descWms.getLayerResource().getName(), respDom);
                    descWms.setResultSet(respFI.getSourceWrapper());
                    return Pair.of(qDesc, respFI);
                } else if (XmlSecurity.isHtmlDocument(doc)) {
                    return Pair.of(qDesc, new AuthenticationDescriptor(descWms.getLayerResource().getName(), r.getUrlWorker()));
                } else {
                    final FeatureInfoResponse respFI = FeatureInfoResponse.parseResponse(descWms.getLayerResource().getIdentifier(), descWms.getLayerResource().getName(), respDom);
                    descWms.setResultSet(respFI.getSourceWrapper());
                    return Pair.of(qDesc, respFI);
                }
            }
        } catch (UncheckedException e) {
            // NOOP -> will try another format
            ThrowableUtil.logWarn(Logs.GEOSERVER, featureInfoErrorPrefix + InfoFormat.XML, e);
        }
        return null;
    }

    private <Q extends FeatureQuery<?>> Pair<Q, RowIterator> queryHtmlFeatureInfo(MapFrame mapView,
            IPointCollSinglepoint pointPx,
            Q qDesc,
            WmsQueryDesc descWms,
            AResourceLayerWms<?, ?> lyrWms) {
        try {
            final GetFeatureInfoRequest r = createFeatureInfoRequest(mapView, pointPx, lyrWms, qDesc.getGroupKey(), InfoFormat.HTML, this);
            final AUrlResponse featureResponse = fetchFeatureInfo(r);
            // The HTML and plain-text formats are never parsed into features. A response of the
            // matching type is handed on as an authentication descriptor for the request URL.
            if (featureResponse != null && featureResponse.getResponseType() == AUrlResponse.RESPONSE_TYPE.HTML) {
                return Pair.of(qDesc,
                        new AuthenticationDescriptor(descWms.getLayerResource().getName(), r.getUrlWorker()));
            }
        } catch (UncheckedException e) {
            // NOOP -> will try another format
            ThrowableUtil.logWarn(Logs.GEOSERVER, featureInfoErrorPrefix + InfoFormat.HTML, e);
        }
        return null;
    }

    private <Q extends FeatureQuery<?>> Pair<Q, RowIterator> queryPlainFeatureInfo(MapFrame mapView,
            IPointCollSinglepoint pointPx,
            Q qDesc,
            WmsQueryDesc descWms,
            AResourceLayerWms<?, ?> lyrWms) {
        Pair<Q, RowIterator> ret = null;
        try {
            final GetFeatureInfoRequest r = createFeatureInfoRequest(mapView, pointPx, lyrWms, qDesc.getGroupKey(), InfoFormat.PLAIN, this);
            final AUrlResponse featureResponse = fetchFeatureInfo(r);
            if (featureResponse != null && featureResponse.getResponseType() == AUrlResponse.RESPONSE_TYPE.TXT) {
                ret = Pair.of(qDesc,
                        new AuthenticationDescriptor(descWms.getLayerResource().getName(), r.getUrlWorker()));
            }
        } catch (UncheckedException e) {
            // NOOP -> will try another format
            ThrowableUtil.logWarn(Logs.GEOSERVER, featureInfoErrorPrefix + InfoFormat.PLAIN, e);
        }
        return ret;
    }

    /**
     * Creates a GetFeatureInfo request.
     * 
     * @param mapView
     *            the map frame
     * @param pointPx
     *            the query point in Pixel
     * @param layerWms
     *            the WMS Layer to query
     * @param serviceConn
     *            the map service of the query
     * @param infoFormat
     *            the Info format to return
     * @param service
     *            the WMS service
     * @return the GetFeatureInfo request
     */
    private GetFeatureInfoRequest createFeatureInfoRequest(MapFrame mapView,
            IPointCollSinglepoint pointPx,
            AResourceLayerWms<?, ?> layerWms,
            MapService<?> serviceConn,
            InfoFormat infoFormat,
            AbstractWmsServiceConnection<C, L> service) {
        return new GetFeatureInfoRequest((AbstractWmsService2<?, ?>) service, mapView, pointPx, layerWms, serviceConn, infoFormat);
    }

    private void logLayers(TimedAction action) {
        action.addIndentedMessage("CAPABILITY PARSE :: layers...");
        action.toggleIndentMarker();

        action.addMessage("nativeName", "name", "configId");

        for (Map.Entry<String, AResourceLayerWms<C, L>> e : sublayersFlattened.entrySet()) {
            AResourceLayerWms<C, L> layer = e.getValue();
            action.addMessage(
                    layer.getNativeName(),
                    layer.getName(),
                    layer.getConfigID().getValue().toString());
        }
    }

    private void logRootLayer(TimedAction action) {
        action.addIndentedMessage(String.format("CAPABILITY PARSE :: root layer - type: %s", rootLayer.getType() != null ? rootLayer.getType() : "n/a"));

        action.addIndentedMessage(String.format("CAPABILITY PARSE :: root layer - ID: %s",
                StringUtils.isNotBlank(rootLayer.getIdentifier()) ? rootLayer.getIdentifier() : "n/a"));

        action.addIndentedMessage(String.format("CAPABILITY PARSE :: root layer - name: %s",
                StringUtils.isNotBlank(rootLayer.getName()) ? rootLayer.getName() : "n/a"));

        action.addIndentedMessage(String.format("CAPABILITY PARSE :: root layer - native name: %s",
                StringUtils.isNotBlank(rootLayer.getNativeName()) ? rootLayer.getNativeName() : "n/a"));

        action.addIndentedMessage(String.format("CAPABILITY PARSE :: root layer - description: %s",
                StringUtils.isNotBlank(rootLayer.getDescription()) ? rootLayer.getDescription() : "n/a"));

        action.addIndentedMessage(String.format("CAPABILITY PARSE :: root layer - geographic bounding box: %s",
                rootLayer.getGeographicBoundingBox() != null ? rootLayer.getGeographicBoundingBox() : "n/a"));

        for (EpsgSpatialReference epsgSr : rootLayer.getSpatialReferences()) {
            action.addIndentedMessage(
                    String.format("CAPABILITY PARSE :: root layer - SR: %s | %s",
                            epsgSr.getEPSGCode(), epsgSr.getName()));
        }

        for (StyleInfo st : rootLayer.getAllStyles()) {
            action.addIndentedMessage(
                    String.format("CAPABILITY PARSE :: root layer - style: %s | %s", st.getName(), st.getTitle()));
        }

    }

    private static AUrlResponse fetchFeatureInfo(final GetFeatureInfoRequest r) {
        // Each format also accepts a DOM response, so an XML service exception can still come
        // back. Any other format gives null, which the callers treat as no answer.
        switch (r.getInfoFormat()) {
            case XML:
                return r.fetchResponse(AUrlResponse.RESPONSE_TYPE.DOM);
            case HTML:
                return r.fetchResponse(AUrlResponse.RESPONSE_TYPE.HTML, AUrlResponse.RESPONSE_TYPE.DOM);
            case PLAIN:
                return r.fetchResponse(AUrlResponse.RESPONSE_TYPE.TXT, AUrlResponse.RESPONSE_TYPE.DOM);
        }
        return null;
    }

    private static String resolveJsxId(String jsxId, AbstractWmsServiceConnection<?, ?> service) {
        // The id part of jsxId begins at the first occurrence of the root layer identifier. For
        // example "grp_WMS_ROOT_LYR_3" with root id "WMS_ROOT_LYR" resolves to "WMS_ROOT_LYR_3".
        // If the root id does not occur at all, the call throws.
        final String rootLayerId = service.getRootLayer().getIdentifier();
        if (!jsxId.contains(rootLayerId)) {
            throw new IllegalArgumentException(
                    "jsxId '" + jsxId + "' not contains the wmsServicdeIdentifier '" + rootLayerId + "'");
        }
        return jsxId.substring(jsxId.indexOf(rootLayerId));
    }

    /**
     * Queries features for the provided query parameters.
     * 
     * @param queryContext
     *            the query context, i.e., the frame in which the graphic was placed
     * @param pixGraphic
     *            the graphic in Pixel coordinates
     * @param queryDescs
     *            the query descriptions
     * @return the feature search result
     */
    public <Q extends FeatureQuery<?>> LayerMap queryFeatures(MapFrame queryContext,
            IPointCollSinglepoint pixGraphic, List<QueryDescription> queryDescs) {
        // Create query description per layer
        final Map<WmsQueryDesc, QueryDescription> queryMap = groupByDescription(queryDescs);

        // Query map servers
        final ContextQuery param = ContextQuery.create(new ArrayList<WmsQueryDesc>(queryMap.keySet()), queryContext);
        // The pixel point is the selection geometry that queryByParam casts back to a single
        // point.
        param.setSelectionGeometry(pixGraphic);
        final Map<WmsQueryDesc, ?> queryResults = queryByParam(param);

        // Create result set for each tip
        final LayerMap ret = LayerMap.empty();
        for (WmsQueryDesc query : queryMap.keySet()) {
            // A query that no format answered, or that was answered only by a non-feature
            // response, is skipped.
            final Object result = queryResults.get(query);
            if (!(result instanceof FeatureInfoResponse)) {
                continue;
            }
            final FeatureInfoResponse response = (FeatureInfoResponse) result;
            response.forEachRecord(record -> ((WmsFeatureRecord) record).setStyle(new WmsPointFeature(pixGraphic)));
            final WmsResultSet rs = response.getSourceWrapper();

            query.setResultSet(rs);
            MaptipQuery tipQuery = (MaptipQuery) queryMap.get(query);
            tipQuery.createResult(rs);
            // The tip's own layer column list is replaced in place with the columns the response
            // reported, so later users of that layer see the server's fields.
            List oldFields = ((WmsLayer) tipQuery.getDataSource()).getColumns();
            oldFields.clear();
            oldFields.addAll(((WmsLayer) rs.getDataSource()).getColumns());

            // Hidden responses still update the result set and columns above, but they are left
            // out of the returned map.
            if (response.isHidden()) {
                continue;
            }
            ret.addAll(LayerMap.of(queryMap.get(query), response));
        }
        return ret;
    }

    /**
     * Creates a WMS query description for each of the provided query descriptions.
     * 
     * @param baseDescs
     *            the query descriptions provided by the MapTip Query Generator
     * @return the map of WMS query descriptions to their base descriptions
     */
    private Map<WmsQueryDesc, QueryDescription> groupByDescription(List<QueryDescription> baseDescs) {
        final Map<WmsQueryDesc, QueryDescription> ret = new HashMap<>();
        for (QueryDescription bd : baseDescs) {
            // The map is keyed by a newly created WmsQueryDesc for each entry, so two base
            // descriptions for the same user layer still produce separate queries.
            ret.put(createQueryDesc(bd), bd);
        }
        return ret;
    }

    /**
     * Creates a WMS query description from the user layer of the provided base description.
     * 
     * @param baseDesc
     *            the base description
     * @return the query description
     */
    private WmsQueryDesc createQueryDesc(QueryDescription baseDesc) {
        return new WmsQueryDesc((WmsLayerQuery) baseDesc.getUserLayer());
    }

    @Override
    public String toString() {
        final ToStringBuilder b = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        b.append("maxImageWidth", maxImageWidth);
        b.append("maxImageHeight", maxImageHeight);
        b.append("isEscapable", escapable);
        b.append("serviceInfo", serviceInfo);
        b.append("lengthUnit", lengthUnit);
        b.append("defaultMapDescription", defaultMapDescription);
        b.append("mapSupport", mapSupport);
        b.append("featureInfoSupport", featureInfoSupport);
        b.append("sublayersFlattened", sublayersFlattened);
        b.append("rootLayer", rootLayer);

        return b.toString();
    }

    @Override
    public MapLayer getLayerById(String id) {
        return findLayerByConfigId(id);
    }

    @Override
    public MapLayer getLayerByName(String name) {
        for (AResourceLayerWms<C, L> layer : sublayersFlattened.values()) {
            if (name != null && name.equals(layer.getName())) {
                return layer;
            }
        }
        return getLayer(name);
    }
}
