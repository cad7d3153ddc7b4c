/*
 * Builds and refreshes a per-user table-of-contents tree held in a UserTocContext by binding a map
 * view's layers and a basemap into it. A view id is resolved to a map view source.
 * onTocItemChanged then rebuilds the context's node list, has the refresh handler fill service
 * nodes, and picks a basemap by the view's scale range. The basemap methods build a basemap node
 * through the provider and then recompute the context's basemap root and item from it. Every
 * public method that changes a context does so inside synchronized (context), directly or through
 * onTocItemChanged, so changes to one context run one at a time.
 */
package com.tormerel.functions.impl.toc.user;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.resource.mapview.MapViewAgents;
import com.tormerel.core.thread.LogContext;
import com.tormerel.core.thread.LogContextKey;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.toc.basemap.entry.BasemapTocItem;
import com.tormerel.functions.impl.toc.node.TocLayerInfo;
import com.tormerel.functions.impl.toc.node.TocNode;
import com.tormerel.functions.impl.toc.node.TocNodeSource;
import com.tormerel.functions.impl.toc.node.WmsServiceViewNode;
import com.tormerel.functions.impl.toc.project.TocNode.NodeType;
import com.tormerel.functions.impl.toc.text.BasemapUtils;

import java.util.Collection;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

/**
 * Global map and user TOC tree data binder.
 *
 */
@Singleton
public class UserTocTreeBuilder implements UserTocChangeListener
{
  /**
   * Supplies basemap nodes and looks up basemaps by scale range, the default basemap, and the
   * group node and basemap item for a context.
   */
  private final UserTocBasemapProvider basemapProvider;
  /**
   * Fills service and service-group root nodes from their source layers, for both the user tree
   * and the basemap tree.
   */
  private final UserTocRefreshHandler serviceNodeBinder;

  @Inject
  public UserTocTreeBuilder(final UserTocBasemapProvider basemapProvider, final UserTocRefreshHandler serviceNodeBinder)
  {
    this.basemapProvider = basemapProvider;
    this.serviceNodeBinder = serviceNodeBinder;
  }

  /**
   * A blank viewId fails validation. An unresolvable viewId throws a wrapped client error with
   * code EXTCALL_REPMODEL_NOT_FOUND and passes the id along as an argument.
   */
  @Override
  public void onServiceChanged(final UserTocContext context, final String viewId)
  {
    Validate.notNull(context);
    Validate.notBlank(viewId);
    final Optional<TocNodeSource<?>> layers = findMapView(viewId);

    if (layers.isPresent())
    {
      onTocItemChanged(context, layers.get());
    }
    else
    {
      throw ThrowableUtil.wrapWithCode(String.format("FAILED :: The viewId '%s' could not be resolved to a configured map view.", viewId),
        null, CLIENT_ERROR_CODE.EXTCALL_REPMODEL_NOT_FOUND, viewId);
    }
  }

  /**
   * Tries an identifier lookup first and then a lookup by name. If the id "roads" matches no
   * identifier but does match a view name, the second lookup returns that view. When
   * MapViewAgents.getCurrent() is null, both lookups yield empty.
   */
  private static Optional<TocNodeSource<?>> findMapView(final String viewId)
  {
    Optional<TocNodeSource<?>> layers = Optional.ofNullable((MapViewAgents.getCurrent())).map(items -> items.findByIdentifier(viewId)).orElseGet(Optional::empty);

    if (!layers.isPresent())
    {
      layers = Optional.ofNullable((MapViewAgents.getCurrent())).map(items -> items.findByName(viewId)).orElseGet(Optional::empty);
    }

    return layers;
  }

  @Override
  public void onTocItemChanged(final UserTocContext context, final TocNodeSource<?> mapView)
  {
    Validate.notNull(context);
    Validate.notNull(mapView);

    // Locks on the context object itself, so it excludes the basemap and reset methods running on
    // the same context.
    synchronized (context)
    {
      context.clearSelection();
      context.expandAll();
      context.reorderNodes();

      // User-added root nodes whose type is not one of the two listed types go into the node list
      // first. Nodes of those two types are added after the map view layers, at the end.
      addExcludedServiceNodes(context, NodeType.SERVICE_USER_AGSREST, NodeType.SERVICE_USER_AGSIMAGEREST);

      if (Logs.USER.isDebugEnabled())
      {
        Logs.USER.debug(String.format("TOC TREE :: MAP VIEW :: %s%s", mapView.getName(), FileUtil.NEW_LINE + mapView.getTitle()));
      }

      for (TocNode child : mapView.getLayers())
      {
        // The node is found by the child's node id. It is cast below without an
        // instanceof check, so a node of the wrong class for the child's view kind throws
        // ClassCastException.
        final UserTocGroupNode mapViewNode = context.findLayerNode(child.getNodeId());

        // For WMS or layer-info children, nodes anywhere in the tree with the same full path are
        // unselected before the view node is added.
        if (child instanceof WmsServiceViewNode || child instanceof TocLayerInfo)
        {
          removeLayersByUrl(context, mapViewNode.getFullPath());
        }

        context.getNodeList().add(mapViewNode);
        child.applyUserTree(context);

        // Only service and service-group views need their root node refreshed; every other view
        // kind is left as applyUserTree set it.
        switch (child.getViewKind())
        {
          case VIEW_SERVICE_GROUP:
            final UserTocMapServiceGroupRootNode serviceGroupNode = (UserTocMapServiceGroupRootNode) mapViewNode;
            if (serviceGroupNode != null)
            {
              serviceNodeBinder.refreshServiceGroupNode(serviceGroupNode, child);
            }
            break;
          case VIEW_SERVICE:
            final UserTocMapServiceRootNode serviceNode = (UserTocMapServiceRootNode) mapViewNode;
            if (serviceNode != null)
            {
              serviceNodeBinder.refreshServiceNodeWith(serviceNode, child);
            }
            break;
        }
      }

      addAllowedServiceNodes(context, NodeType.SERVICE_USER_AGSREST, NodeType.SERVICE_USER_AGSIMAGEREST);

      // An absent match becomes null, and onBasemapChanged returns early on null, so the context
      // keeps its current basemap.
      final BasemapTocItem basemap = basemapProvider.findBasemapByReference(mapView.getScaleRange()).orElseGet(() -> null);
      onBasemapChanged(context, basemap);

      // The source is recorded only after the tree is rebuilt, and the context name is put in the
      // log context for later log lines.
      context.setTocSource(mapView);
      LogContext.setValue(LogContextKey.RESOURCE, context.getName());

      if (Logs.USER.isDebugEnabled())
      {
        Logs.USER.debug(String.format("TOC TREE :: USER :: %s", FileUtil.NEW_LINE + context.getLabel()));
      }
    }
  }

  /**
   * Resolves sourceUrl against the group project's basemaps, first by identifier and then by name.
   * If neither lookup matches, target.get() throws NoSuchElementException and the context is left
   * unchanged.
   */
  @Override
  public void onLayerRemoved(final UserTocContext context, final String sourceUrl)
  {
    Validate.notNull(context);
    Validate.notBlank(sourceUrl);

    synchronized (context)
    {
      final GroupProject project = GroupProjectSession.requireGroupProject();
      Optional<BasemapTocItem> target = project.getBasemapsService().findByIdentifier(sourceUrl);

      if (!target.isPresent())
      {
        target = project.getBasemapsService().findByName(sourceUrl);
      }

      // After the found basemap is added, the current basemap node is cleared and the root and
      // item are recomputed from the context's new state.
      context.addBasemap(createBasemap(context, target.get()));

      context.setBasemapNode(null);
      context.setBasemapRoot(basemapProvider.findGroupNode(context).orElseGet(() -> null));
      context.setBasemapItem(basemapProvider.findBasemapForContext(context).orElseGet(() -> null));
    }
  }

  /**
   * A null basemap is a no-op, and it does not take the lock.
   */
  @Override
  public void onBasemapChanged(final UserTocContext context, final BasemapTocItem basemap)
  {
    Validate.notNull(context);

    if (basemap == null)
    {
      return;
    }

    synchronized (context)
    {
      context.setBasemapNode(createBasemap(context, basemap));
      context.setBasemapRoot(basemapProvider.findGroupNode(context).orElseGet(() -> null));
      context.setBasemapItem(basemapProvider.findBasemapForContext(context).orElseGet(() -> null));
    }
  }

  /**
   * If the provider has no default basemap, createBasemap returns null, so the basemap node is
   * cleared before the root and item are recomputed.
   */
  @Override
  public void onReset(final UserTocContext context)
  {
    Validate.notNull(context);
    synchronized (context)
    {
      context.setBasemapNode(createBasemap(context, basemapProvider.findDefaultBasemap().orElseGet(() -> null)));
      context.setBasemapRoot(basemapProvider.findGroupNode(context).orElseGet(() -> null));
      context.setBasemapItem(basemapProvider.findBasemapForContext(context).orElseGet(() -> null));
    }
  }

  /**
   * Returns null for a null basemap. Otherwise the new node is reset and then takes its visibility
   * and expansion from the basemap. Each layer node is then added and refreshed the same way
   * onTocItemChanged does it for the user tree.
   */
  private UserTocNode2 createBasemap(final UserTocContext context, final BasemapTocItem basemap)
  {
    Validate.notNull(context);
    if (basemap == null)
    {
      return null;
    }

    final UserTocNode2 basemapNode = basemapProvider.createBasemapNode(context, basemap);
    basemapNode.reset();
    basemapNode.setVisible(basemap.isVisible());
    basemapNode.setExpanded(basemap.isExpanded());

    for (TocNode child : basemap.getLayers())
    {
      // Basemap layer nodes are looked up under a prefixed key. This keeps them apart from
      // user-TOC nodes found by the same node id.
      final UserTocGroupNode basemapLayerNode = basemapNode.findNode(BasemapUtils.withPrefix(child.getNodeId()));
      basemapNode.getChildNodes().add(basemapLayerNode);
      child.applyBasemapTree(basemapNode);

      // Only service and service-group layers get their basemap node refreshed from the source
      // layer.
      switch (child.getViewKind())
      {
        case VIEW_SERVICE_GROUP:
          final UserTocMapServiceGroupRootNode serviceGroupNode = (UserTocMapServiceGroupRootNode) basemapLayerNode;
          if (serviceGroupNode != null)
          {
            serviceNodeBinder.refreshServiceGroupNode(serviceGroupNode, child);
          }
          break;
        case VIEW_SERVICE:
          final UserTocMapServiceRootNode serviceNode = (UserTocMapServiceRootNode) basemapLayerNode;
          if (serviceNode != null)
          {
            serviceNodeBinder.refreshServiceNodeWith(serviceNode, child);
          }
          break;
      }
    }

    if (Logs.USER.isDebugEnabled())
    {
      Logs.USER.debug(String.format("TOC TREE :: USER :: BASEMAP :: %s%s", basemapNode.getLabel(), FileUtil.NEW_LINE + FileUtil.NEW_LINE + basemapNode.getTitle()));
    }

    return basemapNode;
  }

  /**
   * Unselects every node whose full path equals url; the nodes stay in the tree.
   * StringUtils.equals is null-safe, so a null url matches nodes with a null path.
   */
  private static void removeLayersByUrl(final UserTocContext context, final String url)
  {
    for (UserTocNode node : context.getAllNodes())
    {
      if (StringUtils.equals(node.getFullPath(), url))
      {
        node.unselect();
      }
    }
  }

  /**
   * For each layer node, appends the user-added root nodes whose type is in types. The raw
   * Collection cast lets root nodes go into the context's node list.
   */
  private static void addAllowedServiceNodes(final UserTocContext context, NodeType... types)
  {
    for (UserTocGroupNode<?, ?> mapViewNode : context.getLayerNodes())
    {
      context.getNodeList().addAll((Collection)
        mapViewNode.getRootNodes().stream()
                   .filter(n -> n.isUserAdded())
                   .filter(n -> ArrayUtils.contains(types, n.getNodeType()))
                   .collect(Collectors.toList()));
    }
  }

  /**
   * The complement of addAllowedServiceNodes: it appends user-added root nodes whose type is not
   * in types. Calling both with the same types therefore covers every user-added root node once.
   */
  private static void addExcludedServiceNodes(final UserTocContext context, NodeType... types)
  {
    for (UserTocGroupNode<?, ?> mapViewNode : context.getLayerNodes())
    {
      context.getNodeList().addAll((Collection)
        mapViewNode.getRootNodes().stream()
                   .filter(n -> n.isUserAdded())
                   .filter(n -> !ArrayUtils.contains(types, n.getNodeType()))
                   .collect(Collectors.toList()));
    }
  }
}
