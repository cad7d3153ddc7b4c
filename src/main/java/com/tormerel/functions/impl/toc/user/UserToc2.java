package com.tormerel.functions.impl.toc.user;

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

    void setNodeSource(TocNodeSource<?> source);

    void applyMapViewById(String mapViewId);

    /**
     * Applies the given visibility flags keyed by node identifier and returns the nodes that were
     * touched.
     */
    List<UserTocNode<?>> loadLayerStates(Map<String, Boolean> layerStates);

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

    void expandAll2();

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

    void clearSelection2();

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
}
