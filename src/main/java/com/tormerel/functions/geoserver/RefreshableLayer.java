package com.tormerel.functions.geoserver;

import com.tormerel.core.config.project.Layer_Type_List;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.LayerDescriptor;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.measure.ScaleRange;

/**
 * A layer node of a table of contents whose layer source can be reloaded. It is the layer item of
 * its map document (as the map document's top-level nodes are, see
 * {@link MapDocument#getTopLevelNodes()}): a map layer that stands for its query layer.
 *
 * @param <T>
 *            the service variant of the layer
 */
public interface RefreshableLayer<T extends ServiceMarker> extends TocLayerNode<T>, SelectionSymbolized, LayerItem<T>, SourceProviderLayer<T> {

    void refresh();

    /**
     * The source of the layer, or null if it has none.
     */
    ServiceLayerSource<T> getSourceProvider();

    /**
     * Replaces the source of the layer.
     */
    void setSourceProvider(ServiceLayerSource<T> source);

    /**
     * The spatial layer the node queries.
     */
    SpatialLayer<T> getQueryLayer();

    // the map layer: that of the query layer

    @Override
    default ScaleRange<Double> getScaleRange() {
        return getQueryLayer().getScaleRange();
    }

    @Override
    default String getUid() {
        return getQueryLayer().getUid();
    }

    @Override
    default Layer_Type_List getType() {
        return getQueryLayer().getType();
    }

    @Override
    default String getRootLayerID() {
        return getQueryLayer().getRootLayerID();
    }

    @Override
    default String getParentLayerID() {
        return getQueryLayer().getParentLayerID();
    }

    @Override
    default LayerDescriptor getConfigID() {
        return getQueryLayer().getConfigID();
    }

    @Override
    default String getName() {
        return getQueryLayer().getName();
    }

    @Override
    default String getDescription() {
        return getQueryLayer().getDescription();
    }

    @Override
    default boolean isComposite() {
        return getQueryLayer().isComposite();
    }

    @Override
    default boolean isFeatureEditLayer() {
        return getQueryLayer().isFeatureEditLayer();
    }

    @Override
    default EnvelopeSyn getExtent(ISpatialReference destRef) {
        return getQueryLayer().getExtent(destRef);
    }

    @Override
    default boolean isEnabledFor(QueryAction place) {
        return getQueryLayer().isEnabledFor(place);
    }

    @Override
    default void prepareToAcceptQueries() {
        getQueryLayer().prepareToAcceptQueries();
    }

    @Override
    default void prepareToQueryDistinctValues() {
        getQueryLayer().prepareToQueryDistinctValues();
    }

    @Override
    default String getVerboseLayerName() {
        return getQueryLayer().getVerboseLayerName();
    }

    @Override
    default String getVerboseLayerAndServiceName() {
        return getQueryLayer().getVerboseLayerAndServiceName();
    }
}
