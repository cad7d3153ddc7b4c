package com.tormerel.functions.impl.toc.user;

import java.util.List;

import com.tormerel.functions.impl.toc.project.TocNode;

/**
 * Abstracter Knoten fuer Group-Nodes (MapService, PortalItem)
 *
 */
public abstract class UserTocGroupNode<C extends AUserTocBaseNode<?, ?>, P extends TocNode<?>>
  extends AUserTocBaseGroupNode<C, P>
{
  /**
   * Expanded-Zustand der Gruppe.
   */
  protected boolean expanded2;

  UserTocGroupNode(final UserTocContext context, final P project)
  {
    // This constructor makes a top-level group with no parent.
    super(context, null, project);
  }

  UserTocGroupNode(final UserTocContext ctx, final UserTocMapServiceGroupRootNode parent, final P project)
  {
    // Nested groups can only sit under a map service group root.
    super(ctx, parent, project);
  }

  /**
   * Gibt die untergeordneten MapService-Root-Knoten zurück.
   *
   */
  public abstract List<UserTocMapServiceRootNode> getRootNodes();

  public abstract boolean isGroup();

  public abstract boolean getExpanded();

  /**
   * setter
   *
   * @param expanded
   */
  public abstract void setExpanded3(boolean expanded);

  @Override
  public void onShow()
  {
  }

  @Override
  public void onHide()
  {
  }

  @Override
  public void handleSubaction(final String cmd)
  {
  }

  @Override
  public void refresh()
  {
  }

  @Override
  public String getFullPath()
  {
    // The full path of a group is its own identifier, with no parent prefix.
    return getIdentifier();
  }

  /**
   * Same as {@link #getExpanded()}.
   */
  public boolean isExpanded3()
  {
    return getExpanded();
  }

  /**
   * The kind of this root group; same as {@link #getNodeType()}.
   */
  public TocNode.NodeType getRootType()
  {
    return getNodeType();
  }

  /**
   * Same as {@link #getRootNodes()}.
   */
  public List<UserTocMapServiceRootNode> getMapServiceRootNodes()
  {
    return getRootNodes();
  }
}
