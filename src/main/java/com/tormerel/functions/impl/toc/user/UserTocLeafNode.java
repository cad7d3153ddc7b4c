/*
 * Abstract base for TOC leaves, which carry a project node but never have children. Child-related
 * members report an empty node: hasChildren() and getChildCount() give false and 0, iterator()
 * yields nothing, and setChildNode() ignores its argument. The setters for the expanded, selected,
 * visible and TOC-visible flags are empty, so a leaf's state stays at the constant answers given
 * here. Only the three scope-based checks do real work: with THIS_NODE_AND_PARENT_NODES they defer
 * to the parent group, and otherwise they report true.
 */
package com.tormerel.functions.impl.toc.user;

import com.tormerel.comm.beans.wocomm_cs.State_Base_Reference;
import com.tormerel.functions.impl.toc.project.TocNode;
import com.tormerel.functions.impl.toc.user.scope.NodeScope;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Abstrakte Basisklasse fuer Blattknoten im TOC. Blattknoten haben keine Kinder.
 */
abstract class UserTocLeafNode<C extends AUserTocBaseNode<?, ?>, P extends TocNode<?>>
  extends AUserTocBaseNode<C, P>
{
  /**
   * Konstruktor
   *
   * @param ctx     Kontext
   * @param parent  uebergeordneter Gruppenknoten
   * @param project Knoten aus den Projektdaten
   */
  UserTocLeafNode(
    final UserTocContext ctx,
    final AUserTocBaseGroupNode<?, ?> parent,
    final P project)
  {
    super(ctx, parent, project);
  }

  /**
   * Fixed to true and unaffected by setTocVisible(), which is empty below.
   */
  @Override
  public boolean isTocVisible()
  {
    // Leaves report isTocVisible() as true but isExpanded() as false.
    return true;
  }

  @Override
  public boolean isExpanded()
  {
    return false;
  }

  @Override
  public final void collapse()
  {

  }

  @Override
  public boolean hasChildren()
  {
    return false;
  }

  @Override
  public State_Base_Reference getServiceInfo()
  {
    return null;
  }

  @Override
  public void select()
  {
  }

  @Override
  void setExpandedFlag(boolean expanded)
  {

  }

  @Override
  void setSelectedFlag(final boolean selected)
  {
  }

  @Override
  public boolean isDenied()
  {
    return false;
  }

  @Override
  public void setExpanded(boolean expanded)
  {
  }

  @Override
  public boolean isAllowLegend(boolean expanded)
  {
    return false;
  }

  @Override
  void setVisibleFlag(boolean visible)
  {
  }

  /**
   * The no-argument form is always false, while isVisible(NodeScope) below can return true, so
   * callers get different answers from the two forms.
   */
  @Override
  public boolean isVisible()
  {
    return false;
  }

  @Override
  public void setTocVisible(boolean visible)
  {
  }

  @Override
  public boolean isVisible3()
  {
    return false;
  }

  @Override
  public boolean isLeaf()
  {
    return true;
  }

  @Override
  public void setChildNode(C child)
  {

  }

  @Override
  public int getChildCount()
  {
    return 0;
  }

  /**
   * Liefert einen immer leeren Iterator.
   */
  @Override
  public Iterator<C> iterator()
  {
    // Each call builds a fresh iterator whose hasNext() is false; calling next() anyway throws
    // NoSuchElementException, and remove() is ignored rather than failing.
    return new Iterator<C>()
    {
      @Override
      public boolean hasNext()
      {
        return false;
      }

      public C nextChild()
      {
        throw new NoSuchElementException("Leaf Nodes are always empty");
      }

      @Override
      public void remove()
      {
        // do nothing
      }

      @Override
      public C next()
      {
        return nextChild();
      }
    };
  }

  @Override
  public void updateScale(final double minScale)
  {
  }

  @Override
  public String getServiceUrl()
  {
    // Returns an empty string rather than null.
    return "";

  }

  @Override
  public boolean isOpaque()
  {
    return false;
  }

  /**
   * Example: a leaf under group G, asked with THIS_NODE_AND_PARENT_NODES, returns whatever G
   * reports for that same scope; with THIS_NODE_ONLY, or when there is no parent group, the answer
   * is true.
   */
  @Override
  public boolean isVisible(final NodeScope visibleState)
  {
    if (visibleState == NodeScope.THIS_NODE_AND_PARENT_NODES)
    {
      if (getParentGroup() != null)
      {
        return getParentGroup().isVisible(NodeScope.THIS_NODE_AND_PARENT_NODES);
      }
    }
    return true;
  }

  /**
   * Uses the same delegation rule as isVisible(NodeScope); the leaf has no scale range of its own.
   */
  @Override
  public boolean isInScale(final NodeScope visibleState)
  {
    if (visibleState == NodeScope.THIS_NODE_AND_PARENT_NODES)
    {
      if (getParentGroup() != null)
      {
        return getParentGroup().isInScale(NodeScope.THIS_NODE_AND_PARENT_NODES);
      }
    }
    return true;
  }

  /**
   * The scale is only passed on to the parent group; the leaf itself never tests it.
   */
  @Override
  public boolean isScaleVisible(double scale, NodeScope visibleState)
  {
    if (visibleState == NodeScope.THIS_NODE_AND_PARENT_NODES)
    {
      if (getParentGroup() != null)
      {
        return getParentGroup().isScaleVisible(scale, NodeScope.THIS_NODE_AND_PARENT_NODES);
      }
    }
    return true;
  }

  @Override
  public void refresh()
  {
  }

  @Override
  public void unselect()
  {
  }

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
  public void update(
    final Boolean mapVisible,
    final Boolean tocVisible,
    final Boolean tocExpanded,
    final Boolean selected,
    final Boolean opaque,
    final Boolean geometryMode,
    final boolean recursive)
  {

  }
}
