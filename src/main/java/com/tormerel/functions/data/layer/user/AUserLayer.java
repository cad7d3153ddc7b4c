/*
 * Wraps one map-service layer and answers most user-layer questions by delegating to it: select,
 * find and identify rights, scale visibility, identifiers, display text and geometry axis status.
 * The constructor stores its arguments, loads the raw layer source from the service through
 * GeoServerFacade and starts with an empty FilterHolder. getResource narrows the service layer to
 * a queryable layer, and the axis-status getters, isSupported and getDataSource build on it.
 * Equality and hashing depend only on the service layer, and the optional parent decides canView
 * for layers that are not dynamic.
 */
package com.tormerel.functions.data.layer.user;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.authorization.layerrights.LayerRights;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.LAYERID_MAPPING_Config;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.REPMODEL_Config;
import com.tormerel.core.data.DataTable;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.SpatialService;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.filtering.FilterPurpose;
import com.tormerel.functions.impl.filtering.user.userfilter.FilterBuilder;
import com.tormerel.functions.impl.filtering.user.userfilter.FilterHolder;
import com.tormerel.functions.impl.querying.user.BaseUserQuerySource;
import com.tormerel.functions.impl.toc.node.TocNodeSource;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.IAxisAware;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public abstract class AUserLayer<T extends ServiceMarker, C extends ConfigParameter, L extends UserLayer<C, L>>
        extends BaseUserQuerySource implements UserLayer<C, L> {

    private final MapService<T> service;
    private final MapServiceLayer<T> layerSource;
    private final MapLayer<T> serviceLayer;
    private final TocNodeSource<REPMODEL_Config> representationSource;
    private final C config;
    private final FilterHolder filters;
    /**
     * The only field that can change after construction; null means the layer has no parent, which
     * canView treats as viewable.
     */
    private UserLayer<?, ?> parent;

    public AUserLayer(C config, MapService<T> service, MapLayer<T> serviceLayer, TocNodeSource<REPMODEL_Config> representationSource) {
        this.config = config;
        this.service = service;
        // Uses this.service, so it must stay after the service is assigned; the layer source is
        // fixed for the life of the instance.
        this.layerSource = GeoServerFacade.INSTANCE.loadRaw(this.service);
        this.serviceLayer = serviceLayer;
        this.representationSource = representationSource;
        this.filters = new FilterHolder();
    }

    @Override
    public MapService<T> getDataSource2() {
        return service;
    }

    @Override
    public C getConfig2() {
        return config;
    }

    @Override
    public String getName7() {
        // A LAYER_Config is named by the id of the layer-id mapping it refers to, which is cast to
        // LAYERID_MAPPING_Config; any other config falls back to getIdentifier().
        return this.config instanceof LAYER_Config ? (String) ((LAYERID_MAPPING_Config) ((LAYER_Config) this.config).getRef_Layerid_Mapping()).getId_Layerid_Mapping() : getIdentifier();
    }

    @Override
    public boolean hasServiceLayer() {
        return getServiceLayer() != null;
    }

    @Override
    public QueryableLayer<T> getResource() {
        // Both checks call the service layer, so this expects hasServiceLayer() to be true; a
        // feature edit layer is returned as a SpatialLayer before the general queryable check, and
        // anything else gives null.
        if(getServiceLayer().isFeatureEditLayer()) return (SpatialLayer<T>) getServiceLayer();
        if(getServiceLayer() instanceof QueryableLayer<?>) return (QueryableLayer<T>) getServiceLayer();
        return null;
    }

    @Override
    public MapLayer<T> getServiceLayer() {
        return serviceLayer;
    }

    @Override
    public LayerRights getAuthorization() {
        // No rights are attached at this level; hasAuthorization reports false to match.
        return null;
    }
    @Override
    public boolean hasAuthorization() {
        return false;
    }

    /**
     * Checks if this layer is visible at the given map scale.
     *
     * @param mapScale the map scale
     * @return if the map scale is in the layer scale range
     */
    public boolean isVisibleAtScale(double mapScale) {
        return getServiceLayer().isWithinScale(mapScale);
    }

    @Override
    public String getIdentifier() {
        // The identifier is the string form of the value of the service layer's config id, which
        // also serves as toString().
        return getServiceLayer().getConfigID().getValue().toString();
    }
    @Override
    public String getLayerIdentifier() {
        return getServiceLayer().getIdentifier();
    }
    @Override
    public void setParent(L parent) {
        // Refusing itself as parent keeps canView from calling itself without end.
        if (parent == this) return;
        this.parent = parent;
    }
    @Override
    public boolean canSelect() {
        return getServiceLayer().isEnabledFor(MapLayer.QueryAction.SELECT);
    }

    @Override
    public boolean canFind() {
        return getServiceLayer().isEnabledFor(MapLayer.QueryAction.FIND);
    }

    @Override
    public boolean isDynamicLayer() {
        // All three conditions must hold: the service does not acquire a token, and the raw layer
        // source is a SpatialService with a tile cache.
        return !service.acquireToken()
                && this.layerSource instanceof SpatialService<?>
                && ((SpatialService<?>) this.layerSource).hasTileCache();
    }

    /**
     * A dynamic layer is always viewable; otherwise the answer comes from the parent, so for a
     * chain of AUserLayers it is true once a dynamic ancestor or a parentless root is reached.
     */
    @Override
    public final boolean canView() {
        if(isDynamicLayer()){
            return true;
        }
        return parent == null || parent.canView();
    }

    @Override
    public boolean canIdentify() {
        return getServiceLayer().isEnabledFor(MapLayer.QueryAction.IDENTIFY);
    }

    @Override
    public EnvelopeSyn getExtent() {
        return null;
    }

    @Override
    public IAxisAware.EGeometryStatus getZStatus() {
        // The three axis-status getters read through getResource(), so they only work for a layer
        // whose service layer is queryable.
        return getResource().asServiceLayer().getZStatus();
    }

    @Override
    public IAxisAware.EGeometryStatus getMStatus() {
        return getResource().asServiceLayer().getMStatus();
    }

    @Override
    public IAxisAware.EGeometryStatus getIDStatus() {
        return getResource().asServiceLayer().getIDStatus();
    }

    @Override
    public MapServiceLayer<T> getLayerSource() {
        return layerSource;
    }
    @Override
    public FilterHolder getFilters() {
        return filters;
    }

    @Override
    public Filter2 userFilterFor(FilterPurpose purpose) {
        return new FilterBuilder().setLayer(this).setPurpose(purpose).build();
    }

    @Override
    public String getText() {
        String text = super.getText();
        // When Objects.isVoid reports the inherited text as void, the service layer's name is
        // shown instead.
        if(Objects.isVoid(text)) {
            text = getServiceLayer().getName();
        }
        return text;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        // Exact class comparison, so two different subclasses on the same service layer are not
        // equal; the cast is reached only after this check.
        if (o == null || o.getClass() != getClass()) return false;

        return hasSameServiceLayer((AUserLayer<T, C, L>) o);
    }

    @Override
    public int hashCode() {
        // Hashes the service layer alone, matching equals, which compares nothing else.
        return new HashCodeBuilder(17, 37).append(getServiceLayer()).toHashCode();
    }

    public TocNodeSource<REPMODEL_Config> getRepModelConfig() {
        return representationSource;
    }

    private boolean hasSameServiceLayer(AUserLayer<T, C, L> layer) {
        return new EqualsBuilder().append(getServiceLayer(), layer.getServiceLayer()).isEquals();
    }

    @Override
    public String toString() {
        return getIdentifier();
    }

    @Override
    public boolean isVisible(EGui gui) {
        return this.service.isVisibleIn(gui);
    }

    @Override
    public boolean isSupported() {
        // A layer without a queryable resource is unsupported; otherwise the resource decides
        // whether it can be drawn on the map.
        if (this.getResource() == null) {
            return false;
        }
        return this.getResource().canBeVisualizedOnMap();
    }

    @Override
    public DataTable getDataSource() {
        // The data table is the queryable resource itself, so it is null whenever getResource()
        // is.
        return getResource();
    }
}
