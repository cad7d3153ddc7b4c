/*
 * Wraps a vector tile REST service as a map service layer. initialize loads the service
 * description and keeps its spatial reference, both extents, scale range, version and item id. It
 * also builds the VectorTileMapDocument that withLayerTree later copies for a given layer tree. On
 * failure the service is marked not alive and the wrapped error is stored as its init error. The
 * layer renders no images, creates no items for output, and validates a map frame only by checking
 * its spatial reference for compatibility.
 */
package com.tormerel.functions.geoserver.agsrest.vectortile;

import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.application.lifecycle.restart.RestartChecks;
import com.tormerel.core.util.ImageResult;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.a.options.Shape2;
import com.tormerel.functions.data.selection.LayerReference;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.ValidityStatus;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.plot.CapabilityInfo;
import com.tormerel.functions.geoserver.agsrest.operation.exception.AgsRestException;
import com.tormerel.functions.geoserver.agsrest.vectortile.request.VectorTileServiceRequest;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.geoserver.export.MapFragmentHolder;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.functions.image.ReturnMode;
import com.tormerel.functions.impl.output.OutputFormat;
import com.tormerel.functions.impl.output.PrintFrameType;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.measure.ScaleRange;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.length.LengthUnits;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

public class VectorTileService extends PingableRestService implements MapServiceLayer<ServiceVariants.ServiceVariantF> {
    /**
     * The initial extent of the service; getInitialExtent returns it, and it also becomes the
     * document's extent.
     */
    private EnvelopeSyn envelope;
    /**
     * Holds the full extent reported by the request and is returned by getFullExtent.
     */
    private EnvelopeSyn initialExtent;
    private ISpatialReference spatialReference;
    private VectorTileMapDocument mapService;
    private ScaleRange<Double> scaleRange;
    /**
     * Holds the service item id, which both getDescription and getItemId return.
     */
    private String description;

    public VectorTileService(final VectorTileRestService restService) {
        super(restService);
    }

    @Override
    public String getIdentifier() {
        return getRestService().getIdentifier();
    }

    @Override
    protected void initialize() {
        try {
            VectorTileServiceRequest mapServiceCall = new VectorTileServiceRequest(this);
            // Every field below is taken from this one request after it loads. If load throws,
            // none of them is assigned and control passes to a catch block.
            mapServiceCall.load();
            // The value returned by onSuccess becomes the service's spatial reference.
            this.spatialReference = mapServiceCall.onSuccess();
            this.envelope = mapServiceCall.getInitialExtent();
            this.initialExtent = mapServiceCall.getFullExtent();
            this.scaleRange = mapServiceCall.getScaleRange();
            applyService(mapServiceCall);

            this.description = mapServiceCall.getServiceItemId();
            // The document is built from the initial extent, not the full extent. Until this line
            // has run, mapService stays null.
            this.mapService = new VectorTileMapDocument(spatialReference, envelope, scaleRange);

            // Clears an error left from an earlier attempt before the service is marked available.
            setInitError((UncheckedException)null);
            markAvailable();
        } catch(final AgsRestException e) {
            // An AgsRestException for which RestartChecks.shouldStop is true is swallowed: the
            // service is neither marked not alive nor given an init error.
            if (!RestartChecks.shouldStop(e))
                failInitialization(e);
        } catch(final Exception e) {
            failInitialization(e);
        }
    }
    private void failInitialization(final Exception e) {
        markNotAlive();
        // The message names the service by the string form of its REST connection.
        final UncheckedException exception = ThrowableUtil.wrap(String.format("Failed to initialize service '%s'", getRestService()), e);
        setInitError(exception);
        exception.log();
    }

    @Override
    protected List<CapabilityInfo> getEndpoints() {
        // no capabilities
        return Collections.emptyList();
    }

    @Override
    public ISpatialReference getSpatialReference() {
        return spatialReference;
    }

    @Override
    public List<MapFragmentHolder<?>> createLayerItems(OutputFormat format, PrintFrameType frame,
            List<Shape2> nativeGeometries, MapDocument<ServiceVariants.ServiceVariantF> layerTree, List<LayerReference> selectedLayers,
            TimedAction context) {
        return Collections.emptyList();
    }

    @Override
    public ValidityStatus.Validity checkValidity(MapFrame mapFrame) {
        // A null map frame counts as valid. Otherwise the frame's spatial reference must be
        // compatible with the service's.
        if (mapFrame != null && !SpatialReferenceRegistry.isCompatible(mapFrame.getSpatialReference(), getSpatialReference())) {
            return ValidityStatus.Validity.INVALID_PROJECTION;
        }
        return ValidityStatus.Validity.VALID;
    }

    @Override
    public ImageResult renderImage(CenteredPolygon mapFrame,
            MapDocument<ServiceVariants.ServiceVariantF> layerTree, ReturnMode returnMode, EImageFormat imageFormat) {
        throw UncheckedException.ns();
    }

    @Override
    public Optional<EnvelopeSyn> getInitialExtent() {
        return Optional.ofNullable(this.envelope);
    }

    @Override
    public Optional<EnvelopeSyn> getFullExtent() {
        return Optional.ofNullable(initialExtent);
    }

    @Override
    public Optional<String> getDescription() {
        return Optional.ofNullable(this.description);
    }

    @Override
    public MapDocument<ServiceVariants.ServiceVariantF> withLayerTreeView(
            MapService<ServiceVariants.ServiceVariantF> layerTree) {
        return withLayerTree(layerTree);
    }

    @Override
    public MapDocument<ServiceVariants.ServiceVariantF> withLayerTree(
            MapService<ServiceVariants.ServiceVariantF> layerTree) {
        // Each call returns a new document; this fails with NullPointerException while mapService
        // is still null.
        return this.mapService.copyWithConfig(layerTree);
    }

    @Override
    public ILengthUnit getLengthUnit() {
        // Before a spatial reference is known, the unit is UNKNOWN.
        return spatialReference != null ? spatialReference.getLengthUnit() : LengthUnits.UNKNOWN;
    }

    /**
     * The portal item id of the service, as its service info gives it.
     */
    @Override
    public Optional<String> getItemId() {
        return Optional.ofNullable(this.description);
    }

    /**
     * The REST connection of the vector tile service.
     */
    public VectorTileRestService getRestService() {
        return (VectorTileRestService) getSourceInfo();
    }

    /**
     * Takes the server version from the answer of the description request.
     */
    private void applyService(final VectorTileServiceRequest request) {
        updateVersion(request.getVersion());
    }

    /**
     * The server version of the service, as {@link #getVersion()}.
     */
    public com.tormerel.core.util.version.AgsVersion getInternalVersion() {
        return getVersion();
    }


    /**
     * The connection to the vector tile REST service, as {@link #getSourceInfo()}; its service
     * info is the endpoint with the service URL.
     */
    public com.tormerel.functions.geoserver.agsrest.service2.RestService<?> getService() {
        return getSourceInfo();
    }
}
