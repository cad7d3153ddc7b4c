package com.tormerel.functions.impl.toc.user;

import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.util.logging.Named2;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.Toggleable;
import com.tormerel.functions.geoserver.ValidityStatus;
import com.tormerel.functions.impl.toc.Identified;
import com.tormerel.functions.impl.toc.Titled;
import com.tormerel.functions.impl.toc.basemap.entry.BasemapTocItem;
import com.tormerel.functions.impl.toc.project.ProjectLegend;
import com.tormerel.functions.impl.toc.node.TocNodeSource;
import com.tormerel.functions.impl.toc.user.scope.ExpansionMode;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Shared state of one user TOC, reached from its nodes: the tree, the basemap, the selection and
 * the transmission to the client.
 */
interface UserTocContext extends Named2, Toggleable, Titled, Identified, UserToc2 {

    ProjectLegend getProject();
    
    UserTocGroupedLayerNodeFactory getTocState();
    
    void registerSource(TocNodeSource<?> source);

    void setBasemap(BasemapTocItem item);

    void addServiceNode(UserTocNode2 mapService);
    
    void removeServiceNode(UserTocNode2 mapService);
    
    void refreshServiceNode(UserTocNode2 mapService);
    
    void setIncludeAdditionalLayerGroups(boolean includeAdditionalLayerGroups);

    /**
     * Whether switching a hidden node on first hides every other node of the TOC (exclusive
     * visibility).
     */
    boolean isExclusiveVisibility();
    
    /**
     * Passes a hint from the ExpansionMode collected on the nodes to the tree as a whole.
     */
    void applyTocUpdateHint(ExpansionMode mode);
    
    void refreshTree();
    
    void reloadTree();
    
    void saveTree();
    
    void updateScale(double scaleByMapScale);
    
    UserTocNode2 getRootNode();
    
    UserTocNode2 getSelectedNode();
    
    UserTocNode2 getActiveNode();
    
    BasemapTocItem getBasemap();
    
    Set<UserTocNode<?>> getAllNodes();
    
    Set<UserTocGroupNode<?, ?>> getLayerNodes();
    
    List<UserTocGroupNode<?, ?>> getNodeList();
    
    Collection<UserTocGroupNode<?, ?>> getChildren();
    
    Collection<? extends UserTocNode2> getItemNodes();

    UserTocGroupNode<?, ?> findLayerNode(String id);

    UserTocPortalItemRootNode findPortalItemNode(String id);

    UserTocMapServiceRootNode findMapServiceNode(String id);

    UserTocNode<?> findNode(String identifier);

    UserTocNode<?> findGroupNode(String name);

    String getName();
    
    boolean isLoaded();

    boolean isDirty();

    boolean hasMultilanguageLegend();

    boolean canMoveNodes();
    
    void clearSelection();
    
    void expandAll();
    
    void collapseAll();
    
    void reorderNodes();
    
    void applyChanges();
    
    void notifyListeners();
    
    void sendSubaction(String id, Subaction_List subaction);

    /**
     * Receives the validity for each service and applies it to the matching node styles.
     */
    void applyNodeStyles(Map<MapService<?>, ValidityStatus.Validity> styleValidity);

    EGui getGui();


  /**
   * Same as {@link #getBasemap()}.
   */
  default BasemapTocItem getBasemapItem() {
    return getBasemap();
  }

  /**
   * Refreshes the tree with the given update for the client; see {@link #applyTocUpdateHint(ExpansionMode)}.
   */
  default void refreshTree(ExpansionMode mode) {
    applyTocUpdateHint(mode);
    refreshTree();
  }

  /**
   * Sets the basemap TOC of the active map view.
   */
  void setBasemapNode(UserTocNode2 basemapNode);

  /**
   * Sets the active basemap TOC.
   */
  void setBasemapRoot(UserTocNode2 basemapRoot);

  /**
   * Same as {@link #registerSource(TocNodeSource)}.
   */
  default void setTocSource(TocNodeSource<?> source) {
    registerSource(source);
  }

  /**
   * Sets the basemap TOC the user chose; same as {@link #setBasemapTocActiveUser(BasemapUserToc)}.
   */
  default void addBasemap(UserTocNode2 basemap) {
    setBasemapTocActiveUser((BasemapUserToc) basemap);
  }

  /**
   * Same as {@link #setBasemap(BasemapTocItem)}.
   */
  default void setBasemapItem(BasemapTocItem item) {
    setBasemap(item);
  }

  void setAllLayersVisibility(boolean visible);

  /**
   * Same as {@link #setAllLayersVisibility(boolean)}.
   */
  default void setAllVisible(boolean visible) {
    setAllLayersVisibility(visible);
  }

  /**
   * The basemap TOC of the active map view, which takes the place of the user's choice; same as
   * {@link #getActiveNode()}.
   */
  default UserTocNode2 getPrimaryBasemap() {
    return getActiveNode();
  }

  /**
   * Commits the changes of the tree; same as {@link #applyChanges()}.
   */
  default void updateTree() {
    applyChanges();
  }

  /**
   * Sets the scale level of the TOC; see {@link #applyScale(double)}.
   */
  default void setOpacity(double scale) {
    applyScale(scale);
  }

  /**
   * The settings of the TOC: the TOC itself.
   */
  default UserTocContext getSettings() {
    return this;
  }

  /**
   * Whether the visibility range is shown for nodes out of scale; same as
   * {@link #isShowVisibleScaleLevels()}.
   */
  default boolean isShowVisibilityRange() {
    return isShowVisibleScaleLevels();
  }

  /**
   * Whether tooltips of nodes out of scale list their geo layers (with their scale ranges); same
   * as {@link #isShowVisibleScaleLevels()}.
   */
  default boolean isTooltipWithLayers() {
    return isShowVisibleScaleLevels();
  }
}
