package com.tormerel.functions.impl.toc.user;

import com.tormerel.comm.beans.esri.Type_Dynamic_Layer;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.State_Base_Reference;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.comm.beans.wocomm_cs.TOC_5_NODE;
import com.tormerel.comm.beans.wocomm_cs.TOC_ELEMENT;
import com.tormerel.comm.beans.wocomm_cs.TOC_STATE_Client;
import com.tormerel.core.util.Identifiable;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.thematic.ThematicStyleGroup;
import com.tormerel.functions.impl.toc.LoggableTocEntry;
import com.tormerel.functions.impl.toc.TocItemState;
import com.tormerel.functions.impl.toc.project.TocNode;
import com.tormerel.functions.impl.toc.text.BasemapUtils;
import com.tormerel.functions.impl.toc.text.ContentState;
import com.tormerel.functions.impl.toc.user.filter.UserTocFilterableNode;
import com.tormerel.functions.impl.toc.user.filter.UserTocFilteredNode;
import com.tormerel.functions.impl.toc.user.filter.match.PredicateGroup;
import com.tormerel.functions.impl.toc.user.scope.ExpansionMode;
import com.tormerel.functions.impl.toc.user.scope.NodeScope;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * A node of the user TOC; iterating over it yields its direct children of type N. The defaults
 * describe a leaf that cannot move and has no children.
 */
public interface UserTocNode<N extends UserTocNode<?>> extends Identifiable, TocItemState, LoggableTocEntry, Iterable<N> {

	void collapse();

	void setParentGroup(AUserTocBaseGroupNode<?, ?> parentGroup);

	boolean isTocVisible();

	boolean isVisible(NodeScope scope);

	boolean isVisible3();

	boolean isSelectable();

	boolean hasChildren();

	boolean isGroupNode();

	boolean isDenied();

	boolean isHidden();

	boolean isScaleVisible(double mapScale, NodeScope scope);

	boolean isActive(NodeScope scope);

	boolean toggle(boolean userAction);

	String getFullPath();

	String getLabel2();

	State_Base_Reference getServiceInfo();

	String getServiceUrl();

	TocNode.NodeType getNodeType();

	int getTocIndex();

	ExpansionMode getTocUpdateHint();

	UserTocNode<?> getParentNode();

	int getChildCount();

	/**
	 * The flag decides whether the protocol indices of the children are refreshed while the node
	 * is built into the pool.
	 */
	default TOC_5_NODE createTocNode(TOC_STATE_Client pool, boolean updateProtocolIndicesInChildren) {
		return toTocNode(pool, updateProtocolIndicesInChildren);
	}

	default <T extends Request> TOC_ELEMENT createTocElement(TOC_STATE_Client pool, Class<T> subactionType, boolean updateIndices) {
		return toTocElement(pool, subactionType, updateIndices);
	}

	default TOC_5_NODE createDetailedTocNode(TOC_STATE_Client pool, boolean requestDetails) {
		return toTocNodeFull(pool, requestDetails);
	}

	default <T extends Request> TOC_ELEMENT createDetailedTocElement(TOC_STATE_Client pool, Class<T> subactionType, boolean fetchDetails) {
		return toTocElementFull(pool, subactionType, fetchDetails);
	}

	void select();

	void unselect();

	void resetTocUpdateHint();

	boolean isOpaque();

	void update(Boolean checked, Boolean userControlled, Boolean visible, Boolean expanded, Boolean includeChildren, Boolean cascadeUpdate,
			boolean invalidateParent);

	void setVisible(boolean visible);

	@Override
	void setExpanded(boolean expanded);

	void onShow();

	void onHide();

	void refresh();

	void setGroupInfo(String groupInfo);

	void setL2dGroupInfo(String l2dGroupInfo);

	default void updateMapScale(double mapScale) {
		updateScale(mapScale);
	}

	void raiseTocUpdateHint(ExpansionMode mode);

	/**
	 * Returns a filtered copy of this subtree. Denied nodes and nodes without children are left
	 * out entirely, so a leaf never matches on its own.
	 */
	default Optional<UserTocFilterableNode> applyFilter(PredicateGroup filter) {
		if (!hasChildren() || isDenied()) {
			return Optional.empty();
		}

		Optional<UserTocFilterableNode> filteredNode = Optional.empty();

		for (UserTocNode<?> child : this) {
			Optional<UserTocFilterableNode> filteredChild = child.applyFilter(filter);
			if (filteredChild.isPresent()) {
				// The wrapper for this node is created only when the first child matches, so a
				// subtree without matches adds nothing.
				if (!filteredNode.isPresent()) {
					filteredNode = Optional.of(new UserTocFilteredNode(this));
				}
				filteredNode.get().addChild(filteredChild.get());
			}
		}

		// A group whose label matches appears without children only when none of its children
		// matched.
		if (isGroupNode() && !filteredNode.isPresent() && filter.matches(getLabel2())) {
			filteredNode = Optional.of(new UserTocFilteredNode(this));
		}

		return filteredNode;
	}

	/**
	 * Both the active and the visible state must hold for this node and all its parents.
	 */
	default boolean isEffectivelyVisible() {
		return isActive(NodeScope.THIS_NODE_AND_PARENT_NODES) && isVisible(NodeScope.THIS_NODE_AND_PARENT_NODES);
	}

	default boolean isMoveable() {
		return false;
	}

	default void disableMove() {
	}

	default void enableMove() {
	}

	default boolean isNested() {
		return false;
	}

	default boolean usesWmsSource() {
		return false;
	}

	default boolean isLocked() {
		return false;
	}

	default boolean isBasemap() {
		return BasemapUtils.isBasemapId(getFullPath());
	}

	default boolean hasRootGroupParent() {
		return false;
	}

	default String getEscapedLabel() {
		String label = getLabel2();

		if (label == null) {
			return "";
		}

		// The ampersand must be replaced first; otherwise the entities added for the angle
		// brackets would be escaped a second time.
		return label.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	default Collection<UserTocNode<?>> getChildren() {
		if (getChildCount() == 0) {
			return Collections.emptySet();
		}

		Collection<UserTocNode<?>> ret = new ArrayList<>(getChildCount());

		for (N n : this) {
			ret.add(n);
		}

		return ret;
	}

	UserTocMapServiceRootNode getMapServiceRoot();

	/**
	 * Pre-order and recursive: the node comes first, then each child's subtree in iteration order.
	 */
	default Collection<UserTocNode<?>> getSelfAndDescendants() {
		List<UserTocNode<?>> ret = new ArrayList<>();
		ret.add(this);
		for (N n : this) {
			ret.addAll(n.getSelfAndDescendants());
		}
		return ret;
	}

	/**
	 * A node without protocol indices returns -1, which AUserTocBaseNode.setTocIndex passes
	 * through unchanged.
	 */
	default int setTocIndex(int startIndex) {
		return -1;
	}

	default int indexOf(N node) {
		return -1;
	}

	default void insertChild(N node, int indexInParent) {
	}

	default N findChild(String id) {
		return null;
	}

	default void clearChildren() {
	}

	default void beginUpdate() {
	}

	default void endUpdate() {
	}

	default int applySubactions(N node, Subaction_List subactions) {
		return -1;
	}

	default boolean isStaticThematicMapped() {
		return false;
	}

	default void setContentState(ContentState contentState) {
	}

	default ContentState getContentState() {
		return ContentState.CONTENT_SYNCHRONIZED;
	}

	default Type_Dynamic_Layer getEsriDynamicLayer() {
		return null;
	}

	default <T extends ServiceMarker> ThematicStyleGroup<T> getThematicMapping() {
		return null;
	}


	/**
	 * Same as {@link #isVisible(NodeScope)}.
	 */
	default boolean isVisibleForScope(NodeScope scope) {
		return isVisible(scope);
	}

	/**
	 * Same as {@link #isVisible(NodeScope)}.
	 */
	default boolean isVisibleFor3(NodeScope scope) {
		return isVisible(scope);
	}

	/**
	 * Same as {@link #isVisible(NodeScope)}.
	 */
	default boolean appliesTo(NodeScope scope) {
		return isVisible(scope);
	}

	/**
	 * Same as {@link #isVisible(NodeScope)}.
	 */
	default boolean getStateFor(NodeScope scope) {
		return isVisible(scope);
	}

	/**
	 * Same as {@link #isActive(NodeScope)}.
	 */
	default boolean isInScope(NodeScope scope) {
		return isActive(scope);
	}

	/**
	 * Same as {@link #isActive(NodeScope)}.
	 */
	default boolean matchesScope(NodeScope scope) {
		return isActive(scope);
	}

	/**
	 * Same as {@link #isScaleVisible(double, NodeScope)}.
	 */
	default boolean isVisibleAtScale(double mapScale, NodeScope scope) {
		return isScaleVisible(mapScale, scope);
	}

	/**
	 * Same as {@link #isVisible3()}.
	 */
	default boolean isNodeVisible() {
		return isVisible3();
	}

	/**
	 * Same as {@link #isTocVisible()}.
	 */
	default boolean isExpandedFlag() {
		return isTocVisible();
	}

	/**
	 * Same as {@link #getParentNode()}.
	 */
	default UserTocNode<?> getParent() {
		return getParentNode();
	}

	/**
	 * Same as {@link #getLabel2()}.
	 */
	default String getDisplayLabel() {
		return getLabel2();
	}

	/**
	 * Same as {@link #getIdentifier()}.
	 */
	default String getId() {
		return getIdentifier();
	}

	/**
	 * Same as {@link #getChildren()}.
	 */
	default Collection<UserTocNode<?>> getChildNodes() {
		return getChildren();
	}

	/**
	 * All nodes below this one (without itself).
	 */
	default Collection<UserTocNode<?>> getDescendants() {
		final Collection<UserTocNode<?>> ret = getSelfAndDescendants();
		ret.remove(this);
		return ret;
	}

	/**
	 * Same as {@link #applyFilter(PredicateGroup)}.
	 */
	default Optional<UserTocFilterableNode> filter(PredicateGroup filter) {
		return applyFilter(filter);
	}

	/**
	 * Shows the node; same as {@link #setVisible(boolean)} with true.
	 */
	default void show() {
		setVisible(true);
	}

	/**
	 * Hides the node; same as {@link #setVisible(boolean)} with false.
	 */
	default void hide() {
		setVisible(false);
	}

	/**
	 * Expands the node; same as {@link #setExpanded(boolean)} with true.
	 */
	default void expand() {
		setExpanded(true);
	}

	/**
	 * Same as {@link #getThematicMapping()}.
	 */
	default <T extends ServiceMarker> ThematicStyleGroup<T> getThematicStyleGroup() {
		return getThematicMapping();
	}

	/**
	 * Same as {@link #getThematicMapping()}.
	 */
	default <T extends ServiceMarker> ThematicStyleGroup<T> getThematicGroup() {
		return getThematicMapping();
	}

	/**
	 * The group this node belongs to: its parent node when that is a group, else null.
	 */
	@SuppressWarnings("rawtypes")
	default AUserTocBaseGroupNode getParentGroup() {
		final UserTocNode<?> parent = getParentNode();
		return parent instanceof AUserTocBaseGroupNode ? (AUserTocBaseGroupNode<?, ?>) parent : null;
	}

	/**
	 * Same as {@link #isVisible(NodeScope)}.
	 */
	default boolean isVisibleInScope(NodeScope scope) {
		return isVisible(scope);
	}

	/**
	 * The node and its descendants (a service root's state and index entries come with its layers'); same as
	 * {@link #getSelfAndDescendants()}.
	 */
	default Collection<UserTocNode<?>> getDescendantNodes() {
		return getSelfAndDescendants();
	}

	/**
	 * Same as {@link #getDescendants()}.
	 */
	default Collection<UserTocNode<?>> getAllChildNodes() {
		return getDescendants();
	}

	/**
	 * Same as {@link #createTocElement(TOC_STATE_Client, Class, boolean)}; a node implements one of the two.
	 */
	default <T extends Request> TOC_ELEMENT toTocElement(TOC_STATE_Client pool, Class<T> subactionType, boolean updateIndices) {
		return toElement(pool, subactionType, updateIndices);
	}

	/**
	 * Same as {@link #createTocNode(TOC_STATE_Client, boolean)}; a node implements one of the two.
	 */
	default TOC_5_NODE toTocNode(TOC_STATE_Client pool, boolean updateProtocolIndicesInChildren) {
		return toNode(pool, updateProtocolIndicesInChildren);
	}

	/**
	 * The client node with its details; same as {@link #createDetailedTocNode(TOC_STATE_Client, boolean)};
	 * a node implements one of the two.
	 */
	default TOC_5_NODE toTocNodeFull(TOC_STATE_Client pool, boolean requestDetails) {
		return toNodeLite(pool, requestDetails);
	}

	/**
	 * Same as {@link #updateMapScale(double)}; a node implements one of the two.
	 */
	default void updateScale(double mapScale) {
		updateMapScale(mapScale);
	}

	/*
	 * The client node and element of a node are built under one of several names; each group of
	 * names below forms one cycle of defaults, and every node class implements one name of each
	 * group (node, detailed node, element, detailed element), which ends the cycle.
	 */

	/** Same as {@link #createTocNode(TOC_STATE_Client, boolean)}. */
	default TOC_5_NODE toNode(TOC_STATE_Client pool, boolean updateProtocolIndicesInChildren) {
		return buildNode(pool, updateProtocolIndicesInChildren);
	}

	/** Same as {@link #createTocNode(TOC_STATE_Client, boolean)}. */
	default TOC_5_NODE buildNode(TOC_STATE_Client pool, boolean updateProtocolIndicesInChildren) {
		return createTocNode(pool, updateProtocolIndicesInChildren);
	}

	/** Same as {@link #createDetailedTocNode(TOC_STATE_Client, boolean)}. */
	default TOC_5_NODE toNodeLite(TOC_STATE_Client pool, boolean requestDetails) {
		return buildNodeDetails(pool, requestDetails);
	}

	/** Same as {@link #createDetailedTocNode(TOC_STATE_Client, boolean)}. */
	default TOC_5_NODE buildNodeDetails(TOC_STATE_Client pool, boolean requestDetails) {
		return createDetailedTocNode(pool, requestDetails);
	}

	/** Same as {@link #createTocElement(TOC_STATE_Client, Class, boolean)}. */
	default <T extends Request> TOC_ELEMENT toElement(TOC_STATE_Client pool, Class<T> subactionType, boolean updateIndices) {
		return buildElement(pool, subactionType, updateIndices);
	}

	/** Same as {@link #createTocElement(TOC_STATE_Client, Class, boolean)}. */
	default <T extends Request> TOC_ELEMENT buildElement(TOC_STATE_Client pool, Class<T> subactionType, boolean updateIndices) {
		return createTocElement(pool, subactionType, updateIndices);
	}

	/** Same as {@link #createDetailedTocElement(TOC_STATE_Client, Class, boolean)}. */
	default <T extends Request> TOC_ELEMENT toTocElementFull(TOC_STATE_Client pool, Class<T> subactionType, boolean fetchDetails) {
		return toElementLite(pool, subactionType, fetchDetails);
	}

	/** Same as {@link #createDetailedTocElement(TOC_STATE_Client, Class, boolean)}. */
	default <T extends Request> TOC_ELEMENT toElementLite(TOC_STATE_Client pool, Class<T> subactionType, boolean fetchDetails) {
		return toElementWithState(pool, subactionType, fetchDetails);
	}

	/** Same as {@link #createDetailedTocElement(TOC_STATE_Client, Class, boolean)}. */
	default <T extends Request> TOC_ELEMENT toElementWithState(TOC_STATE_Client pool, Class<T> subactionType, boolean fetchDetails) {
		return buildElementTree(pool, subactionType, fetchDetails);
	}

	/** Same as {@link #createDetailedTocElement(TOC_STATE_Client, Class, boolean)}. */
	default <T extends Request> TOC_ELEMENT buildElementTree(TOC_STATE_Client pool, Class<T> subactionType, boolean fetchDetails) {
		return createDetailedTocElement(pool, subactionType, fetchDetails);
	}

	void setTocVisible(boolean visible);

	void setName(String name);

	/**
	 * Whether the legend may be shown for the node; with recursive set, a node may defer to its
	 * parent.
	 */
	boolean isAllowLegend(boolean recursive);

	/**
	 * Whether the node lies in the current map scale for the given scope.
	 */
	boolean isInScale(NodeScope scope);

	/**
	 * Handles a client subaction addressed to the node; nodes without subactions ignore it.
	 */
	default void handleSubaction(String cmd) {
	}

	/**
	 * Whether the node is a leaf that can hold no children; leaf nodes say so.
	 */
	default boolean isLeaf() {
		return false;
	}

	/**
	 * Same as {@link #indexOf(UserTocNode)}.
	 */
	default int indexOfChild(N node) {
		return indexOf(node);
	}

	/**
	 * Removes the child with the given full path and returns it; a node without children removes
	 * nothing and returns null.
	 */
	default N removeChildByIdentifier(String identifier) {
		return null;
	}

	/**
	 * Locks the node and its parent groups; nodes without own state have nothing to lock.
	 */
	default void makeReadonly() {
	}

	/**
	 * Undoes {@link #makeReadonly()}; nodes without own state have nothing to restore.
	 */
	default void restoreVisibility() {
	}

	/**
	 * Same as {@link #update(Boolean, Boolean, Boolean, Boolean, Boolean, Boolean, boolean)}.
	 */
	default void applyFlags(Boolean checked, Boolean userControlled, Boolean visible, Boolean expanded, Boolean includeChildren,
			Boolean cascadeUpdate, boolean invalidateParent) {
		update(checked, userControlled, visible, expanded, includeChildren, cascadeUpdate, invalidateParent);
	}

	/**
	 * Same as {@link #setName(String)}.
	 */
	default void setLabel(String label) {
		setName(label);
	}

	/**
	 * Moves the given child as the subactions say and returns its new index; same as
	 * {@link #applySubactions(UserTocNode, Subaction_List)}.
	 */
	default int applySubaction(N node, Subaction_List subactions) {
		return applySubactions(node, subactions);
	}

	/**
	 * Same as {@link #createDetailedTocElement(TOC_STATE_Client, Class, boolean)}.
	 */
	default <T extends Request> TOC_ELEMENT toTocElementLite(TOC_STATE_Client pool, Class<T> subactionType, boolean fetchDetails) {
		return createDetailedTocElement(pool, subactionType, fetchDetails);
	}

	/**
	 * Same as {@link #isVisible(NodeScope)}.
	 */
	default boolean isNodeVisible(NodeScope scope) {
		return isVisible(scope);
	}

	/**
	 * Same as {@link #getLabel2()}.
	 */
	default String getNodeLabel() {
		return getLabel2();
	}

	/**
	 * The text that describes the node in debug output; same as {@link #getTitle()}.
	 */
	default String getDebugLabel() {
		return getTitle();
	}

	/**
	 * Same as {@link #isVisible(NodeScope)}.
	 */
	default boolean isSwitchedOn(NodeScope scope) {
		return isVisible(scope);
	}

	/**
	 * Requests the given update of the node for the client; same as
	 * {@link #raiseTocUpdateHint(ExpansionMode)}.
	 */
	default void applyViewMode(ExpansionMode mode) {
		raiseTocUpdateHint(mode);
	}

	/**
	 * Same as {@link #update(Boolean, Boolean, Boolean, Boolean, Boolean, Boolean, boolean)}.
	 */
	default void setFlags(Boolean checked, Boolean userControlled, Boolean visible, Boolean expanded, Boolean includeChildren,
			Boolean cascadeUpdate, boolean invalidateParent) {
		update(checked, userControlled, visible, expanded, includeChildren, cascadeUpdate, invalidateParent);
	}

	/**
	 * Whether the children of the node may be moved; same as {@link #isMoveable()}.
	 */
	default boolean isNodesMoveable() {
		return isMoveable();
	}

	/**
	 * Stops the children of the node from being moved; same as {@link #disableMove()}.
	 */
	default void lockNodes() {
		disableMove();
	}

	/**
	 * Lets the children of the node be moved again; same as {@link #enableMove()}.
	 */
	default void unlockNodes() {
		enableMove();
	}

	/**
	 * Whether the node can be switched in the TOC; same as {@link #isVisible3()}.
	 */
	default boolean isNodeSwitchable() {
		return isVisible3();
	}

	/**
	 * Same as {@link #isInScale(NodeScope)}.
	 */
	default boolean isInScaleForScope(NodeScope scope) {
		return isInScale(scope);
	}

	/**
	 * Whether the node belongs to a basemap; same as {@link #isBasemap()}.
	 */
	default boolean isInBasemap() {
		return isBasemap();
	}

	/**
	 * Whether the node is visible in the given scope; same as {@link #isVisible(NodeScope)}.
	 */
	default boolean isVisibleWithin(UserTocScope scope) {
		return isVisible(scope.getNodeScope());
	}

	/**
	 * Requests the given update of the node for the client; the pending update only ever rises.
	 */
	default void setExpansionMode(ExpansionMode mode) {
		raiseTocUpdateHint(mode);
	}

	/**
	 * Same as {@link #getLabel2()}.
	 */
	default String getLabel() {
		return getLabel2();
	}

	/**
	 * Same as {@link #isActive(NodeScope)}.
	 */
	default boolean isActiveIn(NodeScope scope) {
		return isActive(scope);
	}

	/**
	 * Whether the node can be expanded, which its visible flag states; same as {@link #isVisible()}.
	 */
	default boolean isExpandable() {
		return isVisible();
	}

	/**
	 * Same as {@link #getThematicMapping()}.
	 */
	default <T extends ServiceMarker> ThematicStyleGroup<T> getStyleGroup() {
		return getThematicMapping();
	}

	/**
	 * The dynamic layer definition of the node; same as {@link #getEsriDynamicLayer()}.
	 */
	default Type_Dynamic_Layer getDynamicLayerDefinition() {
		return getEsriDynamicLayer();
	}

	/**
	 * The map document of the service the node belongs to.
	 */
	default MapDocument<?> getMapDocument() {
		return getMapServiceRoot().getService();
	}

	/**
	 * Switches on the first child with the given identifier in the map.
	 */
	default void setChildVisible(String layerId) {
		for (final N child : this) {
			if (child.getIdentifier().equals(layerId)) {
				child.update(true, null, null, null, null, null, false);
				return;
			}
		}
	}

	/**
	 * The state of the node as the simple TOC reads it.
	 */
	default NodeState getNodeState() {
		return new NodeState(isActive(NodeScope.THIS_NODE_AND_PARENT_NODES), isExpanded());
	}

	/**
	 * The thematic renderer of the node; same as {@link #getThematicMapping()}.
	 */
	default <T extends ServiceMarker> ThematicStyleGroup<T> getThematicRenderer() {
		return getThematicMapping();
	}

	/**
	 * Whether a node is active (switched on together with its parents) and expanded.
	 */
	final class NodeState {
		private final boolean active;
		private final boolean expanded;

		public NodeState(final boolean active, final boolean expanded) {
			this.active = active;
			this.expanded = expanded;
		}

		public boolean isActive() {
			return active;
		}

		public boolean isExpanded() {
			return expanded;
		}
	}

	/**
	 * Whether the node has a pending TOC update for the client (an update hint other than NONE).
	 */
	default boolean isAutoUpdate() {
		return getTocUpdateHint() != ExpansionMode.NONE;
	}
}
