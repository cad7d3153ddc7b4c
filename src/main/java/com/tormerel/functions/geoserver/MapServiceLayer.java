package com.tormerel.functions.geoserver;

import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.util.LayerDescriptor;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.a.options.Shape2;
import com.tormerel.functions.data.selection.LayerReference;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.export.MapFragmentHolder;
import com.tormerel.functions.image.ReturnMode;
import com.tormerel.functions.impl.output.OutputFormat;
import com.tormerel.functions.impl.output.PrintFrameType;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.ISpatialReferenceAware;
import com.tormerel.unit.ILengthUnit;

import java.util.List;
import java.util.Optional;

/**
 * Map service that renders images, builds print fragments and reports validity for a frame.
 */
public interface MapServiceLayer<T extends ServiceMarker> extends GisService<T>, ISpatialReferenceAware, RenderableService {

    List<MapFragmentHolder<?>> createLayerItems(OutputFormat printer, PrintFrameType printFrame,
                                                  List<Shape2> shapes, MapDocument<T> mapDocument,
                                                  List<LayerReference> GetFeatureTaskList,
                                                  TimedAction asyncLog);

    /**
     * Checks whether the service can serve the given map frame, returning a reason when not.
     */
    ValidityStatus.Validity checkValidity(MapFrame mapFrame);

    LayerDescriptor renderImage(CenteredPolygon envelope,
                                MapDocument<T> mapDocument, ReturnMode imageTransport, EImageFormat renderFormat);

    Optional<EnvelopeSyn> getInitialExtent();

    Optional<EnvelopeSyn> getFullExtent();

    MapDocument<T> withLayerTreeView(MapService<T> layerTree);

    /**
     * The map document of this service with the given layer tree, as
     * {@link #withLayerTreeView(MapService)}.
     */
    default MapDocument<T> withLayerTree(MapService<T> layerTree) {
        return withLayerTreeView(layerTree);
    }

    /**
     * The layer tree view for the service definition of a TOC node; the definition is the node's
     * map service.
     */
    default MapDocument<T> withLayerTreeView(final ServiceDefinition<T> definition) {
        return withLayerTreeView((MapService<T>) definition);
    }

    ILengthUnit getLengthUnit();

    /**
     * Wraps a null spatial reference as an empty Optional.
     */
    default Optional<ISpatialReference> getOptionalSpatialReference() {
        return Optional.ofNullable(
                getSpatialReference()
        );
    }

    /**
     * The connection data of the configured service (its URL, name and credentials), as {@link #getServiceHandle()}.
     */
    default ServiceHandle<T> getConnectionInfo() {
        return getServiceHandle();
    }

    /**
     * No scale level limits unless overridden; null means unbounded.
     */
    default Integer getMinScaleLevel() {
        return null;
    }

    default Integer getMaxScaleLevel() {
        return null;
    }

    /**
     * The name of the service as the logs show it, as {@link #getDisplayName2()}.
     */
    default String getDisplayName() {
        return getDisplayName2();
    }

    /**
     * The name of the service as its connection gives it; the identifier when there is no connection.
     */
    default String getServiceName() {
        return getServiceHandle() != null ? getServiceHandle().getServiceName() : getIdentifier();
    }

    /**
     * The error of loading the service, as {@link #createLoadError()}.
     */
    default com.tormerel.core.util.UncheckedException getLoadError() {
        return createLoadError();
    }

    /**
     * The tile cache of the service: the tiling capabilities of a spatial (tiled) service, null for
     * a service without tiles.
     */
    default com.tormerel.functions.geoserver.tile.TileLayer getCacheDescription() {
        return this instanceof SpatialService ? ((SpatialService<?>) this).getSpatialCapabilities() : null;
    }

    /**
     * The name of the service as its connection gives it, as {@link #getServiceName()}.
     */
    default String getName() {
        return getServiceName();
    }

    /**
     * Exports the image of the map document in the envelope, as
     * {@link #renderImage(CenteredPolygon, MapDocument, ReturnMode, EImageFormat)}.
     */
    default LayerDescriptor exportImage(CenteredPolygon envelope, MapDocument<T> mapDocument, ReturnMode returnMode,
            EImageFormat format) {
        return renderImage(envelope, mapDocument, returnMode, format);
    }
}
