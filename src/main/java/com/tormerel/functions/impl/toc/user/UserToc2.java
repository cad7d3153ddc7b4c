package com.tormerel.functions.impl.toc.user;

import com.tormerel.functions.a.options.MapFrame;

import com.tormerel.functions.impl.toc.project.ProjectLegend;

import com.tormerel.functions.impl.toc.user.scope.ExpansionMode;
import com.tormerel.comm.beans.wocomm_cs.PORTAL_ITEM_PROPERTIES;
import com.tormerel.comm.beans.wocomm_cs.SERVICE_PROPERTIES;
import com.tormerel.comm.beans.wocomm_cs.State_Basemap_Model;
import com.tormerel.comm.beans.wocomm_cs.State_Repmodel;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.sessionmanagement.subsession.AttributeValue;
import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.Toggleable;
import com.tormerel.functions.geoserver.TocSubGroup;
import com.tormerel.functions.geoserver.ValidityStatus;
import com.tormerel.functions.impl.geodata.LayerPlacement;
import com.tormerel.functions.impl.querying.user.layer.WmsLayerQuery;
import com.tormerel.functions.impl.toc.Identified;
import com.tormerel.functions.impl.toc.Titled;
import com.tormerel.functions.impl.toc.basemap.entry.BasemapTocItem;
import com.tormerel.functions.impl.toc.node.TocNodeSource;
import com.tormerel.functions.impl.toc.user.filter.UserTocFilterResult;
import com.tormerel.functions.impl.toc.user.filter.match.PredicateGroup;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 *
 * Interface for the user Toc.
 *
 */
public interface UserToc2 extends AttributeValue, Toggleable, Titled, Identified {
    /**
     * Decides visibility from the layer configuration alone; the service-based overloads below
     * take a service and layer instead.
     */
    boolean isLayerVisibleAtScale(LAYER_Config layerConfig, double scale);

    boolean isServiceLayerVisibleAtScale(MapService<?> service, MapLayer<?> layer, double scale);

    boolean isServiceLayerVisible(MapService<?> service, MapLayer<?> layer);

    boolean isPortalLayerVisible(MapService<?> service, String layerId);

    boolean isDirty();

    boolean isChangedByUser();

    boolean isNodeActive(String identifier);

    boolean isChangedByUserVisibility();

    boolean isAutoUpdateMap();

    boolean isTocRowHeightDynamic();

    boolean isFullTreeShown();

    boolean hasAutoUpdateNodes();

    boolean isLoaded();

    boolean isParentGroupsVisible();

    boolean hasBasemapToc();

    boolean isShowTocMode();

    boolean isShowVisibleScaleLevels();

    /**
     * Returns the flat set of TOC nodes, whereas getChildren returns only group nodes.
     */
    Collection<UserTocNode<?>> getNodes();

    Collection<UserTocGroupNode<?, ?>> getChildren();

    List<WmsLayerQuery> getWmsQueryLayers();

    MapDocument<?> getService(MapService<?> service);

    /**
     * The "Root" variants return only services attached at the top of the tree; the unprefixed
     * ones also cover nested services.
     */
    List<MapDocument<?>> getRootServicesForValues(List<? extends CenteredPolygon> values);

    List<MapDocument<?>> getRootServicesForScale(double scale);

    List<MapDocument<?>> getServicesForValues(List<? extends CenteredPolygon> values);

    List<MapDocument<?>> getServicesForScale(double scale);

    List<MapDocument<?>> getBasemapServicesForValues(List<? extends CenteredPolygon> values);

    List<MapDocument<?>> getBasemapServicesForScale(double scale);

    List<MapDocument<?>> getServices();

    /**
     * Includes every service in this TOC, while getServices may return a narrower subset.
     */
    List<MapDocument<?>> getAllServices();

    UserTocNode<?> findNodeByIdentifier(String identifier);

    UserTocNode<?> findGroupNode(String identifier);

    Set<String> getNodeIdentifiers();

    UserTocNode<?> findLayerNode(String serviceId, String layerId);

    UserTocMapServiceRootNode findMapServiceNode(MapService<?> service);

    List<UserTocMapServiceRootNode> findAllMapServiceNodes(MapService<?> service);

    UserTocMapServiceRootNode findMapServiceNodeInRoots(MapService<?> service);

    UserTocMapServiceRootNode findMapServiceNodeByIdentifier(MapService<?> service);

    UserTocMapServiceRootNode findNodeByService(MapDocument<?> document);

    UserTocPortalItemRootNode findPortalItemNode(String identifier);

    UserTocMapServiceRootNode findMapServiceNode(String identifier);

    AUserTocBaseGroupNode<?,?> getGroupNode(String identifier);

    UserTocMapServiceRootNode getServiceNodeOf(String identifier);

    TocNodeSource<?> getActiveMapView();

    TocNodeSource<?> getMapView();

    String getMapViewIdentifier();

    String getName();

    BasemapTocItem getBasemapModel();

    UserTocNode2 getRootNode();

    int getAutoUpdateTimeout();

    int countLayerNodes(String identifier);

    void setMapView(TocNodeSource<?> source);

    /**
     * Same as {@link #setMapView(TocNodeSource)}.
     */
    default void setNodeSource(TocNodeSource<?> source) {
        setMapView(source);
    }

    void applyMapViewById(String mapViewId);

    /**
     * Applies the given visibility flags keyed by node identifier and returns the nodes that were
     * touched.
     */
    List<UserTocNode<?>> setLayerStates(Map<String, Boolean> layerStates);

    /**
     * Same as {@link #setLayerStates(Map)}.
     */
    default List<UserTocNode<?>> loadLayerStates(Map<String, Boolean> layerStates) {
        return setLayerStates(layerStates);
    }

    void persistToc();

    /**
     * Takes the string form of state previously written by persistToc.
     */
    void restoreToc(String state);

    void applyLayerAction(String identifier, Subaction_List subactions);

    void applyLayerSubaction(String identifier, Subaction_List subactions);

    void applyNodeAction(String identifier, Subaction_List subactions);

    void setPortalItemProperties(String identifier, PORTAL_ITEM_PROPERTIES properties);

    void setServiceProperties(String identifier, SERVICE_PROPERTIES properties);

    void setAllLayersVisibility(boolean visible);

    void expandAllLayers();

    /**
     * Same as {@link #expandAllLayers()}.
     */
    default void expandAll2() {
        expandAllLayers();
    }

    void setScaleLevel(double scale);

    void setBasemapState(State_Basemap_Model state);

    /**
     * Returns whether the representation state was applied to the node with this identifier.
     */
    boolean setRepState(String identifier, State_Repmodel state);

    /**
     * Either flag may be null, and the boxed Boolean type allows that to mean "leave unchanged".
     */
    void setLayerVisibility(String identifier, Boolean firstFlag, Boolean secondFlag);

    void setLayerSelected(String identifier);

    void setLayerFlags(String identifier, Boolean firstFlag, Boolean secondFlag);

    void hideLayer(String identifier);

    void showLayer(String identifier);

    void resetLayerStates();

    void clearSelection();

    /**
     * Same as {@link #clearSelection()}.
     */
    default void clearSelection2() {
        clearSelection();
    }

    /**
     * @return the node with the given id, or null if there is none
     */
    UserTocNode<?> findNode(String jsxId);

    void reorderLayers();

    void loadServiceStatus(Map<MapService<?>, ValidityStatus.Validity> statuses);

    void resetNodes();

    /**
     * The placement decides where in the tree the new service node is inserted relative to its
     * siblings.
     */
    void addService(MapService<?> service, MapDocument<?> document, TocSubGroup<?> subGroup, LayerPlacement placement);

    void removeService(MapService<?> service);

    void removeServiceLayer(MapService<?> service, String layerId);

    UserTocMapServiceRootNode createMapServiceNode(String identifier);

    State_Basemap_Model getBasemapState();

    State_Repmodel getRepState();

    /**
     * The index gives the position among existing layers; a null flag is allowed because the type
     * is a boxed Boolean.
     */
    MapDocument<?> addServiceLayer(MapService<?> service, String layerId, Boolean flag, int index);

    /**
     * Builds a filtered copy of the tree from the predicates without changing this TOC.
     */
    UserTocFilterResult getFilter(PredicateGroup predicates);

    void setDynamic(boolean dynamic);

    void applyScale(double scale);

    void applyViewMode(ExpansionMode mode);

    BasemapUserToc getBasemapTocActiveMapView();

    void setBasemapModel(BasemapTocItem basemapModel);

    void setBasemapTocActive(BasemapUserToc basemapTocActive);

    void setBasemapTocActiveUser(BasemapUserToc basemapTocActiveUser);

    void setBasemapTocActiveMapView(BasemapUserToc basemapTocActiveMapView);

    void saveMapView(TocNodeSource<?> item);

    void resetAllLayers();

    /**
     * Same as {@link #isServiceLayerVisibleAtScale(MapService, MapLayer, double)}.
     */
    default boolean isVisibleAtScale(MapService<?> service, MapLayer<?> layer, double scale) {
        return isServiceLayerVisibleAtScale(service, layer, scale);
    }

    /**
     * Same as {@link #isServiceLayerVisibleAtScale(MapService, MapLayer, double)}.
     */
    default boolean isVisibleAt(MapService<?> service, MapLayer<?> layer, double scale) {
        return isServiceLayerVisibleAtScale(service, layer, scale);
    }

    /**
     * Same as {@link #isServiceLayerVisibleAtScale(MapService, MapLayer, double)}.
     */
    default boolean isVisible(MapService<?> service, MapLayer<?> layer, double scale) {
        return isServiceLayerVisibleAtScale(service, layer, scale);
    }

    /**
     * Same as {@link #isLayerVisibleAtScale(LAYER_Config, double)}.
     */
    default boolean isVisible(LAYER_Config layerConfig, double scale) {
        return isLayerVisibleAtScale(layerConfig, scale);
    }

    /**
     * Same as {@link #isServiceLayerVisible(MapService, MapLayer)}.
     */
    default boolean isVisible(MapService<?> service, MapLayer<?> layer) {
        return isServiceLayerVisible(service, layer);
    }

    /**
     * Same as {@link #isServiceLayerVisible(MapService, MapLayer)}.
     */
    default boolean isLayerVisible(MapService<?> service, MapLayer<?> layer) {
        return isServiceLayerVisible(service, layer);
    }

    /**
     * Same as {@link #getService(MapService)}.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    default MapDocument getMapDocument(MapService<?> service) {
        return getService(service);
    }

    /**
     * Same as {@link #getService(MapService)}.
     */
    default MapDocument<?> getDocument(MapService<?> service) {
        return getService(service);
    }

    /**
     * Every map document of this TOC; same as {@link #getAllServices()}.
     */
    default List<MapDocument<?>> getMapDocuments() {
        return getAllServices();
    }

    /**
     * The map documents of the services of the given views; same as
     * {@link #getServicesForValues(List)}.
     */
    default List<MapDocument<?>> getDocuments(List<? extends CenteredPolygon> values) {
        return getServicesForValues(values);
    }

    /**
     * The map documents of the root services of the given views; same as
     * {@link #getRootServicesForValues(List)}.
     */
    default List<MapDocument<?>> getVisibleDocuments(List<? extends CenteredPolygon> values) {
        return getRootServicesForValues(values);
    }

    /**
     * Same as {@link #findMapServiceNode(MapService)}.
     */
    default UserTocMapServiceRootNode findMapServiceRoot(MapService<?> service) {
        return findMapServiceNode(service);
    }

    /**
     * The root node of the map service that holds the node (a layer's service, a service itself), see
     * {@link #getServiceNodeOf(String)}; a service added on its own as {@link #findMapServiceNode(String)} finds it.
     */
    default UserTocMapServiceRootNode findMapServiceRoot(String identifier) {
        return findGroupNode(identifier) != null ? getServiceNodeOf(identifier) : findMapServiceNode(identifier);
    }

    /**
     * Same as {@link #findMapServiceNode(String)}.
     */
    default UserTocMapServiceRootNode findMapService(String identifier) {
        return findMapServiceNode(identifier);
    }

    /**
     * Same as {@link #findMapServiceNode(String)}.
     */
    default UserTocMapServiceRootNode getMapServiceRootNode(String identifier) {
        return findMapServiceNode(identifier);
    }

    /**
     * Same as {@link #findMapServiceNode(MapService)}.
     */
    default UserTocMapServiceRootNode findServiceNode(MapService<?> service) {
        return findMapServiceNode(service);
    }

    /**
     * Same as {@link #findMapServiceNode(MapService)}.
     */
    default UserTocMapServiceRootNode getServiceNode(MapService<?> service) {
        return findMapServiceNode(service);
    }

    /**
     * The map document of the service, which holds its layer groups; same as {@link #getService(MapService)}.
     */
    default MapDocument<?> getServiceEntry(MapService<?> service) {
        return getService(service);
    }

    /**
     * Same as {@link #findMapServiceNode(MapService)}.
     */
    default UserTocMapServiceRootNode findRootNode(MapService<?> service) {
        return findMapServiceNode(service);
    }

    /**
     * Same as {@link #getServiceNodeOf(String)}.
     */
    default UserTocMapServiceRootNode getServiceRootOf(String identifier) {
        return getServiceNodeOf(identifier);
    }

    /**
     * Same as {@link #findPortalItemNode(String)}.
     */
    default UserTocPortalItemRootNode getPortalItemRootNode(String identifier) {
        return findPortalItemNode(identifier);
    }

    /**
     * Same as {@link #getGroupNode(String)}.
     */
    default AUserTocBaseGroupNode<?, ?> getBaseGroupNode(String identifier) {
        return getGroupNode(identifier);
    }

    /**
     * The node of this identifier: a layer node ({@link #findNodeByIdentifier(String)}), else a root node by its
     * path ({@link #findNode(String)}), e.g. the root node of a service, as the JS client's export asks for it.
     */
    @SuppressWarnings("rawtypes")
    default UserTocNode getNode(String identifier) {
        final UserTocNode<?> node = findNodeByIdentifier(identifier);
        return node != null ? node : findNode(identifier);
    }

    /**
     * Same as {@link #findNodeByIdentifier(String)}.
     */
    default UserTocNode<?> getNodeById(String identifier) {
        return findNodeByIdentifier(identifier);
    }

    /**
     * Same as {@link #findNodeByIdentifier(String)}.
     */
    default UserTocNode<?> findNodeByKey(String identifier) {
        return findNodeByIdentifier(identifier);
    }

    /**
     * Removes the service of this id from the TOC and returns its node (null if there is none).
     */
    default UserTocMapServiceRootNode removeMapService(String identifier) {
        final UserTocMapServiceRootNode node = findMapServiceNode(identifier);
        if (node != null) {
            removeService(node.getService().getLayerTree());
        }
        return node;
    }

    /**
     * Same as {@link #removeServiceLayer(MapService, String)}.
     */
    default void removeLayerNode(MapService<?> service, String layerId) {
        removeServiceLayer(service, layerId);
    }

    /**
     * Same as {@link #getActiveMapView()}.
     */
    default TocNodeSource<?> getTocSource() {
        return getActiveMapView();
    }

    /**
     * Same as {@link #setMapView(TocNodeSource)}.
     */
    default void applyMapView(TocNodeSource<?> mapView) {
        setMapView(mapView);
    }

    /**
     * Same as {@link #setPortalItemProperties(String, PORTAL_ITEM_PROPERTIES)}.
     */
    default void applyPortalItem(String identifier, PORTAL_ITEM_PROPERTIES properties) {
        setPortalItemProperties(identifier, properties);
    }

    /**
     * Same as {@link #setServiceProperties(String, SERVICE_PROPERTIES)}.
     */
    default void applyServiceProperties(String identifier, SERVICE_PROPERTIES properties) {
        setServiceProperties(identifier, properties);
    }

    /**
     * Same as {@link #applyLayerAction(String, Subaction_List)}.
     */
    default void applySubaction(String identifier, Subaction_List subactions) {
        applyLayerAction(identifier, subactions);
    }

    /**
     * Same as {@link #applyLayerSubaction(String, Subaction_List)}.
     */
    default void applySubactionAlt(String identifier, Subaction_List subactions) {
        applyLayerSubaction(identifier, subactions);
    }

    /**
     * Moves a layer node; same as {@link #applyNodeAction(String, Subaction_List)}.
     */
    default void moveLayer(String identifier, Subaction_List subactions) {
        applyNodeAction(identifier, subactions);
    }

    /**
     * Moves a map service node; same as {@link #applyNodeAction(String, Subaction_List)}.
     */
    default void moveMapService(String identifier, Subaction_List subactions) {
        applyNodeAction(identifier, subactions);
    }

    /**
     * Moves a portal item node; same as {@link #applyNodeAction(String, Subaction_List)}.
     */
    default void movePortalItem(String identifier, Subaction_List subactions) {
        applyNodeAction(identifier, subactions);
    }

    /**
     * Applies the validity of the services given by their node identifiers (see {@link #loadServiceStatus(Map)});
     * identifiers without a service node are left out.
     */
    default void applyVisibility(Map<String, ValidityStatus.Validity> statuses) {
        final Map<MapService<?>, ValidityStatus.Validity> byService = new java.util.LinkedHashMap<>();
        for (final Map.Entry<String, ValidityStatus.Validity> entry : statuses.entrySet()) {
            final UserTocMapServiceRootNode node = findMapServiceNode(entry.getKey());
            if (node != null && node.getService() != null) {
                byService.put(node.getService().getLayerTree(), entry.getValue());
            }
        }
        loadServiceStatus(byService);
    }

    /**
     * Same as {@link #setLayerStates(Map)}.
     */
    default List<UserTocNode<?>> findTocs(Map<String, Boolean> layerStates) {
        return setLayerStates(layerStates);
    }

    /**
     * Same as {@link #setLayerStates(Map)}.
     */
    default void setLayerVisibilities(Map<String, Boolean> layerStates) {
        setLayerStates(layerStates);
    }

    /**
     * Same as {@link #setLayerVisibility(String, Boolean, Boolean)}; basemap nodes take
     * {@link #setBasemapState(String, Boolean, Boolean)}.
     */
    default void setNodeState(String identifier, Boolean firstFlag, Boolean secondFlag) {
        setLayerVisibility(identifier, firstFlag, secondFlag);
    }

    /**
     * Same as {@link #setLayerVisibility(String, Boolean, Boolean)}.
     */
    default void updateLayerState(String identifier, Boolean checked, Boolean indetermined) {
        setLayerVisibility(identifier, checked, indetermined);
    }

    /**
     * Same as {@link #setScaleLevel(double)}.
     */
    default void setScale(double scale) {
        setScaleLevel(scale);
    }

    /**
     * Same as {@link #setScaleLevel(double)}; a null scale leaves the layers as they are.
     */
    default void loadLayersForScale(Double scale) {
        if (scale != null) {
            setScaleLevel(scale);
        }
    }

    /**
     * Same as {@link #expandAllLayers()}.
     */
    default void expand() {
        expandAllLayers();
    }

    /**
     * Same as {@link #setAllLayersVisibility(boolean)}.
     */
    default void setChecked(boolean visible) {
        setAllLayersVisibility(visible);
    }

    /**
     * Same as {@link #clearSelection()}.
     */
    default void unselectAll() {
        clearSelection();
    }

    /**
     * Hides the layer of this id when it is shown, and shows it otherwise.
     */
    default void toggleLayer(String identifier) {
        if (isNodeActive(identifier)) {
            hideLayer(identifier);
        } else {
            showLayer(identifier);
        }
    }

    /**
     * Same as {@link #isAutoUpdateMap()}.
     */
    default boolean isAutoUpdate() {
        return isAutoUpdateMap();
    }

    /**
     * Same as {@link #isTocRowHeightDynamic()}.
     */
    default boolean isRowHeightDynamic() {
        return isTocRowHeightDynamic();
    }

    /**
     * Same as {@link #isFullTreeShown()}.
     */
    default boolean isFull() {
        return isFullTreeShown();
    }

    /**
     * Same as {@link #isParentGroupsVisible()}.
     */
    default boolean hasVisibleParentGroups() {
        return isParentGroupsVisible();
    }

    /**
     * Same as {@link #isLoaded()}.
     */
    default boolean isInitialized() {
        return isLoaded();
    }

    /**
     * Whether the TOC is switched off; the opposite of {@link #isEnabled()}.
     */
    default boolean isDisabled() {
        return !isEnabled();
    }

    /**
     * Whether the TOC has no node.
     */
    default boolean isEmpty() {
        return getNodes().isEmpty();
    }

    /**
     * Whether the TOC has a group root (the container of its groups, {@link #getGroupRoot()}).
     */
    default boolean hasGroups() {
        return getGroupRoot() != null;
    }

    /**
     * The group nodes; same as {@link #getChildren()}.
     */
    default Collection<UserTocGroupNode<?, ?>> getGroupNodes() {
        return getChildren();
    }

    /**
     * The group nodes; same as {@link #getChildren()}.
     */
    default Collection<UserTocGroupNode<?, ?>> getGroups() {
        return getChildren();
    }

    /**
     * The group nodes at the top of the tree; same as {@link #getChildren()}.
     */
    default Collection<UserTocGroupNode<?, ?>> getRootGroups() {
        return getChildren();
    }

    /**
     * The basemap model; same as {@link #getBasemapModel()}.
     */
    default BasemapTocItem getBasemap() {
        return getBasemapModel();
    }

    /**
     * The basemap model; same as {@link #getBasemapModel()}.
     */
    default BasemapTocItem getBasemapItem() {
        return getBasemapModel();
    }

    /**
     * Whether a basemap model is selected.
     */
    default boolean hasBasemapModel() {
        return getBasemapModel() != null;
    }

    /**
     * The identifiers of the visible layer nodes.
     */
    default Set<String> getVisibleLayerIds() {
        final Set<String> result = new java.util.LinkedHashSet<>();
        for (final UserTocNode<?> node : getNodes()) {
            if (node.isVisible(com.tormerel.functions.impl.toc.user.scope.NodeScope.THIS_NODE_ONLY)) {
                result.add(node.getIdentifier());
            }
        }
        return result;
    }

    /**
     * Same as {@link #getName()}.
     */
    default String getMapViewName() {
        return getName();
    }

    /**
     * Same as {@link #getName()}.
     */
    default String getViewName() {
        return getName();
    }

    /**
     * The name under which the TOC is logged; same as {@link #getName2()}.
     */
    default String getResourceName() {
        return getName2();
    }

    /**
     * The name under which the TOC is logged; same as {@link #getName2()}.
     */
    default String getTrackingValue() {
        return getName2();
    }

    /**
     * Same as {@link #getRepState()}.
     */
    default State_Repmodel getStateRepmodel() {
        return getRepState();
    }

    /**
     * The group nodes at the top of the tree; same as {@link #getChildren()}.
     */
    default Collection<UserTocGroupNode<?, ?>> getRootNodes() {
        return getChildren();
    }

    /**
     * The root of the group tree; same as {@link #getRootNode()}.
     */
    default UserTocNode2 getGroupRoot() {
        return getRootNode();
    }

    /**
     * The node heading the TOC (its title heads the TOC text); same as {@link #getRootNode()}.
     */
    default UserTocNode2 getHeaderNode() {
        return getRootNode();
    }

    /**
     * Toggles the group node of this identifier as a user action; unknown identifiers are ignored.
     */
    default void toggleGroup(String identifier) {
        final AUserTocBaseGroupNode<?, ?> group = getGroupNode(identifier);
        if (group != null) {
            group.toggle(true);
        }
    }

    /**
     * Whether the TOC mode is shown, as the numeric flag string ("1"/"0") of the client protocol;
     * see {@link #isShowTocMode()}.
     */
    default String getTocMode() {
        return com.tormerel.core.util.TextUtil.toNumericString(isShowTocMode());
    }

    /**
     * The selected basemap model; same as {@link #getBasemapModel()}.
     */
    default BasemapTocItem getBmModel() {
        return getBasemapModel();
    }

    ProjectLegend getProject();

    void refreshTree();

    Set<UserTocGroupNode<?, ?>> getLayerNodes();

    void collapseAll();

    /**
     * The layer node with the given identifier below the map service root with the given
     * identifier; same as {@link #findLayerNode(String, String)}.
     */
    default UserTocNode<?> findNode(String serviceId, String layerId) {
        return findLayerNode(serviceId, layerId);
    }

    /**
     * Same as {@link #refreshTree()}.
     */
    default void refresh() {
        refreshTree();
    }

    /**
     * Same as {@link #collapseAll()}.
     */
    default void collapse() {
        collapseAll();
    }

    /**
     * The map view the TOC shows; same as {@link #getActiveMapView()}.
     */
    default TocNodeSource<?> getProjectToc() {
        return getActiveMapView();
    }

    /**
     * Applies the map view (report model) with the given id; see {@link #applyMapViewById(String)}.
     */
    default void setRepmodelId(Object repmodelId) {
        applyMapViewById(repmodelId != null ? repmodelId.toString() : null);
    }

    /**
     * Same as {@link #setRepmodelId(Object)}.
     */
    default void setRepModelId(String repmodelId) {
        setRepmodelId((Object) repmodelId);
    }

    /**
     * Same as {@link #setRepmodelId(Object)}.
     */
    default void setRepmodel(String repmodelId) {
        setRepmodelId((Object) repmodelId);
    }

    /**
     * Sets the map view node of the TOC; same as {@link #setNodeSource(TocNodeSource)}.
     */
    default void addNode(TocNodeSource<?> source) {
        setNodeSource(source);
    }

    /**
     * A description of the TOC state for debug output.
     */
    String getDebugDescription();

    /**
     * The dynamic flag of the TOC; same as {@link #isDirty()}.
     */
    default boolean getDynamic() {
        return isDirty();
    }

    /**
     * Same as {@link #getDynamic()}.
     */
    default boolean getDynamicState() {
        return getDynamic();
    }

    /**
     * Whether the map service root with the given identifier was added by the user.
     */
    default boolean isUserAddedNode(String identifier) {
        final UserTocMapServiceRootNode node = findMapServiceNode(identifier);
        return node != null && node.isUserAdded();
    }

    /**
     * Same as {@link #getFilter(PredicateGroup)}.
     */
    default UserTocFilterResult filter(PredicateGroup predicates) {
        return getFilter(predicates);
    }

    /**
     * Selects the given map view; same as {@link #setMapView(TocNodeSource)}.
     */
    default void select(TocNodeSource<?> source) {
        setMapView(source);
    }

    /**
     * Adds the layer of the given service; same as
     * {@link #addServiceLayer(MapService, String, Boolean, int)}.
     */
    default MapDocument<?> createMapDocument(MapService<?> service, String layerId, Boolean visible, int index) {
        return addServiceLayer(service, layerId, visible, index);
    }

    /**
     * Detaches the map service root with the given identifier from the TOC and returns it; see
     * {@link #createMapServiceNode(String)}, which the TOC implements by detaching the node it
     * finds.
     */
    default UserTocMapServiceRootNode removeMapServiceRoot(String identifier) {
        return createMapServiceNode(identifier);
    }

    /**
     * The active basemap TOC; same as {@link #getRootNode()}.
     */
    default UserTocNode2 getLayerSeamNode() {
        return getRootNode();
    }

    /**
     * Same as {@link #getLayerSeamNode()}.
     */
    default UserTocNode2 getBasemapUserToc() {
        return getLayerSeamNode();
    }

    /**
     * The basemap model the TOC shows; same as {@link #getBasemapModel()}.
     */
    default BasemapTocItem getBasemapToc() {
        return getBasemapModel();
    }

    /**
     * Shows the basemap model with the given id (or name) of the project of the current session as the user's
     * choice, as {@link #restoreToc(String)}: its basemap TOC becomes the active one, and its basemap the model.
     */
    default void setBasemap(String basemapId) {
        restoreToc(basemapId);
    }

    /**
     * Same as {@link #setBasemap(String)}.
     */
    default void selectBasemapModel(String basemapId) {
        setBasemap(basemapId);
    }

    /**
     * Same as {@link #setBasemap(String)}.
     */
    default void setBasemapModel(String basemapId) {
        setBasemap(basemapId);
    }

    /**
     * Same as {@link #setBasemap(String)}.
     */
    default void setBasemapModelId(String basemapId) {
        setBasemap(basemapId);
    }

    /**
     * The map view (report model) the TOC shows; same as {@link #getActiveMapView()}.
     */
    default TocNodeSource<?> getActiveRepmodel() {
        return getActiveMapView();
    }

    /**
     * All map service roots of the given service; same as {@link #findAllMapServiceNodes(MapService)}.
     */
    default List<UserTocMapServiceRootNode> findNodes(MapService<?> service) {
        return findAllMapServiceNodes(service);
    }

    /**
     * The map service root of the given service; same as {@link #findMapServiceNode(MapService)}.
     */
    default UserTocMapServiceRootNode findNode(MapService<?> service) {
        return findMapServiceNode(service);
    }

    /**
     * Shows the given map view; same as {@link #setMapView(TocNodeSource)}.
     */
    default void addView(TocNodeSource<?> view) {
        setMapView(view);
    }

    /**
     * Shows the given map view (report model); same as {@link #setMapView(TocNodeSource)}.
     */
    default void setRepModel(TocNodeSource<?> view) {
        setMapView(view);
    }

    /**
     * The map view (report model) node the TOC shows; same as {@link #getActiveMapView()}.
     */
    @SuppressWarnings("rawtypes")
    default TocNodeSource getRepmodelNode() {
        return getActiveMapView();
    }

    /**
     * All services of the TOC; same as {@link #getAllServices()}.
     */
    default List<MapDocument<?>> getLayers() {
        return getAllServices();
    }

    /**
     * The services the TOC shows; same as {@link #getServices()}.
     */
    default List<MapDocument<?>> getVisibleLayers() {
        return getServices();
    }

    /**
     * The services shown at the given scale, basemaps included (the basemap-inclusive stack); same
     * as {@link #getServicesForScale(double)}.
     */
    default List<MapDocument<?>> getBasemapLayers(double scale) {
        return getServicesForScale(scale);
    }

    /**
     * Takes the state of the given map frame into the TOC: its scale; see {@link #applyScale(double)}.
     */
    default void applyMapState(MapFrame mapFrame) {
        applyScale(mapFrame.getScale());
    }

    /**
     * Adds the given service to the TOC and returns its map document; same as
     * {@link #addServiceLayer(MapService, String, Boolean, int)}.
     */
    default MapDocument<?> addService(MapService<?> service, String name, Boolean removable, int index) {
        return addServiceLayer(service, name, removable, index);
    }

    /**
     * Removes the map service root with the given identifier from the TOC; see
     * {@link #removeMapService(String)}.
     */
    default void removeNode(String identifier) {
        removeMapService(identifier);
    }

    /**
     * Whether the TOC changed since the map was last drawn (see {@link #setModified(boolean)}).
     */
    boolean isMapUpdateNeeded();

    /**
     * Marks the TOC as changed (or, after the map was drawn, as unchanged).
     */
    void setModified(boolean modified);

    /**
     * Whether the map must be drawn anew for the TOC: {@link #isMapUpdateNeeded()}, or the user has
     * switched layers on or off ({@link #isChangedByUserVisibility()}).
     */
    default boolean isRefreshRequired() {
        return isMapUpdateNeeded() || isChangedByUserVisibility();
    }

    /**
     * The TOC of the session this TOC was derived from (the main TOC of the session for an overlay
     * TOC), or null for the main TOC itself.
     */
    UserToc2 getParentToc();

    /**
     * Whether there is a {@link #getParentToc() parent TOC}.
     */
    default boolean hasParentToc() {
        return getParentToc() != null;
    }

    /**
     * The TOC asked when a layer is not visible in this one; the {@link #getParentToc() parent TOC}.
     */
    default UserToc2 getFallback() {
        return getParentToc();
    }

    /**
     * The TOC holding the secondary layers (those of the {@link #getParentToc() parent TOC}).
     */
    default UserToc2 getSecondaryLayers() {
        return getParentToc();
    }

    /**
     * Adds the (empty) service node of the given service to the TOC.
     */
    void addService(MapService<?> service);

    /**
     * Adds the layer group with the given id of the service's map document to the service node,
     * at the given placement; see {@link #addService(MapService, MapDocument, TocSubGroup, LayerPlacement)}.
     */
    default void addLayer(MapService<?> service, MapDocument<?> document, int groupId, LayerPlacement placement) {
        addService(service, document, document.findGroup(String.valueOf(groupId)), placement);
    }

    /**
     * Adds the service with all its layers to the TOC and returns its map document.
     */
    default MapDocument<?> addMapService(MapService<?> service) {
        return addServiceLayer(service, null, null, 0);
    }

    /**
     * The active basemap TOC, whose visible nodes are the selected basemaps; null without one.
     */
    default BasemapUserToc getBasemapSelection() {
        return hasBasemapToc() ? (BasemapUserToc) getRootNode() : null;
    }

    /**
     * The basemap model of the TOC; same as {@link #getBasemapModel()}.
     */
    default BasemapTocItem getBasemaps() {
        return getBasemapModel();
    }

    /**
     * The map view whose layers are embedded in the TOC; same as {@link #getMapView()}.
     */
    default TocNodeSource<?> getEmbeddedLayers() {
        return getMapView();
    }

    /**
     * The services drawn dynamically at the given scale: those of the TOC groups without basemaps;
     * same as {@link #getRootServicesForScale(double)}.
     */
    default List<MapDocument<?>> getDynamicLayers(double scale) {
        return getRootServicesForScale(scale);
    }

    /**
     * The basemap services shown at the given scale (the basemap content of the basemap-inclusive
     * stack); same as {@link #getBasemapServicesForScale(double)}.
     */
    default List<MapDocument<?>> getTileLayers(double scale) {
        return getBasemapServicesForScale(scale);
    }

    /**
     * The services shown at the given scale; same as {@link #getServicesForScale(double)}.
     */
    default List<MapDocument<?>> getLayersAtScale(double scale) {
        return getServicesForScale(scale);
    }

    /**
     * The map service root of the given map document; same as {@link #findNodeByService(MapDocument)}.
     */
    default UserTocMapServiceRootNode getTocItem(MapDocument<?> document) {
        return findNodeByService(document);
    }

    /**
     * The map service root of the given service; same as {@link #findMapServiceNode(MapService)}.
     */
    default UserTocMapServiceRootNode getEntry(MapService<?> service) {
        return findMapServiceNode(service);
    }

    /**
     * Whether the layer with the given id of the service is part of the TOC in its current scope;
     * same as {@link #isPortalLayerVisible(MapService, String)}.
     */
    default boolean isAllowed(MapService<?> service, String layerId) {
        return isPortalLayerVisible(service, layerId);
    }

    /**
     * The layers shown by the user-added services of the TOC.
     */
    List<com.tormerel.functions.data.layer.user.AuthorizableUserLayer> getUserLayers();

    /**
     * Whether the user changed the TOC away from its map view (a custom view); same as
     * {@link #isChangedByUser()}.
     */
    default Boolean getCustomView() {
        return isChangedByUser();
    }

    /**
     * Rebuilds the node index of the TOC.
     */
    void initialize();

    /**
     * The model of the selected basemap (the basemap itself), or null without a basemap.
     */
    default com.tormerel.functions.impl.toc.basemap.model.BasemapModel getSelectedBasemapModel() {
        return getBasemapModel();
    }

    /**
     * Whether the last {@link #setDynamic(boolean)} changed the dynamic state of the TOC.
     */
    boolean isDynamicChanged();

    /**
     * Whether a display type must be sent to the client; same as {@link #isDynamicChanged()}.
     */
    default boolean requiresDisplayType() {
        return isDynamicChanged();
    }

    /**
     * Whether a visible layer node of the TOC is rendered dynamically (has a dynamic layer).
     */
    default boolean hasDynamicallyRenderedLayers() {
        for (final UserTocNode<?> node : getNodes()) {
            if (node instanceof UserTocLayerNode && ((UserTocLayerNode<?>) node).getDynamicLayer() != null
                    && node.isVisible(com.tormerel.functions.impl.toc.user.scope.NodeScope.THIS_NODE_AND_PARENT_NODES)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the flags of the basemap node with the given id; see
     * {@link #setLayerFlags(String, Boolean, Boolean)}.
     */
    default void updateBasemapLayer(String identifier, Boolean checked, Boolean indetermined) {
        setLayerFlags(identifier, checked, indetermined);
    }

    /**
     * Same as {@link #updateBasemapLayer(String, Boolean, Boolean)}.
     */
    default void setBasemapState(String identifier, Boolean checked, Boolean indetermined) {
        updateBasemapLayer(identifier, checked, indetermined);
    }

    /**
     * Whether a request runs in the context of a tool (e.g. an export), see
     * {@link #setToolContext(boolean)}.
     */
    boolean isToolContext();

    void setToolContext(boolean toolContext);

    /**
     * Whether an image is drawn even without a visible layer: for a dynamic TOC; same as
     * {@link #isDirty()}.
     */
    default boolean usePngWhenOnly() {
        return isDirty();
    }

    /**
     * The map service root of the given service; same as {@link #findMapServiceNode(MapService)}.
     */
    default UserTocMapServiceRootNode findMapNode(MapService<?> service) {
        return findMapServiceNode(service);
    }

    /**
     * The layers the user may identify: the layers of the user-added services; same as
     * {@link #getUserLayers()}.
     */
    default List<com.tormerel.functions.data.layer.user.AuthorizableUserLayer> getIdentifyLayers() {
        return getUserLayers();
    }

    /**
     * The map view the cluster display belongs to: the map view of the TOC ({@link #getMapView()})
     * when a layer the user may display is clustered and visible in this TOC; null otherwise.
     */
    default TocNodeSource<?> getClusterNode() {
        for (final com.tormerel.functions.data.layer.user.AuthorizableUserLayer layer : com.tormerel.core.authorization.user.SessionUsers
                .getCurrentOrThrow().getLayersFor(com.tormerel.core.authorization.EAuthorizableAction.DISPLAY)) {
            if (layer.getClustering().isPresent() && isLayerVisible(layer.getDataSource2(), layer.getServiceLayer())) {
                return getMapView();
            }
        }
        return null;
    }

    /**
     * The extent in the map of this TOC: the extent projected into the spatial reference of the
     * map, as the view that shows it at the size of the current display.
     */
    default List<MapFrame> transformExtent(final com.tormerel.geom.EnvelopeSyn extent) {
        final com.tormerel.functions.geoserver.MapServiceGroup<?> group = com.tormerel.functions.geoserver.MapServiceGroup.fromCurrentSession();
        final com.tormerel.geom.ISpatialReference mapReference = group.getSpatialReference();
        com.tormerel.geom.EnvelopeSyn onMap = extent;
        if (mapReference != null && !com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry.isCompatible(mapReference, extent.getSpatialReference())) {
            onMap = group.getLayerQueries().reprojectEnvelope(extent, mapReference);
        }
        final MapFrame display = com.tormerel.functions.impl.display.PrintDisplayHolder.getDisplay().getViewState();
        if (display == null || display.getDisplayWidth() <= 0 || display.getDisplayHeight() <= 0) {
            // Without a display size the view is the center of the extent alone.
            return java.util.Collections.singletonList(MapFrame.forCenter(new com.tormerel.geom.pointcoll.Center(
                    onMap.getCenter(), 0d, null, onMap.getSpatialReference())));
        }
        final com.tormerel.geom.pointcoll.Center center = com.tormerel.functions.viewconv.MapViewUtils.centerFromEnvelope(onMap,
                display.getRotation(), display.getResolution(), display.getLengthUnit(), display.getDisplayWidth(),
                display.getDisplayHeight());
        return java.util.Collections.singletonList(new MapFrame(center, display.getDisplayWidth(),
                display.getDisplayHeight(), display.getResolution(), display.getLengthUnit()));
    }

    /**
     * The view of this TOC's map that shows the extent (see {@link #transformExtent(com.tormerel.geom.EnvelopeSyn)});
     * null when there is no extent.
     */
    default MapFrame findMapView(final com.tormerel.geom.EnvelopeSyn extent) {
        if (extent == null) {
            return null;
        }
        final List<MapFrame> views = transformExtent(extent);
        return views.isEmpty() ? null : views.get(0);
    }

    /**
     * The extent of the given service in this TOC as the view that shows it (see
     * {@link #transformExtent(com.tormerel.geom.EnvelopeSyn)}); empty when there is no service, it
     * is not in the TOC or has no extent.
     */
    default List<MapFrame> getExtentOf(final com.tormerel.core.config.project.Ags_Rest_Service_Basetype service) {
        if (service == null) {
            return java.util.Collections.emptyList();
        }
        final MapService<?> mapService = com.tormerel.functions.geoserver.MapServiceResolver.getMapService(service);
        if (mapService == null) {
            return java.util.Collections.emptyList();
        }
        final MapDocument<?> document = getService(mapService);
        final com.tormerel.geom.EnvelopeSyn extent = document == null ? null : document.getExtent();
        return extent == null ? java.util.Collections.<MapFrame>emptyList() : transformExtent(extent);
    }
}
