/*
 * Builds the single main-map image for the display. listTiles rebuilds it when a refresh is
 * pending, print mode is on, one of center, scale, rotation or size differs from the stored frame,
 * or the TOC requires it; otherwise it returns the last image. A rebuild either renders one map or
 * image service layer directly or merges all active layer documents into one image, and falls back
 * to an empty-image URL. Each rebuild ends by storing the frame through setMapView, which also
 * wakes threads blocked in getCenter or getMapView until the first frame arrives. Validity per
 * service gathered while fetching is exposed through getStatusByLayer.
 */
package com.tormerel.functions.impl.layers;

import com.tormerel.comm.beans.wocomm_cs.CENTERPOINT_SCALE_Client;
import com.tormerel.comm.beans.wocomm_cs.IMAGE_INFO_Client;
import com.tormerel.comm.beans.wocomm_cs.Imagelayer_Type_List;
import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.client.agent.ClientProvider;
import com.tormerel.core.client.gui.GuiService;
import com.tormerel.core.sessionmanagement.subsession.SubSession;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ErrorReporter;
import com.tormerel.core.util.LayerDescriptor;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.resource.UrlSources;
import com.tormerel.core.util.resource.url.UrlSource;
import com.tormerel.functions.geoserver.ExtendedServiceLayerList;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.ServiceLayerList;
import com.tormerel.functions.geoserver.Transparency;
import com.tormerel.functions.geoserver.ValidityStatus;
import com.tormerel.functions.geoserver.agsrest.image.AgsImageService;
import com.tormerel.functions.geoserver.agsrest.map.AgsMapService;
import com.tormerel.functions.impl.display.DisplayManager;
import com.tormerel.functions.impl.export.image.MergedImage;
import com.tormerel.functions.impl.export.image.ServiceImage;
import com.tormerel.functions.impl.toc.user.UserToc;
import com.tormerel.functions.image.FormatSelector;
import com.tormerel.functions.image.ReturnMode;
import com.tormerel.functions.image.UrlBuilder;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.geom.pointcoll.Center;

import java.math.BigInteger;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;

/**
 * Kümmert sich um das dynamische Kartenbild.
 *
 */
public final class DynamicMapLayer extends AbstractImageLayer<IMAGE_INFO_Client> implements ValidityStatus {

    /**
     * Looked up once for the class from the injector; isFlexjs picks the setMapView path and
     * isCoresyn decides whether image infos carry center point and scale.
     */
    private static final GuiService guiService = InjectorHolder
            .getInjector().getInstance(GuiService.class);

    /**
     * Upper bound for waitForSession: 60 * 1000 = 60000 ms, one minute.
     */
    private static final int SESSION_TIMEOUT_MS = 60 * 1000;

    /**
     * Forces the next listTiles call to rebuild even when the frame is unchanged; every setMapView
     * call clears it again.
     */
    private boolean refreshPending;
    /**
     * Image built from the plain layer list on the last rebuild; null until the first rebuild, and
     * returned as is by listPrintTiles.
     */
    private IMAGE_INFO_Client cachedImage;

    /**
     * Validity per map service, filled from layer options and merged-image results; entries are
     * added or overwritten here but never removed.
     */
    private Map<MapService<?>, ValidityStatus.Validity> urlsByDescription = new HashMap<>(0);

    /**
     * Set while high-resolution (print) images are requested; the cached screen image is then not
     * to be reused.
     */
    private boolean printMode;

    DynamicMapLayer(final DisplayManager context) {
        super(context);
    }

    @Override
    public List<IMAGE_INFO_Client> listTiles(final UserToc toc, final ServiceLayerList layerList,
                                             final ExtendedServiceLayerList extLayerList, final MapFrame mapFrame) {
        // Always exactly one tile; whether it is rebuilt or reused is decided in refreshLayer.
        return Collections.singletonList(refreshLayer(toc, layerList, extLayerList, mapFrame));
    }

    @Override
    public List<IMAGE_INFO_Client> listPrintTiles(final UserToc toc, final ServiceLayerList layerList,
                                                  final ExtendedServiceLayerList extLayerList, final MapFrame mapFrame) {
        // Reuses the last built image without rebuilding; the list holds null if listTiles has not
        // built one yet.
        return Collections.singletonList(cachedImage);
    }

    @Override
    public Map<MapService<?>, Validity> getStatusByLayer() {
        // Returns the live map rather than a copy, so callers see entries added by later fetches.
        return urlsByDescription;
    }

    public void setRefreshPending(final boolean refreshPending) {
        this.refreshPending = refreshPending;
    }

    public boolean isSessionReady() {
        // Calls the base getter directly, because this class's getMapView would block in
        // waitForSession.
        return !super.getMapView().isEmpty();
    }

    public Center getCenter() {
        // May block up to one minute until the first frame has been stored.
        waitForSession();
        return super.getMapView().getCenter2();
    }

    @Override
    public MapFrame getMapView() {
        waitForSession();
        return super.getMapView();
    }

    @Override
    public void setMapView(final MapFrame mapView) {
        // ohne mutex, notify und setMapView direkt aufrufen
        if (guiService.isFlexjs()) {
            // On this client no thread waits for the first frame, so the frame is stored without
            // locking or notifying.
            super.setMapView(mapView);
            refreshPending = false;
            return;
        }

        try {
            // Fast check outside the lock; the recheck inside makes sure only the thread that
            // actually stores the first frame notifies the waiters in waitForSession.
            if (!isSessionReady()) {
                synchronized (this) {
                    if (!isSessionReady()) {
                        super.setMapView(mapView);
                        notifyAll();
                    }
                }
                // Returns after the synchronized block, so a lost race does not store the frame a
                // second time.
                return;
            }
            // Once a frame exists, later frames are stored without locking.
            super.setMapView(mapView);
        } finally {
            // Runs in finally so a pending refresh is cleared even if storing the frame throws.
            refreshPending = false;
        }
    }

    private IMAGE_INFO_Client refreshLayer(final UserToc toc, final ServiceLayerList layerList,
                                           final ExtendedServiceLayerList extLayerList, final MapFrame mapFrame) {
        // Rebuilds when forced (a pending refresh, or the print mode a forced update sets), when
        // center, scale, rotation or size differ from the last stored frame, or when the TOC asks for it.
        final boolean createDynamicImage = refreshPending || printMode || hasChanged(mapFrame, DisplayComparison.DISPLAY_CENTER, DisplayComparison.DISPLAY_SCALE,
                DisplayComparison.DISPLAY_ROTATION, DisplayComparison.DISPLAY_DIMENSION) || toc.isRefreshRequired();


        // Without a rebuild the previous cached image is returned unchanged.
        IMAGE_INFO_Client image = cachedImage;

        if (createDynamicImage) {
            try {
                final boolean usePngWhenOnly = toc.usePngWhenOnly();
                // The cached image always comes from the plain layer list, so print tiles never
                // use the rotatable variant.
                cachedImage = fetchImageUrl(layerList, mapFrame, usePngWhenOnly);
                // With a rotatable extended list two requests are made: the extended one is
                // returned, the plain one is cached.
                image = extLayerList.isRotatable()
                        ? fetchImageUrl(extLayerList, mapFrame, usePngWhenOnly) : cachedImage;
            } finally {
                // In finally, so the frame is stored and the pending flag cleared even when
                // fetching throws; the next hasChanged check compares against this frame.
                setMapView(mapFrame);
            }
        }

        return image;
    }

    private IMAGE_INFO_Client fetchImageUrl(final ServiceLayerList layerList, final MapFrame mapFrame,
                                            final boolean usePngWhenOnly) {
        // Copies the validity of each layer option into the status map, keyed by the option's
        // service.
        layerList.getLayerOptions().forEach((key, value) -> urlsByDescription.put(key.getLayerTree(), value));

        final List<? extends MapDocument> activeLayers = layerList.getLayers();
        // False only when no layer is visible and PNG-only is off; then the single-layer path
        // keeps the document's own format and the merged image is told not to create one.
        final boolean createImage = CollectionUtils.isNotEmpty(layerList.getVisibleLayers()) || usePngWhenOnly;

        String imageUrl = null;
        Transparency transparency = Transparency.TRANSPARENT;

        if (CollectionUtils.isNotEmpty(activeLayers)) {
            final MapService<?> firstMapService = activeLayers.get(0).getLayerTree();

            // One ArcGIS map or image service layer is requested directly; any other case goes
            // through the merged image.
            if (activeLayers.size() == 1
                    && (firstMapService instanceof AgsMapService || firstMapService instanceof AgsImageService)) {
                final MapDocument layerDescription = activeLayers.get(0);
                // The request is built on a copy that gets the original's dpi explicitly; the
                // original only receives the enabled flag.
                final MapDocument duplicateLayerDescription = layerDescription.duplicateDocument();
                duplicateLayerDescription.setDpi(layerDescription.getDpi());

                // If the copy does not support this frame, imageUrl stays null and the empty-image
                // URL is used below.
                if (duplicateLayerDescription.supportsDataTypes(Collections.singletonList(mapFrame))) {
                    layerDescription.setEnabled(true);

                    EImageFormat imageFormat = duplicateLayerDescription.getImageFormat();

                    if (createImage) {
                        // The document's format is replaced by the one the selector picks for the
                        // current client type.
                        imageFormat = FormatSelector.selectFormat(imageFormat,
                                ClientProvider.getCurrentClient().getClientType());
                    }

                    imageUrl = fetchUrl(
                            new ServiceImage(duplicateLayerDescription, mapFrame, ReturnMode.URL, imageFormat));
                    // Transparency is read from the original document's legend holder, not from
                    // the copy.
                    transparency = layerDescription.getLegendHolder().getTransparency();
                }

            } else {
                // Reached with two or more layers, or with one layer whose service is neither an
                // ArcGIS map nor an image service.
                final MergedImage imageModel = new MergedImage(mapFrame, createImage);
                final Map<MapDocument, MapService<?>> layerDescriptionTable = new HashMap<>();
                int index = 0;

                for (final MapDocument layerDescription : activeLayers) {

                    EImageFormat imageFormat = layerDescription.getImageFormat();
                    // The first layer keeps its own format; every later one goes through the
                    // selector. With three layers, index 0 keeps its format and indexes 1 and 2
                    // are selected.
                    if (index > 0) {
                        imageFormat = FormatSelector.selectFormat(imageFormat,
                                ClientProvider.getCurrentClient().getClientType());
                    }

                    final MapDocument duplicateLayerDescription = layerDescription.duplicateDocument();
                    duplicateLayerDescription.setDpi(layerDescription.getDpi());

                    if (duplicateLayerDescription.supportsDataTypes(Collections.singletonList(mapFrame))) {
                        layerDescription.setEnabled(true);
                        imageModel.addLayer(duplicateLayerDescription, imageFormat);
                        // Only the key set is used below, to post-process each copy that was added
                        // to the image.
                        layerDescriptionTable.put(duplicateLayerDescription, layerDescription.getLayerTree());
                    }

                    index++;
                }

                final LayerDescriptor urlImage = imageModel.createImage();
                imageUrl = urlImage.getUrl();

                // Results from the merged image overwrite validity entries stored from the layer
                // options for the same service.
                urlsByDescription.putAll(imageModel.getValidityByLayer());

                // Copies whose service now has a validity entry are toggled; the others are
                // enabled.
                for (final MapDocument duplicateLayer : layerDescriptionTable.keySet()) {
                    if (urlsByDescription.containsKey(duplicateLayer.getLayerTree())) {
                        duplicateLayer.toggle();
                    } else {
                        duplicateLayer.setEnabled(true);
                    }
                }

                // A merged result is always reported as transparent.
                transparency = Transparency.TRANSPARENT;
            }
        }

        // Platzhalterbild, falls keine Bild-URL erzeugt wurde
        if (imageUrl == null) {
            // The empty image is bound to the current subsession and reported as opaque, so it
            // hides whatever lies below it.
            imageUrl = UrlBuilder.buildEmptyImageUrl(SubSession.getCurrent());
            transparency = Transparency.OPAQUE;
        }

        // Center point and scale are attached only when isCoresyn is true.
        return createImageInfo(mapFrame, imageUrl, transparency, guiService.isCoresyn());
    }

    /**
     * Returns the service URL, or the placeholder when the image is null. Unchecked failures are
     * reported: a URL timeout yields the placeholder, and any other code yields null, which the
     * caller replaces with the empty-image URL.
     */
    private static String fetchUrl(final ServiceImage serviceImage) {
        String urlString = null;

        try {
            final LayerDescriptor urlSource = serviceImage.getImage();
            urlString = urlSource != null ? urlSource.getUrl() :
                    UrlSources.toUrl(UrlSource.placeholder());
        } catch (final UncheckedException e) {
            ErrorReporter.report((Throwable) e);
            if (e.isCode(CLIENT_ERROR_CODE.URL_TIMEOUT)) {
                urlString = UrlSources.toUrl(UrlSource.placeholder());
            }
        }

        return urlString;
    }

    /**
     * Creates a new imageInfo object.
     *
     * @param mapFrame     mapFrame information.
     * @param imageUrl     URL of the image.
     * @param transparency transparency of the image.
     * @param isCentered   whether center point and scale are set.
     * @return a imageInfo.
     */
    private static IMAGE_INFO_Client createImageInfo(final MapFrame mapFrame, final String imageUrl,
                                                     final Transparency transparency,
                                                     final boolean isCentered) {
        final IMAGE_INFO_Client imageInfo = new IMAGE_INFO_Client();

        if (isCentered) {
            imageInfo.setCENTERPOINT_SCALE(buildCenterPoint(mapFrame));
            imageInfo.setLayer(Imagelayer_Type_List.MAINMAP);
        }

        // Pixel size comes from the frame's display width and height.
        imageInfo.setWidth_Px(BigInteger.valueOf(mapFrame.getDisplayWidth()));
        imageInfo.setHeight_Px(BigInteger.valueOf(mapFrame.getDisplayHeight()));
        imageInfo.setUrl(imageUrl);
        // The transparency percentage is passed on as an int via intValue.
        imageInfo.setTransparency(transparency.getPercentage().intValue());

        return imageInfo;
    }

    /**
     * Copies center x and y, scale and rotation in degrees from the frame into a new bean.
     */
    public static CENTERPOINT_SCALE_Client buildCenterPoint(final MapFrame mapFrame) {
        final CENTERPOINT_SCALE_Client centerPointScale = new CENTERPOINT_SCALE_Client();

        centerPointScale.setX(mapFrame.getCenterPoint().getX());
        centerPointScale.setY(mapFrame.getCenterPoint().getY());
        centerPointScale.setScale(mapFrame.getScale());
        centerPointScale.setRotation(mapFrame.getRotation().getDegreeValue());

        return centerPointScale;
    }

    /**
     * Wartet bis zu einer Minute, bis ein Kartenausschnitt für die Sitzung gesetzt wurde.
     */
    private void waitForSession() {
        // Blocks only while the display context is still waiting for its first image request.
        if (!getContext().isWaitingForFirstImageRequest()) {
            return;
        }

        // Fast path without taking the lock once a frame is stored.
        if (isSessionReady()) {
            return;
        }

        synchronized (this) {
            // Rechecked under the monitor setMapView notifies on, so a notifyAll between the first
            // check and wait cannot be missed.
            if (isSessionReady()) {
                return;
            }

            try {
                // A single timed wait: after notifyAll or 60000 ms the method returns without
                // checking readiness again.
                wait(SESSION_TIMEOUT_MS);
            } catch (final InterruptedException e) {
                // Restores the interrupt flag before rethrowing it as a wrapped exception.
                Thread.currentThread().interrupt();
                throw ThrowableUtil.wrap("Thread interrupted during the session initialization", e);
            }
        }
    }

    /**
     * The current map frame; same as {@link #getMapView()}.
     */
    public MapFrame getMapFrame() {
        // Goes through getMapView, so it may block like it.
        return getMapView();
    }

    /**
     * Stores the current map frame; same as {@link #setMapView(MapFrame)}.
     */
    public void setMapFrame(final MapFrame mapFrame) {
        // Takes the same locking and notify path as setMapView.
        setMapView(mapFrame);
    }

    /**
     * Same as {@link #buildCenterPoint(MapFrame)}.
     */
    public static CENTERPOINT_SCALE_Client createCenterpointScale(final MapFrame mapFrame) {
        return buildCenterPoint(mapFrame);
    }

    /**
     * Switches the high-resolution (print) mode on or off.
     */
    public void setPrintMode(final boolean printMode) {
        // While true, every listTiles call rebuilds the image.
        this.printMode = printMode;
    }

    /**
     * Whether the cached screen image may be used: not in print mode.
     */
    public boolean isCacheEnabled() {
        return !this.printMode;
    }
}
