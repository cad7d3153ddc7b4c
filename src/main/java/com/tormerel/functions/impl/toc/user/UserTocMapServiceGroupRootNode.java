package com.tormerel.functions.impl.toc.user;

import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.State_Base_Reference;
import com.tormerel.comm.beans.wocomm_cs.State_Servicegroup_Reference;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.comm.beans.wocomm_cs.TOC_5_NODE;
import com.tormerel.comm.beans.wocomm_cs.TOC_ELEMENT;
import com.tormerel.comm.beans.wocomm_cs.TOC_STATE_Client;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.impl.toc.project.MapServiceGroupNode;
import com.tormerel.functions.impl.toc.project.TocNode;
import com.tormerel.functions.impl.toc.text.LayerDescriptorFactory;
import com.tormerel.functions.impl.toc.user.scope.ExpansionMode;
import com.tormerel.functions.impl.toc.user.scope.NodeScope;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.StreamSupport;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Gruppenknoten mit Kind-Knoten ({@link UserTocMapServiceRootNode}) für die Layer eines MapService.
 */
public class UserTocMapServiceGroupRootNode
  extends UserTocGroupNode<UserTocMapServiceRootNode, MapServiceGroupNode>
{
  /** Converter fuer Kommunikationselemente */
  private static final UserTocElementConverter elementConverter =
    InjectorHolder.getInjector().getInstance(UserTocElementConverter.class);
  /** Serializer zum Erzeugen von Kommunikationsnodes */
  private static final UserTocNodeSerializer nodeSerializer =
    InjectorHolder.getInjector().getInstance(UserTocNodeSerializer.class);
  /** Auskunft ueber den verwendeten Client */
  private static final GuiResolver guiResolver = InjectorHolder.getInjector().getInstance(GuiResolver.class);

  /** Start-Visibility-Zustand, wie im Projekt ueber mapVisible konfiguriert */
  private boolean mapVisible;
  /** Merker, ob die Groupnode zur Zeit verschiebbar ist */
  private boolean nodesMoveable;
  /** Anfangswert fuer nodesMoveable */
  private final boolean defaultMoveable;

  /**
   * Konstruktor des Service-Group-Root-Knotens
   *
   * @param ctx    Kontext, mit dem der Knoten erstellt werden soll
   * @param source Source-Knoten aus Projektdaten
   */
  UserTocMapServiceGroupRootNode(final UserTocContext ctx, final MapServiceGroupNode source)
  {
    // mapVisible is copied from the project node once; later changes come only through update()
    // and never go back to the source.
    super(ctx, source);
    this.mapVisible = source.isMapVisible();

    // Basemap groups are never moveable; other groups start moveable only when the TOC lets nodes
    // move. The same value seeds nodesMoveable and is what unlockNodes() restores.
    defaultMoveable = !isBasemap() && ctx.canMoveNodes();
    nodesMoveable = defaultMoveable;
  }

  @Override
  public List<UserTocMapServiceRootNode> getRootNodes()
  {
    // Returns a fresh list each call, so callers may modify it without touching the children of
    // this group.
    final ArrayList<UserTocMapServiceRootNode> nodes = new ArrayList<>();
    iterator().forEachRemaining(nodes::add);
    return nodes;
  }

  @Override
  public boolean isGroup()
  {
    return true;
  }

  @Override
  public TOC_5_NODE toNode(final TOC_STATE_Client state, final boolean isStateless)
  {
    return nodeSerializer.toServiceGroupNode(this, state, isStateless);
  }

  /**
   * Erzeugt eine leichtgewichtige Repräsentation dieses Knoten für die Kommunikationsschicht.
   */
  @Override
  public TOC_5_NODE toNodeLite(final TOC_STATE_Client state, final boolean isStateless)
  {
    return nodeSerializer.toServiceGroupNodeLite(this, state, isStateless);
  }

  @Override
  public <T extends Request> TOC_ELEMENT toElement(final TOC_STATE_Client state, final Class<T> requestClass,
    boolean isNested)
  {
    return elementConverter.toServiceGroupElement(this);
  }

  @Override
  public <T extends Request> TOC_ELEMENT toElementWithState(
    TOC_STATE_Client state,
    Class<T> requestClass,
    boolean isNested)
  {
    return elementConverter.toServiceGroupElementWithState(this, state, requestClass, isNested);
  }

  @Override
  public void unselect()
  {
    for (final UserTocMapServiceRootNode child : this)
    {
      child.unselect();
    }
  }

  /**
   * Aktualisiert die Node. userDefinedExpand und recursive werden hier nicht ausgewertet.
   *
   * @param mapVisible        Sichtbarkeit auf der Karte
   * @param tocVisible        Anzeige im TOC
   * @param expandFlag        Expansionszustand
   * @param selectFlag        Auswahlzustand des Elements
   * @param opaque            Sichtbarkeits-Flag
   * @param userDefinedExpand ohne Wirkung
   * @param recursive         ohne Wirkung
   */
  @Override
  public void update(
    final Boolean mapVisible,
    final Boolean tocVisible,
    final Boolean expandFlag,
    final Boolean selectFlag,
    final Boolean opaque,
    final Boolean userDefinedExpand,
    boolean recursive)
  {
    // Each argument is applied only when non-null, so a caller can change one property and leave
    // the rest as they are.
    if (mapVisible != null)
    {
      this.mapVisible = mapVisible;
      // Any change to map visibility switches the expansion mode to PARTIAL_FLAT, even when the
      // new value equals the old one.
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
    if (opaque != null)
    {
      // The opaque argument feeds the visible flag; userDefinedExpand and recursive are ignored
      // here.
      setVisibleFlag(opaque);
    }
  }

  @Override
  public boolean isOpaque()
  {
    // Always throws, so callers must not ask a service group for opacity.
    throw UncheckedException.ni("not yet implemented. mantis 31055");
  }

  @Override
  public State_Base_Reference getServiceInfo()
  {
    // A service group has no map service of its own, so the reference carries only the group path
    // and its state flags.
    final State_Servicegroup_Reference serviceGroup = new State_Servicegroup_Reference();
    serviceGroup.setServicegroup_Identifier(getFullPath());
    serviceGroup.setRef_Mapservice(null);
    serviceGroup.setVisible(mapVisible);
    // hidden is the inverse of isTocVisible(), not of isExpanded().
    serviceGroup.setHidden(!isTocVisible());
    serviceGroup.setExpanded(isExpanded());
    serviceGroup.setExpandable(isVisible());
    serviceGroup.setAllowLegend(isAllowLegend(false));
    serviceGroup.setSwitchable(isNodeSwitchable());

    return serviceGroup;
  }

  @Override
  public String getServiceUrl()
  {
    // Returns an empty string rather than null, because a group has no single service URL.
    return "";
  }

  @Override
  public TocNode.NodeType getNodeType()
  {
    return isBasemap() ? TocNode.NodeType.BASEMAP_SERVICE_GROUP : TocNode.NodeType.SERVICE_GROUP;
  }

  @Override
  public boolean isVisible(final NodeScope scope)
  {
    // The scope is ignored; only this group's own map visibility counts, not that of its parents.
    return mapVisible;
  }

  /**
   * Auswählbar, sobald ein Kind-Knoten auswählbar ist; ausserhalb von Basemaps nur für bestimmte Clients.
   */
  @Override
  public boolean isSelectable()
  {
    // Outside basemaps the group can be selected only under the coresyn, corejs or flexjs clients;
    // with no children it is never selectable.
    if (isBasemap() || guiResolver.isCoresyn() || guiResolver.isCorejs() || guiResolver.isFlexjs())
    {
      boolean result = false;

      for (final UserTocMapServiceRootNode child : this)
      {
        if (child.isSelectable())
        {
          result = true;
          break;
        }
      }
      return result;
    }
    return false;
  }

  /**
   * Ohne Wirkung für Service-Gruppen.
   *
   * @param newScale aktueller Maßstab
   */
  @Override
  public void updateScale(double newScale)
  {
  }

  /**
   * Liefert true, sobald ein Kind-Knoten im Maßstab liegt.
   */
  @Override
  public boolean isInScale(final NodeScope scope)
  {
    boolean result = false;

    for (final UserTocMapServiceRootNode child : this)
    {
      // Each child is checked with THIS_NODE_ONLY, so the question never recurses back up to this
      // group. An empty group is out of scale.
      if (child.isInScale(NodeScope.THIS_NODE_ONLY))
      {
        result = true;
        break;
      }
    }
    return result;
  }

  /**
   * Liefert true, sobald ein Kind-Knoten im angegebenen Maßstab sichtbar ist.
   */
  @Override
  public boolean isScaleVisible(final double scale, final NodeScope scope)
  {
    boolean result = false;
    for (final UserTocMapServiceRootNode child : this)
    {
      // Like isInScale, each child is checked alone with THIS_NODE_ONLY; an empty group yields
      // false.
      if (child.isScaleVisible(scale, NodeScope.THIS_NODE_ONLY))
      {
        result = true;
        break;
      }
    }
    return result;
  }

  @Override
  public boolean isNodesMoveable()
  {
    return nodesMoveable;
  }

  /**
   * Sperrt das Verschieben der Knoten dieser Gruppe.
   */
  @Override
  public void lockNodes()
  {
    // Locking only clears the flag; unlockNodes() restores the initial value, so a group that
    // started non-movable stays so.
    nodesMoveable = false;
  }

  /**
   * Setzt die Verschiebbarkeit der Knoten auf den Anfangszustand zurück.
   */
  @Override
  public void unlockNodes()
  {
    nodesMoveable = defaultMoveable;
  }

  @Override
  public boolean isNested()
  {
    return true;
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

  @Override
  public int applySubaction(final UserTocMapServiceRootNode node, final Subaction_List action)
  {
    final int oldIndex = indexOfChild(node);
    // The new index is derived from the child count, the current index and the subaction; when
    // nothing moves, the tree is left untouched.
    final int newIndex = LayerDescriptorFactory.computeNewIndex(getChildCount(), oldIndex, action);

    if (newIndex != oldIndex)
    {
      // remove, reinsert
      removeChildByIdentifier(node.getFullPath());
      // The node is removed by its full path before reinsertion, so newIndex refers to the list
      // without the node.
      insertChild(node, newIndex);
    }

    return newIndex;
  }

  @Override
  public boolean hasChildren()
  {
    // True only when some child has children of its own; a group whose children are all empty
    // reports false.
    return StreamSupport.stream(((Iterable<UserTocMapServiceRootNode>) this::iterator).spliterator(), false)
      .anyMatch(UserTocMapServiceRootNode::hasChildren);
  }

  @Override
  public boolean isGroupNode()
  {
    // isGroupNode is false here although isGroup() returns true; the two methods answer different
    // questions.
    return false;
  }

  @Override
  public String toString()
  {
    final ToStringBuilder b = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
    b.appendSuper(super.toString());
    b.append("mapVisible", mapVisible);
    b.append("nodesMoveable", nodesMoveable);
    return b.toString();
  }
}
