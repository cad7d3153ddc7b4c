/*
 * Represents a portal item as a group node in the user TOC, holding its own map visibility,
 * transparency, content state and moveability on top of the project node it wraps. The constructor
 * copies visibility and transparency from the project data. update() and setTransparency() change
 * those values and mark the expansion mode PARTIAL_FLAT when they do. unselect() pushes the
 * project values back through the same paths and then resets each child. Serialization goes
 * through the injected node serializer, while the TOC_ELEMENT conversions throw. Scale checks
 * always pass, and selectability and having children both follow the TOC-visible flag.
 */
package com.tormerel.functions.impl.toc.user;

import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.State_Base_Reference;
import com.tormerel.comm.beans.wocomm_cs.TOC_5_NODE;
import com.tormerel.comm.beans.wocomm_cs.TOC_ELEMENT;
import com.tormerel.comm.beans.wocomm_cs.TOC_STATE_Client;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.ComparisonUtil;
import com.tormerel.functions.geoserver.LayerConfig;
import com.tormerel.functions.geoserver.Transparency;
import com.tormerel.functions.impl.toc.project.PortalItemNode;
import com.tormerel.functions.impl.toc.project.TocNode;
import com.tormerel.functions.impl.toc.text.BasemapUtils;
import com.tormerel.functions.impl.toc.text.ContentState;
import com.tormerel.functions.impl.toc.user.scope.ExpansionMode;
import com.tormerel.functions.impl.toc.user.scope.NodeScope;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.log4j.Logger;

/**
 * Portal-Item-Knoten im User-TOC.
 */
public class UserTocPortalItemRootNode
  extends UserTocGroupNode<UserTocGroupNode<?, ?>, PortalItemNode>
  implements UserTocServiceLocator
{
  /** Logger für Klasse */
  private static final Logger log = Logs.USER;

  /**
   * Start-Visibility-Zustand für das Layer, wie im Projekt konfiguriert.
   */
  private boolean mapVisible;
  /**
   * Globale Transparenz
   */
  private Transparency transparency;

  /**
   * Starts as CONTENT_SYNCHRONIZED and changes only through setContentState().
   */
  private ContentState contentState = ContentState.CONTENT_SYNCHRONIZED;

  /** Merker, ob die Groupnode zur Zeit verschiebbar ist */
  private boolean nodesMoveable;

  /**
   * Computed once in the constructor from the basemap status, userAdded and the context's move
   * permission.
   */
  private final boolean defaultMoveable;
  /**
   * Set from the constructor argument; in this class it affects only the starting moveability and
   * the toString() output.
   */
  private final boolean userAdded;
  /**
   * Shared by all instances and fetched from the global injector when the class is initialized, so
   * the injector has to be set up before this class is first used.
   */
  private static final UserTocNodeSerializer treeElementFactory =
    InjectorHolder.getInjector().getInstance(UserTocNodeSerializer.class);

  /**
   * Konstruktor eines Portal-Item-Root-Layers zu den Projektdaten
   *
   * @param context    Modell, in dem der Knoten gesetzt werden soll
   * @param portalItem Portal-Item-Daten, die verwendet werden sollen
   * @param userAdded  ob der Knoten vom Nutzer hinzugefügt wurde
   */
  UserTocPortalItemRootNode(final UserTocContext context, final PortalItemNode portalItem, final boolean userAdded)
  {
    super(context, portalItem);
    mapVisible = portalItem.isMapVisible();
    // The transparency is stored as given here, so unlike setTransparency() a default value is
    // kept too.
    transparency = portalItem.getItemTransparency();
    this.userAdded = userAdded;
    // Portal items added by the user, or shown in a TOC that lets nodes move, start moveable unless
    // they are basemaps.
    defaultMoveable = !isBasemap() && (this.userAdded || context.canMoveNodes());
    // Example: a non-basemap item that the user added starts moveable even when canMoveNodes() is
    // false, while a basemap starts fixed either way.
    nodesMoveable = defaultMoveable;
  }

  @Override
  public boolean isVisible(final NodeScope scope)
  {
    // The scope is ignored: the result is the node's own map flag, with no look at parent groups.
    return mapVisible;
  }

  @Override
  public boolean isSelectable()
  {
    // Selectability and having children both follow isTocVisible().
    return isTocVisible();
  }

  @Override
  public boolean hasChildren()
  {
    return isTocVisible();
  }

  @Override
  public boolean isGroupNode()
  {
    return true;
  }

  @Override
  public boolean isScaleVisible(final double newScale, final NodeScope scope)
  {
    // Portal items report every scale as visible and in range, whatever scope is asked.
    return true;
  }

  @Override
  public boolean isInScale(final NodeScope scope)
  {
    return true;
  }

  @Override
  public boolean isNodesMoveable()
  {
    return nodesMoveable;
  }

  @Override
  public boolean isNested()
  {
    return true;
  }

  @Override
  public State_Base_Reference getServiceInfo()
  {
    return null;
  }

  @Override
  public void setContentState(final ContentState state)
  {
    this.contentState = state;
  }

  @Override
  public ContentState getContentState()
  {
    return contentState;
  }

  @Override
  public String getServiceUrl()
  {
    return null;
  }

  @Override
  public TocNode.NodeType getNodeType()
  {
    // Basemap detection here uses the full path rather than isBasemap(); non-basemaps take their
    // type from the wrapped item's configuration.
    return BasemapUtils.isBasemap(getFullPath())
      ? TocNode.NodeType.BASEMAP_PORTAL_ITEM
      : getProject().getItem().getProjectTocItem();
  }

  /**
   * Wandelt den Knoten in eine Beschreibung zur TOC-Synchronisation zwischen Client & Server um
   */
  @Override
  public TOC_5_NODE toNode(final TOC_STATE_Client state, final boolean isStateless)
  {
    return treeElementFactory.toPortalItemNode(this, state, isStateless);
  }

  /**
   * Erzeugt eine leichtgewichtige Repräsentation dieses Knoten für die Kommunikationsschicht.
   */
  @Override
  public TOC_5_NODE toNodeLite(final TOC_STATE_Client state, final boolean isStateless)
  {
    return treeElementFactory.toPortalItemNodeLite(this, state, isStateless);
  }

  @Override
  public <T extends Request> TOC_ELEMENT toElement(
    final TOC_STATE_Client state,
    final Class<T> requestClass,
    final boolean isNested)
  {
    // Portal items have no TOC_ELEMENT form: both conversions throw an unchecked exception.
    throw UncheckedException.ni("portal items not supported for this TOC element.");
  }

  @Override
  public <T extends Request> TOC_ELEMENT toElementWithState(
    final TOC_STATE_Client state,
    final Class<T> requestClass,
    final boolean isNested)
  {
    throw UncheckedException.ni("portal items not supported for this TOC element.");
  }

  /**
   * Setzt den Knoten und seine Kinder auf die Projektwerte zurück.
   */
  @Override
  public void unselect()
  {
    final Boolean selpdf = getProject().isVisible();
    final Boolean mapVisible = getProject().isMapVisible();
    final Boolean tocVisible = getProject().isTocVisible();
    final Boolean expandablepdf = getProject().isTocSwitchable();
    final Boolean terminal = getProject().isExpanded();
    final Boolean allow = getProject().isLegendAllowed();
    // update() is called with recursive false; the transparency and each child are then reset
    // separately. Any project value that is null leaves the matching field as it was.
    update(mapVisible, tocVisible, terminal, selpdf, expandablepdf, allow, false);
    // setTransparency() ignores a default project transparency, so in that case the current
    // transparency stays.
    setTransparency(getProject().getItemTransparency());

    for (final UserTocGroupNode child : this)
    {
      child.unselect();
    }
  }

  @Override
  public boolean isOpaque()
  {
    // Returns true when the map flag or the transparency differs from the project values. For
    // example, a project-visible item that the user hid gives true before the transparency is
    // compared.
    if (isVisible(NodeScope.THIS_NODE_ONLY) != getProject().isMapVisible())
    {
      return true;
    }
    return ComparisonUtil.isDifferent(transparency, getProject().getItemTransparency());
  }

  @Override
  public void update(
    final Boolean mapVisible,
    final Boolean tocVisible,
    final Boolean expandFlag,
    final Boolean selectFlag,
    final Boolean switchFlag,
    final Boolean allow,
    final boolean recursive)
  {
    // Each argument is optional, and null leaves that part unchanged. Only a map visibility change
    // marks the expansion mode PARTIAL_FLAT, and recursive is not read.
    if (mapVisible != null)
    {
      this.mapVisible = mapVisible;
      setExpansionMode(ExpansionMode.PARTIAL_FLAT);
    }
    if (tocVisible != null)
    {
      setTocVisible(tocVisible);
    }
    if (expandFlag != null)
    {
      setExpanded(expandFlag);
    }
    if (selectFlag != null)
    {
      setSelectedFlag(selectFlag);
    }
    if (switchFlag != null)
    {
      setVisibleFlag(switchFlag);
    }
    if (allow != null)
    {
      setExpandedFlag(allow);
    }

    // The guard skips the string building, which calls several state getters, when tracing is off.
    if (log.isTraceEnabled())
    {
      log.trace(
        "TOC CHANGE: "
          + toString()
          + "; visible(no recursion): "
          + isVisible(NodeScope.THIS_NODE_ONLY)
          + "; visible(recursion): "
          + isVisible(NodeScope.THIS_NODE_AND_PARENT_NODES)
          + "; expanded: "
          + isExpanded()
          + "; switchable: "
          + isNodeSwitchable());
    }
  }

  @Override
  public void updateScale(final double scale)
  {
  }

  @Override
  public List<UserTocMapServiceRootNode> getRootNodes()
  {
    // Always empty; the children of this node are typed as UserTocGroupNode and are not collected
    // here.
    return Collections.emptyList();
  }

  @Override
  public boolean isGroup()
  {
    return false;
  }

  @Override
  public boolean getExpanded()
  {
    return expanded2;
  }

  @Override
  public void setExpanded3(final boolean expanded)
  {
    this.expanded2 = expanded;
  }

  public Transparency getTransparencyValue()
  {
    return transparency;
  }

  public final void setTransparency(final Transparency transparency)
  {
    // Default transparency values are skipped, so they neither overwrite the stored value nor
    // change the expansion mode.
    if (!ComparisonUtil.isDefault(transparency))
    {
      this.transparency = transparency;
      setExpansionMode(ExpansionMode.PARTIAL_FLAT);
    }
  }

  public LayerConfig getPortalItem()
  {
    return getProject().getItem();
  }

  @Override
  public String toString()
  {
    final ToStringBuilder b = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
    b.appendSuper(super.toString());
    b.append("userAdded", userAdded);
    b.append("nodesMoveable", nodesMoveable);
    b.append("mapVisible", mapVisible);
    b.append("transparency", transparency);
    return b.toString();
  }

  /**
   * The name shown for the portal item; same as {@link #getLabel2()}.
   */
  public String getAlias()
  {
    return getLabel2();
  }
}
