/*
 * Holds the per-user state of a table-of-contents group node, copied once from its project node at
 * construction, together with an ordered list of child nodes. Setters change one flag and raise a
 * TOC update hint: FULL_TREE for toc visibility and the flag set by setSelectedFlag, PARTIAL_FLAT
 * for the rest. Walks go down through the children (collapse, setTocIndex) or up through
 * getParentGroup (isAllowLegend, makeReadonly, restoreVisibility). makeReadonly stores the
 * visibility that restoreVisibility later puts back, so the two are called as a pair in that
 * order.
 */
package com.tormerel.functions.impl.toc.user;

import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.config.project.Toc_Baselayer;
import com.tormerel.core.data.ValueBounds;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.functions.impl.toc.project.TocNode;
import com.tormerel.functions.impl.toc.user.scope.ExpansionMode;
import com.tormerel.functions.impl.toc.user.scope.NodeScope;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * template for nodes accepting other nodes as child nodes.
 *
 */
@SuppressWarnings({"squid:S00107", "PMD.NPathComplexity", "PMD.CyclomaticComplexity", "IllCastG5"})
public abstract class AUserTocBaseGroupNode<C extends AUserTocBaseNode<?, ?>, P extends TocNode<?>>
    extends AUserTocBaseNode<C, P>
    implements ValueBounds {

  // Read once when the class loads, from a freshly built Toc_Baselayer; isAllowLegend treats a
  // node whose own flag equals this default as not having chosen, and lets its parent decide.
  private static final boolean legendVisibleDefault = new Toc_Baselayer().isLegend_Visible();

  private String name;
  private final String baseUrl;
  private final boolean selectable;
  private final String shortInfo;
  private boolean tocVisible;
  private boolean tocSwitchable;
  // Boxed, but isExpanded and isVisible unbox them, so a null copied from the project node fails
  // when it is read.
  private Boolean expanded;
  private Boolean expandable;
  private boolean denied;
  private boolean allowLegend;
  private final List<C> childNodes;
  private boolean readonly;
  // Set only by makeReadonly and cleared back to null by restoreVisibility.
  private Boolean originalLayerVisibility;

  AUserTocBaseGroupNode(UserTocContext ctx, AUserTocBaseGroupNode parent,
                        P tocNode) {
    super(ctx, parent, tocNode);
    this.name = tocNode.getDisplayName();
    // Base url and short info are resolved to the resource bundle's default value; a project node
    // without one leaves the field null.
    this.baseUrl = (tocNode.getBaseUrl() != null) ? ResourceLookup.getDefaultValue((RESOURCE_BUNDLE) tocNode.getBaseUrl()) : null;
    this.selectable = tocNode.isSelectable();
    this.shortInfo = (tocNode.getShortInfo() != null) ? ResourceLookup
        .getDefaultValue((RESOURCE_BUNDLE) tocNode.getShortInfo()) : null;
    this.tocVisible = tocNode.isTocVisible();
    this.tocSwitchable = tocNode.isTocSwitchable();
    this.expanded = tocNode.isExpanded();
    this.expandable = tocNode.isVisible();

    // Starts false; deny and select both set it to true, and nothing here sets it back.
    this.denied = false;
    this.allowLegend = tocNode.isAllowLegend();

    childNodes = new ArrayList<>();
    readonly = false;
  }

  @Override
  public void collapse() {
    // Each child's parent link is pointed back at this node before it collapses, so parent links
    // across the subtree match the child lists after the walk.
    for (AUserTocBaseNode child : childNodes) {
      child.setParentGroup(this);
      child.collapse();
    }
  }

  @Override
  public boolean isHidden() {
    // A read-only group, or one that isNodeSwitchable rejects, is hidden even when the base class
    // would show it.
    return super.isHidden() || readonly || !isNodeSwitchable();
  }

  @Override
  public final void addChild(AUserTocBaseNode child) {
    // The cast to C is unchecked, so a child of another type is stored here without an error.
    childNodes.add((C)child);
  }

  @Override
  public Iterator<C> iterator() {
    return childNodes.iterator();
  }

  @Override
  public void setTocVisible(boolean checked) {
    tocVisible = checked;
    raiseTocUpdateHint(ExpansionMode.FULL_TREE);
  }

  @Override
  void setVisibleFlag(boolean visible) {
    this.tocSwitchable = visible;
    raiseTocUpdateHint(ExpansionMode.PARTIAL_FLAT);
  }

  @Override
  public boolean isTocVisible() { return tocVisible; }

  @Override
  public boolean isVisible3() {
    return this.tocSwitchable;
  }

  @Override
  public String getLabel2() {
    return this.name;
  }

  @Override
  public void setName(String name) {
    // A null or blank name is ignored and the previous name stays.
    if (StringUtils.isNotBlank(name)) {
      this.name = name;
    }
  }

  @Override
  public void setExpanded(boolean expanded) {
    this.expanded = expanded;
    raiseTocUpdateHint(ExpansionMode.PARTIAL_FLAT);
  }

  @Override
  public boolean isExpanded() { return this.expanded; }

  @Override
  void setSelectedFlag(boolean selected) {
    this.expandable = selected;
    raiseTocUpdateHint(ExpansionMode.FULL_TREE);
  }

  @Override
  public boolean isVisible() {
    return this.expandable;
  }

  @Override
  void setExpandedFlag(boolean allowLegend) {
    this.allowLegend = allowLegend;
    raiseTocUpdateHint(ExpansionMode.PARTIAL_FLAT);
  }

  @Override
  public boolean isAllowLegend(boolean recursive) {
    // Inheritance runs only when asked for recursively. With a default of true, a node set to true
    // under a parent answering false answers false, taken from the parent; a node set to false
    // differs from the default and answers false at once; a root answers its own flag.
    if (recursive && getParentGroup() != null
        && allowLegend == legendVisibleDefault) {
      return getParentGroup().isAllowLegend(recursive);
    } else {
      return allowLegend;
    }
  }

  public boolean isChecked() {
    return this.denied;
  }

  @Override
  public void select() {
    this.denied = true;
  }

  @Override
  public String getName2() {
    // No separator is added: a base value of "x" and the name "Roads" give "xRoads".
    return String.format("%s%s",
        super.getName2(),
        this.name);
  }

  @Override
  public String getTitle() {
    return String.format("%s%s",
        super.getTitle(),
        getIdentifier());
  }

  @Override
  public int getChildCount() {
    return this.childNodes.size();
  }

  @SuppressWarnings("squid:S4275")
  public String getBaseUrl() {
    return baseUrl;
  }

  @Override
  public boolean isInclusive() {
    return selectable;
  }

  public String getShortInfo() {
    return shortInfo;
  }

  @Override
  public int setTocIndex(int index) {
    // Pre-order numbering: the value returned for this node goes to the first child, and each
    // child returns the next free index for its sibling. The last value goes back to the caller,
    // so a subtree gets a contiguous run of indexes.
    index = super.setTocIndex(index);
    for (AUserTocBaseNode child : childNodes) {
      index = child.setTocIndex(index);
    }
    return index;
  }

  @Override
  public int indexOfChild(C child) {
    // Matches by equals and gives -1 when the child is not in this group.
    return childNodes.indexOf(child);
  }

  @SuppressWarnings("findbugs:AT_OPERATION_SEQUENCE_ON_CONCURRENT_ABSTRACTION")
  @Override
  public void insertChild(C child, int index) {
    // The index must lie between 0 and the child count, or the list throws
    // IndexOutOfBoundsException.
    childNodes.add(index, child);
  }

  @SuppressWarnings("findbugs:AT_OPERATION_SEQUENCE_ON_CONCURRENT_ABSTRACTION")
  @Override
  public C removeChildByIdentifier(String identifier) {
    // Matches on full path, not identifier, and removes only the first match. Returning straight
    // after the removal keeps the for-each loop from reading the changed list, which would throw
    // ConcurrentModificationException. Null means no match.
    for (AUserTocBaseNode item : childNodes) {
      if (item.getFullPath().equals(identifier)) {
        childNodes.remove(item);
        return (C) item;
      }
    }
    return null;
  }

  @Override
  public void clearChildren() {
    childNodes.clear();
  }

  @Override
  public void makeReadonly() {
    // Own visibility is saved before update forces the node visible; then the node is marked
    // readonly, and each ancestor up to the root does the same.
    originalLayerVisibility = isVisible(NodeScope.THIS_NODE_ONLY);
    update(true, null, null, null, null, null, false);
    readonly = true;
    if (getParentGroup() != null) {
      getParentGroup().makeReadonly();
    }
  }

  @Override
  public void restoreVisibility() {
    // In the layer node's update a null first argument leaves map visibility unchanged, so a call
    // without an earlier makeReadonly only clears the flags.
    update(originalLayerVisibility, null, null, null, null, null, false);
    originalLayerVisibility = null;
    readonly = false;
    if (getParentGroup() != null) {
      getParentGroup().restoreVisibility();
    }
  }

  @Override
  public String toString() {
    // Children are reported only by count, so printing a node does not walk its subtree.
    ToStringBuilder sb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
    sb.appendSuper(super.toString());
    sb.append("name", name);
    sb.append("denied", denied);
    sb.append("tocVisible", tocVisible);
    sb.append("tocSwitchable", tocSwitchable);
    sb.append("expandable", expandable);
    sb.append("expanded", expanded);
    sb.append("readonly", readonly);
    sb.append("baseUrl", baseUrl);
    sb.append("shortInfo", shortInfo);
    sb.append("allowLegend", allowLegend);
    sb.append("originalLayerVisibility", originalLayerVisibility);
    sb.append("childNodes", childNodes.size());
    return sb.toString();
  }

  /**
   * Same as {@link #addChild(AUserTocBaseNode)}.
   */
  @Override
  void setChildNode(C child) {
    addChild(child);
  }

  /**
   * Same as {@link #getLabel2()}.
   */
  public String getName() {
    return getLabel2();
  }

  /**
   * The metadata link of the node; same as {@link #getBaseUrl()}.
   */
  public String getMetaInfo() {
    return getBaseUrl();
  }

  /**
   * The title of the metadata link; same as {@link #getShortInfo()}.
   */
  public String getMetaInfoTitle() {
    return getShortInfo();
  }

  /**
   * The low bound of the node's metadata pair: its base url.
   */
  @Override
  public Object getLow() {
    return getBaseUrl();
  }

  /**
   * The high bound of the node's metadata pair: its short info.
   */
  @Override
  public Object getHigh() {
    return getShortInfo();
  }

  /**
   * Marks the node as denied to the user; see {@link #isDenied()}.
   */
  public void deny() {
    this.denied = true;
  }

  /**
   * Whether the node is denied to the user.
   */
  public boolean isDenied() {
    return this.denied;
  }

  /**
   * Whether the content below the node (its legend) is offered while it is being loaded; same as
   * {@link #isAllowLegend(boolean)}.
   */
  public boolean isLoading(boolean recursive) {
    return isAllowLegend(recursive);
  }
}
