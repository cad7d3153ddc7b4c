/*
 * Ties a group node to one map layer: the layer resource comes from the project LayerTocNode, and
 * the live layer is looked up in the map service by getServiceUrl. update is the entry point for
 * changes. It applies map visibility first through applyChanges, which pushes the value to the
 * live layer, has the parent recheck its children and may switch children or the parent. Then it
 * hands each other non-null flag to its setter. Visibility and scale queries can climb the parent
 * groups, and the node is exported as a Maplayer tree, a state reference, or through a shared
 * serializer and converter.
 */
package com.tormerel.functions.impl.toc.user;

import com.tormerel.comm.beans.wocomm_cs.Maplayer;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.State_Base_Reference;
import com.tormerel.comm.beans.wocomm_cs.State_Layer_Reference;
import com.tormerel.comm.beans.wocomm_cs.TOC_5_NODE;
import com.tormerel.comm.beans.wocomm_cs.TOC_ELEMENT;
import com.tormerel.comm.beans.wocomm_cs.TOC_STATE_Client;
import com.tormerel.comm.beans.wocomm_cs.Type_Id_List;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.GeoLayer;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.ScaleAware;
import com.tormerel.functions.geoserver.VisibilityControl;
import com.tormerel.functions.geoserver.agsrest.map.description.RestFeatureLayerGroup;
import com.tormerel.functions.impl.querying.user.UserStoredQuery;
import com.tormerel.functions.impl.toc.project.LayerTocNode;
import com.tormerel.functions.impl.toc.project.TocNode;
import com.tormerel.functions.impl.toc.text.LayerDescriptorFactory;
import com.tormerel.functions.impl.toc.text.TextSeparator;
import com.tormerel.functions.impl.toc.user.scope.ExpansionMode;
import com.tormerel.functions.impl.toc.user.scope.NodeScope;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.log4j.Logger;

/**
 * template for nodes locating a {@link com.tormerel.functions.geoserver.MapLayer}.
 *
 */
@SuppressWarnings({"squid:S00107", "squid:S1192", "findbugs:DMI_HARDCODED_ABSOLUTE_FILENAME", "IllCastG5"})
public abstract class AUserTocBaseLayerNode<C extends AUserTocBaseNode<?, ?>, P extends LayerTocNode<?>>
    extends AUserTocBaseGroupNode<C, P>
    implements UserTocServiceLocator {

  // Both helpers are fetched from the injector when the class loads and are shared by every node,
  // so the injector must be ready before this class is first used.
  private static final UserTocElementConverter elementConverter = InjectorHolder.getInjector().getInstance(
      UserTocElementConverter.class);

  private static final UserTocNodeSerializer nodeSerializer = InjectorHolder.getInjector().getInstance(
      UserTocNodeSerializer.class);

  private static final Logger logger = Logs.USER;

  private boolean mapVisible;
  // Cached by updateScale; it stays false until the first call, so isInScale answers false before
  // that.
  private boolean inScale;

  AUserTocBaseLayerNode(UserTocContext ctx, AUserTocBaseGroupNode<?, ?> parent, P tocNode) {
    super(ctx, parent, tocNode);
    this.mapVisible = tocNode.isMapVisible();
  }

  public abstract List<UserStoredQuery> getStoredQueries();

  public abstract boolean isVisibleOnLoad();

  abstract String renderText(TextSeparator separator);

  /**
   * allowed to hide this layer?
   */
  abstract boolean canHide();

  /**
   * allowed to show this layer?
   */
  abstract boolean canShow();

  @Override
  public TocNode.NodeType getNodeType() {
    // A basemap is reported as such whatever the live layer says; otherwise the live layer's own
    // state is used, or UNKNOWN when no live layer is found.
    if (isBasemap()) {
      return TocNode.NodeType.BASEMAP_LAYER;
    }
    return resolveLayerType();
  }

  private TocNode.NodeType resolveLayerType() {
    return Optional.ofNullable(getGeoLayer()).map(com.tormerel.functions.geoserver.TocNode::getNodeState)
            .orElseGet(() -> TocNode.NodeType.UNKNOWN);
  }

  protected com.tormerel.functions.geoserver.TocNode<?> getGeoLayer() {
    // The lookup key is getServiceUrl, which is "NA" when the project node has no layer resource.
    return this.getMapServiceRoot().getService().findLayer(getServiceUrl());
  }

  public Maplayer toMaplayer(Type_Id_List type) {
    Maplayer maplayer = new Maplayer();
    final MapLayer<?> layerResource = getLayerResource();
    if (layerResource != null && (type == Type_Id_List.CONFIG || type == Type_Id_List.ALL)) {
      // getLayerResource() returns null when the project node has no layer; the id is then left
      // unset.
      maplayer.setConfig_Id(layerResource.getConfigID().getPrimaryKeyValue().toString());
    }

    if (layerResource != null && (type == Type_Id_List.AGS || type == Type_Id_List.ALL)) {
      maplayer.setAgs_Id(layerResource.getIdentifier());
    }

    // The toc id is the full path and is set even without a layer resource.
    if (type == Type_Id_List.TOC || type == Type_Id_List.ALL) {
      maplayer.setToc_Id(this.getFullPath());
    }
    // Only this node's own flag is stored, not the combined result with its parents.
    maplayer.setVisible(isVisible(NodeScope.THIS_NODE_ONLY));
    // Only layer-node children are recursed into, with the same id type; other children are left
    // out of the Maplayer tree.
    for (AUserTocBaseNode layer : this) {
      if (layer instanceof AUserTocBaseLayerNode) {
        maplayer.getMAPLAYERS().add(((AUserTocBaseLayerNode) layer).toMaplayer(type));
      }
    }

    return maplayer;
  }

  @Override
  public TOC_5_NODE toNode(TOC_STATE_Client config, boolean flat) {
    return nodeSerializer.toLayerNode(this, config, flat);
  }

  @Override
  public TOC_5_NODE toNodeLite(TOC_STATE_Client config, boolean flat) {
    return nodeSerializer.toLayerNodeLite(this, config, flat);
  }

  @Override
  public <T extends Request> TOC_ELEMENT toElement(TOC_STATE_Client config, Class<T> type, boolean minimal) {
    return elementConverter.toLayerElement(this, config, type, minimal);
  }

  @Override
  public <T extends Request> TOC_ELEMENT toElementLite(TOC_STATE_Client config, Class<T> type, boolean minimal) {
    return elementConverter.toLayerElementLite(this, config, type, minimal);
  }

  @SuppressWarnings("unchecked")
  public MapLayer<?> getLayerResource() {
    // The project node is always taken as a LayerTocNode; a missing layer gives null.
    com.tormerel.functions.geoserver.TocNode layerNode =
            ((LayerTocNode)this.getProject()).getLayer();
    if (layerNode != null) {
      return (MapLayer<?>)layerNode.getLayerItem();
    } else {
      return null;
    }
  }

  @SuppressWarnings("unchecked")
  public List<ScaleAware> getGeoLayers() {
    // Holds the layer resource or nothing; addIgnoreNull keeps a null out, so scale checks over it
    // see an empty list.
    ArrayList<ScaleAware> result = new ArrayList<>(1);
    CollectionUtils.addIgnoreNull(result, getLayerResource());
    return result;
  }

  @Override
  public boolean isSelectable() {
    // Toc visibility is required in every case. Beyond it, any one of being in scale, a clean
    // context or being a basemap is enough. A dirty context with the layer out of scale and not a
    // basemap gives false.
    return (isInScale(NodeScope.THIS_NODE_ONLY) || !context.isDirty() || this.isBasemap())
        && this.isTocVisible();
  }

  @Override
  public boolean hasChildren() {
    // Reports toc visibility, not whether children exist.
    return this.isTocVisible();
  }

  @Override
  public void updateScale(double currentScale) {
    List<ScaleAware> geoLayers = getGeoLayers();
    // Any one layer within scale is enough, and an empty list leaves the value false. A hint is
    // raised only when the cached value changes: FULL_TREE while the context is dirty,
    // PARTIAL_FLAT otherwise. updateUniqueChildVisibility runs on every call.
    boolean newValue = false;
    for (ScaleAware layer : geoLayers) {
      newValue |= layer.isWithinScale(currentScale);
    }

    if (newValue != inScale) {
      if (context.isDirty()) {
        raiseTocUpdateHint(ExpansionMode.FULL_TREE);
      } else {
        raiseTocUpdateHint(ExpansionMode.PARTIAL_FLAT);
      }
    }
    inScale = newValue;

    updateUniqueChildVisibility(false);
  }

  @Override
  public boolean isScaleVisible(double currentScale, NodeScope scope) {
    List<ScaleAware> geoLayers = getGeoLayers();
    boolean newValue = false;
    for (ScaleAware layer : geoLayers) {
      newValue |= layer.isWithinScale(currentScale);
    }

    // A false result returns at once without asking parents. With parent scope a true result is
    // replaced by the parent's answer, so it is true only when the whole chain is in range.
    if (!newValue) {
      return newValue;
    }

    if (scope == NodeScope.THIS_NODE_AND_PARENT_NODES && getParentGroup() != null) {
      return getParentGroup().isScaleVisible(currentScale, NodeScope.THIS_NODE_AND_PARENT_NODES);
    }

    return newValue;
  }

  @Override
  public boolean isInScale(NodeScope scope) {
    // Same chain rule as isScaleVisible, but on the value cached by the last updateScale.
    if (!inScale) {
      return inScale;
    }

    if (scope == NodeScope.THIS_NODE_AND_PARENT_NODES && getParentGroup() != null) {
      return getParentGroup().isInScale(NodeScope.THIS_NODE_AND_PARENT_NODES);
    }
    return inScale;
  }

  @Override
  public boolean isVisible(NodeScope scope) {
    // A visible node under a hidden parent answers true for THIS_NODE_ONLY and false for
    // THIS_NODE_AND_PARENT_NODES; a hidden node answers false for both.
    if (!mapVisible) {
      return mapVisible;
    }

    if (scope == NodeScope.THIS_NODE_AND_PARENT_NODES && this.getParentGroup() != null) {
      return getParentGroup().isVisible(NodeScope.THIS_NODE_AND_PARENT_NODES);
    }
    return mapVisible;
  }

  @Override
  public void update(Boolean mapVisible,
                     Boolean tocVisible,
                     Boolean expanded,
                     Boolean selected,
                     Boolean visible,
                     Boolean allowLegend,
                     boolean forceUpdate) {
    // Map visibility is applied before the other flags. selected goes to setSelectedFlag, visible
    // to setVisibleFlag and allowLegend to setExpandedFlag. A RuntimeException is logged with the
    // node's state and rethrown, and the changes made before it stay in place.
    try {
      if (mapVisible != null) {
        applyChanges(mapVisible, forceUpdate);
      }
      if (tocVisible != null) {
        setTocVisible(tocVisible);
      }
      if (expanded != null) {
        setExpanded(expanded);
      }
      if (selected != null) {
        setSelectedFlag(selected);
      }
      if (visible != null) {
        setVisibleFlag(visible);
      }
      if (allowLegend != null) {
        setExpandedFlag(allowLegend);
      }
      // The guard keeps the message, which calls toString and both visibility checks, from being
      // built unless tracing is on.
      if (logger.isTraceEnabled()) {
        logger.trace("TOC Change: " + this.toString()
            + "; visible(no recursion) = " + isVisible(NodeScope.THIS_NODE_ONLY)
            + "; visible(recursion) = " + isVisible(NodeScope.THIS_NODE_AND_PARENT_NODES)
            + "; expanded = " + isExpanded());
      }
    } catch (RuntimeException e) {
      logger.warn("Failed to set the TOC layer " + this.toString());
      throw e;
    }
  }

  @Override
  public void setChildVisible(String layerId) {
    // Nothing happens without children or with a blank id. Children are matched on getIdentifier,
    // and only the first match is made visible, without a forced update.
    if (getChildCount() == 0 || StringUtils.isBlank(layerId)) {
      return;
    }

    for (UserTocNode node : this) {
      if (StringUtils.equals(node.getIdentifier(), layerId)) {
        node.update(true, null, null, null, null, null, false);
        break;
      }
    }
  }

  @Override
  public void refresh() {
    // Calls setVisibleFlag(false) on every direct child; this node's own flags are left as they
    // are.
    for (AUserTocBaseNode item : this) {
      item.setVisibleFlag(false);
    }
  }

  boolean isMapVisible() {
    return this.mapVisible;
  }

  private void setMapVisible(boolean mapVisible) {
    // The field is set first, so the visibility check in applyChanges and the parent's recheck see
    // the new value. Without a live layer or its visibility control, only the local flag changes.
    this.mapVisible = mapVisible;
    com.tormerel.functions.geoserver.TocNode ourRealLayer = getGeoLayer();
    VisibilityControl layerVisibility = ourRealLayer != null ? ourRealLayer.getVisibility2() : null;
    if (layerVisibility != null) {
      layerVisibility.setVisible(this.mapVisible);
    }

    raiseTocUpdateHint(ExpansionMode.PARTIAL_FLAT);

    if (getParentGroup() != null) {
      getParentGroup().updateUniqueChildVisibility(true);
    }
  }

  @Override
  public void unselect() {
    // Resets every flag from the project defaults. The project's isVisible value goes to
    // setSelectedFlag and isTocSwitchable to setVisibleFlag, the same fields the constructor
    // filled from them. The name comes from the project's layer item, which must exist here, and
    // each child is reset the same way.
    final Boolean mapVisible = ((LayerTocNode) this.getProject()).isMapVisible();
    final Boolean tocVisible = ((LayerTocNode) this.getProject()).isTocVisible();
    final Boolean tocSwitchable = ((LayerTocNode) this.getProject()).isTocSwitchable();
    final Boolean expanded = ((LayerTocNode) this.getProject()).isExpanded();
    final Boolean expandable = ((LayerTocNode) this.getProject()).isVisible();
    final Boolean allowLegend = ((LayerTocNode) this.getProject()).isAllowLegend();
    update(mapVisible,
           tocVisible,
           expanded,
           expandable,
           tocSwitchable,
           allowLegend,
           false);
    setName(((LayerTocNode)this.getProject()).getLayer().getLayerItem().getName());
    for (UserTocNode item : this) {
      item.unselect();
    }
  }

  @Override
  public boolean isOpaque() {
    // Only toc visibility, own map visibility and the expanded state are compared with the project
    // node; true means at least one of them differs.
    if (this.isTocVisible() != ((LayerTocNode)this.getProject()).isTocVisible()) {
      return true;
    }
    if (this.isVisible(NodeScope.THIS_NODE_ONLY) != ((LayerTocNode)this.getProject())
        .isMapVisible()) {
      return true;
    }
    return this.isExpanded() != ((LayerTocNode)this.getProject()).isExpanded();
  }

  protected State_Layer_Reference fillState(State_Layer_Reference state) {
    state.setRef_Mapservice(getMapServiceRoot().getFullPath());
    final MapLayer<?> layer = getLayerResource();
    state.setLayer_Identifier(LayerDescriptorFactory
                                  .buildLayerIdentifier(getMapServiceRoot(), layer));
    // Visibility is this node's own flag, hidden is the inverse of toc visibility, and legend
    // permission is read without inheritance.
    state.setVisible(isVisible(NodeScope.THIS_NODE_ONLY));
    state.setHidden(!isTocVisible());
    state.setExpanded(isExpanded());
    state.setExpandable(isVisible());
    state.setAllowLegend(isAllowLegend(false));
    state.setSwitchable(isNodeSwitchable());
    return state;
  }

  @Override
  public State_Base_Reference getServiceInfo() {
    return fillState(new State_Layer_Reference());
  }

  @Override
  public String getServiceUrl() {
    MapLayer<?> layer = getLayerResource();
    if (layer != null) {
      return layer.getIdentifier();
    }
    // Returned when the project node has no layer resource; getGeoLayer then looks up this value
    // too.
    return "NA";
  }

  private void applyChanges(Boolean mapVisible, boolean forceUpdate) {
    // The new value is stored and pushed first, so the check below sees it. When shown, a forced
    // update on a layer that canShow calls onShow; otherwise only a RestFeatureLayerGroup project
    // layer shows its toc-visible children.
    setMapVisible(mapVisible);

    if (isVisible(NodeScope.THIS_NODE_ONLY)) {

      if (canShow() && forceUpdate) {
        onShow();
      } else {
        if (((LayerTocNode) this.getProject()).getLayer() instanceof RestFeatureLayerGroup) {
          setChildrenVisible(true);
        }
      }

      //status change! inform parents in toc that state change has occurred
      if (context.isLoaded() && forceUpdate) {
        // Runs only after the tree is loaded and on a forced update, and assumes a parent group
        // exists. A hidden parent first triggers a tree refresh; then the parent is made visible
        // with forceUpdate, so the change climbs through the ancestors.
        if (!getParentGroup().isVisible(NodeScope.THIS_NODE_ONLY)) {
          context.refreshTree();
        }
        getParentGroup().update(true, null, null, null, null, null, forceUpdate);
      }
    } else {

      // Hiding mirrors showing but never touches the parent.
      if (canHide() && forceUpdate) {
        onHide();
      } else {
        if (((LayerTocNode) this.getProject()).getLayer() instanceof RestFeatureLayerGroup) {
          setChildrenVisible(false);
        }
      }
    }
  }

  private void setChildrenVisible(Boolean state) {
    // Children hidden in the toc are skipped. The update is not forced, so the children do not
    // call back up to this node.
    for (UserTocNode child : this) {
      if (!child.isTocVisible()) {
        continue;
      }
      child.update(state, null, null, null, null, null, false);
    }
  }

  @Override
  public String toString() {
    ToStringBuilder sb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
    sb.appendSuper(super.toString());
    sb.append("inScale", inScale);
    sb.append("mapVisible", mapVisible);
    return sb.toString();
  }

  abstract String getTooltip(TextSeparator separator);

  /**
   * Whether every switchable child is visible; see {@link #canHide()}.
   */
  boolean isFullyVisible() {
    return canHide();
  }

  /**
   * Same as {@link #isFullyVisible()}.
   */
  boolean allChildrenVisibleOnly() {
    return canHide();
  }

  /**
   * Whether no switchable child is visible; see {@link #canShow()}.
   */
  boolean hasNoThisNodeOnlyChild() {
    return canShow();
  }

  /**
   * Same as {@link #hasNoThisNodeOnlyChild()}.
   */
  boolean anyChildVisibleOnly() {
    return canShow();
  }

  /**
   * A layer node is not a group of map services.
   */
  public boolean isGroup() {
    return false;
  }

  /**
   * Fills the client state of the layer into the reference; same as
   * {@link #fillState(State_Layer_Reference)}. Layers with a thematic style add it.
   */
  protected State_Layer_Reference addStyleToReference(State_Layer_Reference reference) {
    return fillState(reference);
  }

  /**
   * Only layers with thematic styling let the user edit their symbology.
   */
  public boolean isAllowEditSymbology() {
    return false;
  }

  /**
   * Only layers of services of the plain service variant say so; see the map service layer node.
   */
  public boolean isLayerOfClass() {
    return false;
  }

  /**
   * Same as {@link #toMaplayer(Type_Id_List)}.
   */
  public Maplayer toLayer(Type_Id_List type) {
    return toMaplayer(type);
  }
}
