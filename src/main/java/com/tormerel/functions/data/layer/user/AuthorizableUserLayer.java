package com.tormerel.functions.data.layer.user;

import com.tormerel.geom.IAxisAware;
import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.core.data.GenIdentifier;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.layerrights.LayerRights;
import com.tormerel.core.config.project.CLUSTERING_Config;
import com.tormerel.core.config.project.MAPTIP_Config;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.config.project.Queryresult_Restriction_Type_List;
import com.tormerel.functions.a.options.ShapeType;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.functions.controller.maptip.MaptipFactory;
import com.tormerel.functions.data.layer.LayerGroupable;
import com.tormerel.functions.data.layer.authorized.AuthorizedLayer;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.querying.user.UserQuery;
import com.tormerel.functions.impl.thematic.ThematicStyleGroup;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.measure.ScaleRange;

import java.util.List;
import java.util.Optional;

/**
 * A user layer that can be wrapped with rights; wrapping returns a new AuthorizedLayer and leaves
 * this one unchanged.
 */
public interface AuthorizableUserLayer extends LayerGroupable, UserLayer<LAYER_Config, AuthorizableUserLayer> {

    default AuthorizableUserLayer authorize(final LayerRights authorization) {
        // Every call returns a new wrapper, so wrappers of one layer are not the same object.
        return new AuthorizedLayer(this, authorization);
    }
    
    boolean sameLayer(AuthorizableUserLayer authorizableUserLayer);
    
    List<QUERYRESULT_Config> getQueryResults(Queryresult_Restriction_Type_List queryReusltTypes);
    
    /**
     * The query configuration holding the query results (views) of the layer, as
     * {@link #getQueryConfig()}.
     */
    default com.tormerel.core.config.project.QUERY_Config getQueryResults() {
        return getQueryConfig();
    }

    default List<QUERYRESULT_Config> getFreeLabelResults() {
        return getQueryResults(Queryresult_Restriction_Type_List.FREE___LABELING);
    }

    default List<QUERYRESULT_Config> getMultiFeatureResults() {
        return getQueryResults(Queryresult_Restriction_Type_List.MULTIFEATURE___FREE___LABELING);
    }

    default List<QUERYRESULT_Config> getK5LabelResults() {
        return getQueryResults(Queryresult_Restriction_Type_List.K_5___LABELING);
    }

    Optional<com.tormerel.core.config.project.MAPTIP_Config> getMaptip();
    
    /**
     * Returns the geometry type of the layer
     * @return
     */
    default ShapeType getGeometryType4() {
        return getResource().asServiceLayer().getGeometryType();
    }

    default boolean isVisibleFor(UserToc2 toc, double mapScale) {
        return MaptipFactory.isVisibleInToc(this, toc, mapScale);
    }

    Optional<CLUSTERING_Config> getClustering();
    
    void reset();
    
    default Optional<ScaleRange<Double>> getScaleRange() {
        // The clustering config supplies the range: scale limit first, then max scale. With no
        // clustering config the result is empty.
        return getClustering().map(c -> ScaleRange.create(c.getScale_Limit().doubleValue(), c.getMaxscale().doubleValue()));
    }

    void applyQuery(UserQuery userQuery);

    /**
     * Attaches the WFS feature type query found for the layer; same as {@link #applyQuery(UserQuery)}.
     */
    default void withAuthorization(final UserQuery query) {
        applyQuery(query);
    }

    <T extends ServiceMarker> ThematicStyleGroup<T> getThematicResult();
    
    boolean canPerform(UserToc2 toc, Double worldScale, EAuthorizableAction action);

    QUERYRESULT_Config getQueryResult(String queryId);

    boolean isQueryable();

    @Override
    default AuthorizableUserLayer withAuthorization(final LayerRights authorization) {
        return authorize(authorization);
    }

    /** Same as {@link #isVisibleFor(UserToc2, double)}. */
    default boolean isVisibleInToc(UserToc2 toc, double mapScale) {
        return isVisibleFor(toc, mapScale);
    }

    /**
     * The id the layer is chosen and found by in the client's lists: its TOC id, the map service's
     * and the layer's identifier joined (LayerDescriptorFactory.LayerIdentifiers#identifierOf).
     */
    @Override
    default String getId() {
        return com.tormerel.functions.impl.toc.text.LayerDescriptorFactory.LayerIdentifiers.identifierOf(this);
    }

    /** The id the client knows the layer by; same as {@link #getLayerIdentifier()}. */
    default String getLayerId() {
        return getLayerIdentifier();
    }

    /** The name of the layer as shown to the user; same as {@link #getText()}. */
    default String getLayerName() {
        return getText();
    }

    /** Same as {@link #getLayerName()}. */
    default String getLabel() {
        return getText();
    }

    /** Same as {@link #getLayerName()}. */
    default String getTitle() {
        return getText();
    }

    /** The layer of the map service; same as {@link #getServiceLayer()}. */
    default MapLayer<?> getMapLayer() {
        return getServiceLayer();
    }

    /** The name of the layer in its map service. */
    default String getServiceLayerName() {
        return getServiceLayer().getName();
    }

    /** Whether the layer is shown in the given GUI; same as {@link #isVisible(EGui)}. */
    default boolean isAvailableIn(final EGui gui) {
        return isVisible(gui);
    }

    /** The line below the title: the layer's service, see {@link #getServiceDescription()}. */
    default String getSubtitle() {
        return getServiceDescription();
    }

    /** The configuration the layer is backed by; same as {@link #getConfig2()}. */
    default LAYER_Config getBackingLayer() {
        return getConfig2();
    }

    /**
     * The key of the group whose features are combined (clustered) on the map; empty unless the
     * layer uses clustering.
     */
    default Optional<String> getCompGroupId() {
        return getClustering().filter(CLUSTERING_Config::isUse).map(c -> getGroupKey());
    }

    /** The table the layer's data comes from; same as {@link #getDataSource()}. */
    default DataTable getDataTable() {
        return getDataSource();
    }

    /** The definition of the layer when it is configured as a map layer; see {@link #getLayerConfig()}. */
    default LAYER_Config getDefinition() {
        return getLayerConfig();
    }

    /** Same as {@link #getGeometryType4()}. */
    default ShapeType getGeometryType() {
        return getGeometryType4();
    }

    /** Same as {@link #getGeometryType4()}. */
    default ShapeType getLayerGeometryType() {
        return getGeometryType4();
    }

    /** The user layer itself, for callers holding it as a layer reference. */
    default AuthorizableUserLayer getLayer() {
        return this;
    }

    /** The rights the user has on the layer; same as {@link #getAuthorization()}. */
    default LayerRights getPermission() {
        return getAuthorization();
    }

    /** Same as {@link #getResource()}. */
    default QueryableLayer<?> getResource2() {
        return getResource();
    }

    /** Same as {@link #getResource()}. */
    default QueryableLayer<?> getQueryLayer() {
        return getResource();
    }

    /**
     * The key of the service layer behind this user layer: two user layers with equal keys show the
     * same data.
     */
    default GenIdentifier getResourceKey() {
        return getResource() != null ? getResource().getNewGenIdentifier() : getNewGenIdentifier();
    }

    /** True for a polyline layer whose features all have m-values (linear referencing). */
    default boolean hasLinearReferencing() {
        return getGeometryType4() == ShapeType.POLYLINE
                && getMStatus() == IAxisAware.EGeometryStatus.HAS_COMPLETE_VALUES;
    }

    /** Same as {@link #isVisible(EGui)}. */
    default boolean isVisibleIn(final EGui gui) {
        return isVisible(gui);
    }

    /**
     * Whether this layer carries the user's authorization for the given layer (it is an authorized
     * variant of it); by default {@link #sameLayer(AuthorizableUserLayer)}.
     */
    default boolean withAuthorization(AuthorizableUserLayer layer) {
        return sameLayer(layer);
    }

    /**
     * The name of the layer in the user's language (its translated label); same as
     * {@link #getText()}.
     */
    default String getLocale() {
        return getText();
    }

    /**
     * The layer id mapping the layer's configuration refers to; see
     * {@link LAYER_Config#getRef_Layerid_Mapping()}.
     */
    default Object getRef_Layerid_Mapping() {
        final LAYER_Config config = getConfig2();
        return config == null ? null : config.getRef_Layerid_Mapping();
    }
}
