package com.tormerel.functions.data.layer.user;

import com.tormerel.functions.impl.filtering.FilterPurpose;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.authorization.layerrights.LayerRights;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.resource.Resource;
import com.tormerel.functions.data.FilterableParameter;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.functions.impl.filtering.user.userfilter.FilterHolder;
import com.tormerel.functions.impl.querying.user.UserQuerySource;
import com.tormerel.geom.IAxisAware;

/**
 * A layer as seen by the user, with its own permissions, filters and an optional authorized
 * variant.
 */
public interface UserLayer<C extends ConfigParameter, L extends UserLayer<C, L>> extends Resource, FilterableParameter<C>, LayerPermissions, UserQuerySource {
/**
     * An {@link UserLayer} may or may not be accociated with a {@link QueryableLayer}
     *
     * @see #hasServiceLayer()
     */
    QueryableLayer<?> getResource();

    boolean isDynamicLayer();


    void setParent(L parent);

    /**
     * Example: text Roads gives 'Roads'.
     */
    default String getQuotedName() {
        return "'" + getText() + "'";
    }

    default String getDescription() {
        return getQuotedName() + " on Service " + getServiceDescription();
    }

    /**
     * Gives 'service (layer)' when the service name is present, 'layer' otherwise, and '<unknown>'
     * with no data source.
     */
    default String getServiceDescription() {
        String description = null;
        if (getDataSource2() != null) {
            final String serviceName = getDataSource2().getSoeVersion();
            final String identifier = getLayerSource().getIdentifier();
            if (Objects.isVoid(serviceName)) {
                description = String.format("'%s'", identifier);
            } else {
                description = String.format("'%s (%s)'", serviceName, identifier);
            }
        }
        if (Objects.isVoid(description)) {
            description = "'<unknown>'";
        }
        return description;
    }

    String getLayerIdentifier();

    MapServiceLayer<?> getLayerSource();

    MapService<?> getDataSource2();
     
    MapLayer<?> getServiceLayer();

    FilterHolder getFilters();
    IAxisAware.EGeometryStatus getZStatus();
    IAxisAware.EGeometryStatus getMStatus();
    IAxisAware.EGeometryStatus getIDStatus();

    /**
     * Returns a variant of this layer restricted by the given rights.
     */
    L withAuthorization(LayerRights authorization);

    @Override
    default DataTable getDataSource() {
        return getResource();
    }

    boolean isEditable();

    /**
     * @return the map service of the layer, see {@link #getDataSource2()}
     */
    default MapService<?> getMapService() {
        return getDataSource2();
    }

    /**
     * Same as {@link #getMapService()}.
     */
    default MapService<?> getService() {
        return getDataSource2();
    }

    /**
     * @return the configuration of the layer if it is configured as a map layer, otherwise null (for
     *         a table, for example)
     */
    default LAYER_Config getLayerConfig() {
        final ConfigParameter config = getConfig2();
        return config instanceof LAYER_Config ? (LAYER_Config) config : null;
    }

    /** The user filter for the purpose; same as {@link #userFilterFor(FilterPurpose)}. */
    default Filter2 getFilterFor(final FilterPurpose purpose) {
        return userFilterFor(purpose);
    }

    /** Whether the user may search the layer; same as {@link #canFind()}. */
    default boolean isSearchable() {
        return canFind();
    }

    /** The name of the layer in its map service. */
    default String getServiceName() {
        return getServiceLayer().getName();
    }

    /** The caption shown to the user; same as {@link #getText()}. */
    default String getCaption() {
        return getText();
    }

    /** The name of the layer as shown to the user; same as {@link #getText()}. */
    default String getLayerName() {
        return getText();
    }

    /** Same as {@link #getLayerName()}. */
    default String getTitle() {
        return getText();
    }

    /**
     * The name shown to the user; same as {@link #getText()} (chosen here, since both the filterable
     * parameter and the query source give one).
     */
    @Override
    default String getDisplayName() {
        return getText();
    }

    /**
     * @return true when the layer is associated with a layer of its map service, see
     *         {@link #getServiceLayer()}
     */
    default boolean hasServiceLayer() {
        return getServiceLayer() != null;
    }

    /**
     * @return the name the layer is known by in its configuration; by default its identifier
     */
    default String getName7() {
        return getIdentifier();
    }
}
