package com.tormerel.functions.impl.toc.user;

import com.google.common.base.Supplier;
import com.tormerel.functions.geoserver.wms.WmsLayerGroup;
import com.tormerel.functions.impl.toc.project.TocNode;
import com.tormerel.functions.impl.toc.text.LayerDescriptorFactory;
import com.tormerel.functions.impl.toc.text.TocTextFormatter;
import com.tormerel.functions.impl.toc.user.scope.ExpansionMode;
import com.tormerel.functions.impl.toc.user.scope.NodeScope;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Base of every user TOC node; wraps a project node P and keeps its place in the tree, its
 * protocol index and a pending update hint for the client.
 */
abstract class AUserTocBaseNode<C extends AUserTocBaseNode<?, ?>, P extends TocNode<?>> implements
		UserTocNode<C> {

	private final P project;
	private AUserTocBaseGroupNode<?, ?> parentGroup;
	private int tocIndex;
	private Boolean uniqueChildVisibility;
	private ExpansionMode tocUpdateHint;

	final UserTocContext context;

	private Supplier<UserTocMapServiceRootNode> rootSupplier;

	private String groupInfo;

	private String l2dGroupInfo;

	AUserTocBaseNode(UserTocContext context, AUserTocBaseGroupNode<?, ?> parentGroup, P project) {
		this.context = context;
		this.parentGroup = parentGroup;
		this.project = project;
		this.tocUpdateHint = ExpansionMode.FULL_TREE;
	}

	@Override
	public void setParentGroup(AUserTocBaseGroupNode<?,?> parentGroup) {
		this.parentGroup = parentGroup;
		// Drops the cached root so the next getMapServiceRoot call resolves it again through the
		// new parent.
		rootSupplier = null;
	}

	@Override
	public UserTocMapServiceRootNode getMapServiceRoot() {
		// the root is resolved once and cached until the parent group changes
		if (rootSupplier == null) {
			if (parentGroup() == null) {
				// A node without a parent caches a null root, so getFullPath on such a node fails
				// when it dereferences the root.
				rootSupplier = () -> null;
			} else {
				UserTocMapServiceRootNode node = parentGroup().getMapServiceRoot();
				rootSupplier = () -> node;
			}
		}
		return rootSupplier.get();
	}

	abstract void setVisibleFlag(boolean visible);

	abstract void setSelectedFlag(boolean selected);

	abstract void setExpandedFlag(boolean expanded);

	abstract void setChildNode(C child);

	@Override
	public String getIdentifier() {
		return project.getIdentifier();
	}

	@Override
	public String getFullPath() {
		return LayerDescriptorFactory.buildFullPath(getMapServiceRoot().getIdentifier(), getIdentifier());
	}

	@Override
	public boolean isHidden() {
		return project.isHidden();
	}

	@Override
	public int getTocIndex() {
		return tocIndex;
	}

	@Override
	public ExpansionMode getTocUpdateHint() {
		return tocUpdateHint;
	}

	public AUserTocBaseGroupNode<?, ?> parentGroup() {
		return parentGroup;
	}

	/**
	 * The group this node belongs to; same as {@link #parentGroup()}.
	 */
	@SuppressWarnings("rawtypes")
	public AUserTocBaseGroupNode getParentGroup() {
		return parentGroup;
	}

	@Override
	public void resetTocUpdateHint() {
		this.tocUpdateHint = ExpansionMode.NONE;
	}

	@Override
	public int setTocIndex(int tocIndex) {
		this.tocIndex = tocIndex;
		if (tocIndex == -1) {
			return tocIndex;
		}

		return tocIndex + 1;
	}

	@Override
	public void raiseTocUpdateHint(ExpansionMode tocUpdateHint) {
		// Relies on the declaration order of ExpansionMode: the hint only ever rises, and only
		// resetTocUpdateHint lowers it back to NONE.
		if (tocUpdateHint.compareTo(this.tocUpdateHint) > 0) {
			this.tocUpdateHint = tocUpdateHint;
		}
	}

	public final P getProject() {
		return project;
	}

	boolean isUniqueChildVisible() {
		return Boolean.TRUE.equals(uniqueChildVisibility);
	}

	/**
	 * Records whether all selectable children share one visibility; with no selectable children
	 * the result is TRUE. The propagate flag is only passed on upward.
	 */
	final void updateUniqueChildVisibility(boolean propagate) {
		Boolean uniqueChildVisibility = Boolean.TRUE;
		Boolean itemVisibilityDifferent = null;
		for (final AUserTocBaseNode c : this) {
			if (!c.isSelectable()) {
				continue;
			}

			// The first selectable child's visibility becomes the reference that the later
			// children are compared against.
			if (itemVisibilityDifferent == null) {
				itemVisibilityDifferent = c.isVisible(NodeScope.THIS_NODE_ONLY);
			} else if (c.isVisible(NodeScope.THIS_NODE_ONLY) != itemVisibilityDifferent) {
				uniqueChildVisibility = Boolean.FALSE;
			}
		}

		// A change in the flag, including the first computation while the field is still null,
		// asks the client for a flat partial update.
		if (!uniqueChildVisibility.equals(this.uniqueChildVisibility)) {
			raiseTocUpdateHint(ExpansionMode.PARTIAL_FLAT);
		}
		this.uniqueChildVisibility = uniqueChildVisibility;

		// Walks upward through the parents, but stops below a WMS layer group; the root must be
		// non-null here or this call fails.
		if (parentGroup() != null && !(getMapServiceRoot().getService() instanceof WmsLayerGroup)) {
			parentGroup().updateUniqueChildVisibility(propagate);
		}
	}

	@Override
	public String getName2() {
		return TocTextFormatter.NodeFormatter.formatNode(this);
	}

	@Override
	public String getTitle() {
		return TocTextFormatter.NodeFormatter.formatNode(this);
	}

	@Override
	public String toString() {
		ToStringBuilder tsb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		tsb.append("id", getIdentifier());
		tsb.append("currentTocIndex", tocIndex);
		tsb.append("uniqueChildVisibility", uniqueChildVisibility);
		tsb.append("tocUpdateHint", tocUpdateHint);

		return tsb.toString();
	}

	@Override
	public UserTocNode getParentNode() {
		return parentGroup();
	}

	@Override
	public void setGroupInfo(String groupInfo) {
		this.groupInfo = groupInfo;
	}

	@Override
	public void setL2dGroupInfo(String l2dGroupInfo) {
		this.l2dGroupInfo = l2dGroupInfo;
	}

	/**
	 * Adds a child node; same as {@link #setChildNode(AUserTocBaseNode)}.
	 */
	@SuppressWarnings("unchecked")
	void addChild(AUserTocBaseNode<?, ?> child) {
		setChildNode((C) child);
	}

	/**
	 * Switches the node on or off in the map.
	 */
	@Override
	public void setVisible(boolean visible) {
		update(visible, null, null, null, null, null, false);
	}

	/**
	 * Same as {@link #update(Boolean, Boolean, Boolean, Boolean, Boolean, Boolean, boolean)}.
	 */
	public void applyState(Boolean checked, Boolean userControlled, Boolean visible, Boolean expanded,
			Boolean includeChildren, Boolean cascadeUpdate, boolean invalidateParent) {
		update(checked, userControlled, visible, expanded, includeChildren, cascadeUpdate, invalidateParent);
	}

	/**
	 * Same as {@link #update(Boolean, Boolean, Boolean, Boolean, Boolean, Boolean, boolean)}.
	 */
	public void updateState(Boolean checked, Boolean userControlled, Boolean visible, Boolean expanded,
			Boolean includeChildren, Boolean cascadeUpdate, boolean invalidateParent) {
		update(checked, userControlled, visible, expanded, includeChildren, cascadeUpdate, invalidateParent);
	}

	/**
	 * A node of the TOC's root node, the basemap ({@code UserTocContext.getRootNode()}, whose children a top-level
	 * service is looked up in): a basemap node, as its path tells.
	 */
	boolean isTopLevelNode() {
		return isBasemap();
	}

	/**
	 * A loader node only holds the place of children that are still being loaded.
	 */
	boolean isPlaceholder() {
		return this instanceof LoaderTocNode;
	}

	/**
	 * Whether the user can switch the node in the TOC; same as {@link #isVisible3()}.
	 */
	boolean isToggleable() {
		return isVisible3();
	}

	/**
	 * Whether the node is shown in the TOC; same as {@link #isTocVisible()}.
	 */
	boolean isIncluded() {
		return isTocVisible();
	}

	/**
	 * Whether the node can be switched in the TOC; same as {@link #isVisible3()}.
	 */
	public boolean isEnabled() {
		return isVisible3();
	}

	/**
	 * A node is active when it lies in the current map scale; with
	 * {@link NodeScope#THIS_NODE_AND_PARENT_NODES} its parent groups must be active as well.
	 */
	@Override
	public boolean isActive(NodeScope scope) {
		if (!isInScale(NodeScope.THIS_NODE_ONLY)) {
			return false;
		}
		if (scope == NodeScope.THIS_NODE_AND_PARENT_NODES && parentGroup != null) {
			return parentGroup.isActive(scope);
		}
		return true;
	}


	/**
	 * Switches the node's map visibility to the opposite state and returns the new state; a user
	 * action passes the change on to parents and children.
	 */
	@Override
	public boolean toggle(boolean userAction) {
		final boolean visible = !isVisible(NodeScope.THIS_NODE_ONLY);
		update(visible, null, null, null, null, null, userAction);
		return visible;
	}

	/**
	 * The TOC this node belongs to.
	 */
	UserTocContext getTocRoot() {
		return context;
	}

	/**
	 * The TOC this node belongs to; same as {@link #getTocRoot()}.
	 */
	UserTocContext getUserContext() {
		return context;
	}
}
