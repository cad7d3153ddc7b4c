/*
 * Holds one user's view of a basemap. It keeps a fixed set of group root nodes, a separate list of
 * the roots that are currently active, and a flat set of every descendant, gathered once at
 * construction. Identity and naming come from the project basemap TOC. Lookups search all nodes,
 * the fixed roots or only the active roots, depending on the method. Changes to visibility,
 * expansion or the active list raise a pending update hint that tells the client how much of the
 * tree to resend, and resetTocUpdateHint sets it to NONE. Client tree nodes and elements come from
 * two injected converters that receive this object.
 */
package com.tormerel.functions.impl.toc.user;

import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.TOC_5_NODE;
import com.tormerel.comm.beans.wocomm_cs.TOC_ELEMENT;
import com.tormerel.comm.beans.wocomm_cs.TOC_STATE_Client;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.impl.toc.project.LayerTocNode;
import com.tormerel.functions.impl.toc.project.ProjectBasemapToc;
import com.tormerel.functions.impl.toc.project.TocNode;
import com.tormerel.functions.impl.toc.text.LayerDescriptorFactory;
import com.tormerel.functions.impl.toc.text.TocTextFormatter;
import com.tormerel.functions.impl.toc.user.scope.ExpansionMode;
import com.tormerel.functions.impl.toc.user.scope.NodeScope;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class BasemapUserToc implements UserTocNode2 {

	private final ProjectBasemapToc projectBasemapToc;

	/**
	 * Fixed roots given at construction. The field keeps the caller's collection itself rather
	 * than a copy, so later changes the caller makes to it show through here.
	 */
	private final Collection<UserTocGroupNode<?, ?>> rootNodes;

	/**
	 * Roots currently switched on. It starts empty, callers fill it through the live list from
	 * getActiveRootNodesMutable or getChildNodes, and clearActive and reset empty it.
	 */
	private Collection<UserTocGroupNode<?, ?>> activeRootNodes;

	/**
	 * Every descendant of every root, collected once in the constructor. Being a set, a node
	 * reached from two roots is held once. Nodes added to the tree later are not in it, so the
	 * identifier, name and JSX id lookups over it see only the tree as it was built.
	 */
	private final Collection<UserTocNode<?>> allNodes;

	/**
	 * Pending client update level. It starts at FULL_TREE, so the first refresh sends the whole
	 * tree. It only rises through raiseTocUpdateHint and only falls through resetTocUpdateHint.
	 */
	private ExpansionMode tocUpdateHint;

	private boolean expandable;

	private boolean expanded;

	/**
	 * Both converters are resolved from the injector when this class is first initialized, so the
	 * injector must be set up before any BasemapUserToc is used.
	 */
	private static final UserTocElementConverter tocElementFactory = InjectorHolder.getInjector().getInstance(UserTocElementConverter.class);

	private static final UserTocNodeSerializer tocNodeFactory = InjectorHolder.getInjector().getInstance(UserTocNodeSerializer.class);

	/**
	 * A basemap TOC of the given root nodes; the group nodes among them become its roots.
	 */
	public BasemapUserToc(ProjectBasemapToc plainBaseMapToc, List<UserTocNode<?>> rootNodes) {
		this(plainBaseMapToc, groupNodesOf(rootNodes));
	}

	/**
	 * Keeps only the group nodes, in list order. Plain nodes are dropped, so an empty or all-leaf
	 * list yields a TOC with no roots.
	 */
	private static Collection<UserTocGroupNode<?, ?>> groupNodesOf(List<UserTocNode<?>> nodes) {
		final List<UserTocGroupNode<?, ?>> groups = new ArrayList<>();
		for (final UserTocNode<?> node : nodes) {
			if (node instanceof UserTocGroupNode) {
				groups.add((UserTocGroupNode<?, ?>) node);
			}
		}
		return groups;
	}

	public BasemapUserToc(ProjectBasemapToc plainBaseMapToc, Collection<UserTocGroupNode<?, ?>> toc) {
		if (plainBaseMapToc == null) {
			throw new NullPointerException("projectBasemapToc");
		}
		if (toc == null) {
			throw new NullPointerException("toc");
		}
		this.projectBasemapToc = plainBaseMapToc;
		this.tocUpdateHint = ExpansionMode.FULL_TREE;
		this.rootNodes = toc;
		// Sized for all roots, since the active roots are a subset of them. No root is active
		// until a caller adds it.
		this.activeRootNodes = new ArrayList<>(toc.size());
		this.allNodes = new HashSet<>();
		for (UserTocNode<?> userTocNode : rootNodes) {
			allNodes.addAll(userTocNode.getDescendants());
		}
	}

	@Override
	public String getIdentifier() {
		return projectBasemapToc.getIdentifier();
	}

	@Override
	public String getExtCallId() {
		return projectBasemapToc.getExtCallId();
	}

	@Override
	public String getI18nName() {
		return projectBasemapToc.getI18nName();
	}

	@Override
	public String getThumbnailUrl() {
		return projectBasemapToc.getThumbnailUrl();
	}

	@Override
	public TocNode.NodeType getType() {
		return TocNode.NodeType.BASEMAP;
	}

	@Override
	public ExpansionMode getTocUpdateHint() {
		return tocUpdateHint;
	}

	@Override
	public Collection<UserTocNode<?>> getAllNodes() {
		return Collections.unmodifiableCollection(allNodes);
	}

	@Override
	public Collection<UserTocGroupNode<?, ?>> getActiveRootNodes() {
		return Collections.unmodifiableCollection(activeRootNodes);
	}

	@Override
	public Collection<UserTocGroupNode<?, ?>> getRootNodes() {
		return Collections.unmodifiableCollection(rootNodes);
	}

	/**
	 * Returns the live list, not a view. Roots added here become active, and the read-only views
	 * from getActiveRootNodes reflect the change.
	 */
	@Override
	public Collection<UserTocGroupNode<?, ?>> getActiveRootNodesMutable() {
		return this.activeRootNodes;
	}

	@Override
	public UserTocNode<?> findNodeById(String nodeIdentifier) {
		UserTocNode<?> result = null;
		// Linear scan over a hash set, so when two nodes share an identifier, which one is
		// returned is not fixed. With StringUtils.equals, a null identifier matches a node whose
		// identifier is null.
		for (UserTocNode<?> node : allNodes) {
			if (StringUtils.equals(nodeIdentifier, node.getIdentifier())) {
				result = node;
				break;
			}
		}
		return result;
	}

	@Override
	public UserTocNode<?> findNodeByParentAndId(String parentId, String id) {
		for (UserTocNode<?> userTocNode : allNodes) {
			// Only nodes that sit under a map service root can match, and the parent compared is
			// that service root, not the direct parent node.
			if (userTocNode.getMapServiceRoot() != null) {
				if ((userTocNode.getMapServiceRoot().getIdentifier().equals(parentId)) && (userTocNode.getIdentifier().equals(id))) {
					return userTocNode;
				}
			}
		}
		return null;
	}

	@Override
	public UserTocGroupNode<?, ?> getRootNodeByJsxId(String jsxId) {
		// Searches only the fixed roots, active or not, and turns a miss into a thrown error that
		// carries both the JSX id and the basemap id.
		UserTocGroupNode<?, ?> root = LayerDescriptorFactory.findRootNodeByJsxId(rootNodes, jsxId);
		if (root == null) {
			throw ThrowableUtil.create(String.format("FAILED :: root TOC node with JSXID '%s' does NOT exist in the basemap TOC '%s'.", jsxId, getIdentifier()));
		}
		return root;
	}

	@Override
	public UserTocMapServiceRootNode getRootNodeByJsxIdOrThrow(String rootNodeJsxId) {
		// Searches all nodes, not just roots, and returns the map service root above the node
		// found. Any node's JSX id therefore leads to its service root, and the result is null for
		// a node that has no service root.
		UserTocNode<?> rootNode = LayerDescriptorFactory.findNodeByJsxId(allNodes, rootNodeJsxId);
		if (rootNode == null) {
			throw ThrowableUtil.create(String.format("FAILED :: TOC node with JSXID '%s' does NOT exist in the basemap TOC '%s'.", rootNodeJsxId, getIdentifier()));
		}
		return rootNode.getMapServiceRoot();
	}

	@Override
	public UserTocNode<?> getNodeByJsxId(String jsxId) {
		UserTocNode<?> node = LayerDescriptorFactory.findNodeByJsxId(allNodes, jsxId);
		if (node == null) {
			throw ThrowableUtil.create(String.format("FAILED :: TOC node with JSXID '%s' does NOT exist in basemap TOC '%s'.", jsxId, getIdentifier()));
		}
		return node;
	}

	@Override
	public UserTocNode<?> getActiveNodeByJsxId(String jsxId) {
		// A blank id is rejected before the search, so it never reaches the path comparisons.
		if (StringUtils.isBlank(jsxId)) {
			throw new IllegalArgumentException("jsxId");
		}
		// Only active roots and their descendants are searched, each root before its own
		// descendants. A node under an inactive root is reported as missing.
		for (UserTocGroupNode<?, ?> root : activeRootNodes) {
			if (root.getFullPath().equals(jsxId)) {
				return root;
			}
			for (UserTocNode<?> node : root.getDescendants()) {
				if (node.getFullPath().equals(jsxId)) {
					return node;
				}
			}
		}
		throw ThrowableUtil.create(String.format("FAILED :: node with JSXID %s does NOT refer an active TOC node in basemap TOC '%s'.", jsxId, getIdentifier()));
	}

	@Override
	public TOC_5_NODE buildToc(TOC_STATE_Client state, boolean recursive) {
		return tocNodeFactory.toGroupNode(this, state, recursive);
	}

	@Override
	public <T extends Request> TOC_ELEMENT buildElement(TOC_STATE_Client state, Class<T> requestType, boolean expandElement) {
		return BasemapUserToc.tocElementFactory.toGroupElement(this, state, requestType, expandElement);
	}

	@Override
	public boolean isVisible() {
		return expandable;
	}

	@Override
	public boolean isExpanded() {
		return expanded;
	}

	@Override
	public boolean isMapVisible() {
		return true;
	}

	@Override
	public boolean isServiceLayerVisibleAtScale(MapService<?> service, MapLayer<?> layer, double scale) {
		// The layer must exist and its own scale range must include the scale before any TOC node
		// is consulted.
		if (layer == null) {
			return false;
		}
		if (!layer.isWithinScale(scale)) {
			return false;
		}
		UserTocNode<?> node = null;
		// Among the nodes under active roots for this service, looks for a base layer node that
		// wraps a layer with the same identifier and whose own visibility and scale, and those of
		// its parents, allow it. The first such node makes the answer true.
		for (UserTocNode<?> n : this.getLayerNodesFor(service)) {
			if (n instanceof AUserTocBaseLayerNode) {
				if (((LayerTocNode) ((AUserTocBaseLayerNode<?, ?>) n).getProject()).getLayer().getIdentifier().equals(layer.getIdentifier())) {
					if (n.isVisible(NodeScope.THIS_NODE_AND_PARENT_NODES) && n.isVisibleAtScale(scale, NodeScope.THIS_NODE_AND_PARENT_NODES)) {
						node = n;
						break;
					}
				}
			}
		}
		return node != null;
	}

	@Override
	public Set<String> getVisibleLayerIds() {
		HashSet<String> result = new HashSet<>();
		for (UserTocGroupNode<?, ?> n : getActiveRootNodes()) {
			// A group root is expanded into its service roots and each of those is collected. Any
			// other active root is collected directly.
			if (n.isGroup()) {
				for (UserTocGroupNode<?, ?> root : n.getRootNodes()) {
					collectLayerIds(root, result);
				}
			} else {
				collectLayerIds(n, result);
			}
		}
		return result;
	}

	@Override
	public UserTocMapServiceRootNode findNodeByService(MapService<?> description) {
		// Matches by equals on the whole service description and searches only active roots.
		// getLayerNodesFor instead compares description identifiers.
		for (UserTocGroupNode<?, ?> m : getActiveRootNodes()) {
			for (UserTocMapServiceRootNode n : m.getRootNodes()) {
				if (n.getDescription().equals(description)) {
					return n;
				}
			}
		}
		return null;
	}

	@Override
	public boolean hasHiddenRootNode() {
		// Checks the fixed roots, active or not. Returns true as soon as one root is hidden in the
		// TOC, and false when there are no roots.
		for (UserTocGroupNode<?, ?> userTocGroupNode : rootNodes) {
			if (!userTocGroupNode.isTocVisible()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void setExpandable(boolean expandableToc) {
		expandable = expandableToc;
		// A change in expandability asks for the whole tree to be resent.
		raiseTocUpdateHint(ExpansionMode.FULL_TREE);
	}

	@Override
	public void setExpanded(boolean expandedToc) {
		expanded = expandedToc;
		// A change in expansion asks only for a flat partial update, unless a larger update is
		// already pending.
		raiseTocUpdateHint(ExpansionMode.PARTIAL_FLAT);
	}

	@Override
	public int getRootNodeCount() {
		return rootNodes.size();
	}

	@Override
	public synchronized void clearActive() {
		// Empties the shared list in place, so the views from getActiveRootNodes and the live list
		// see it empty at once.
		activeRootNodes.clear();
	}

	@Override
	public void resetTocUpdateHint() {
		// Called after an update has been sent. Unlike raiseTocUpdateHint, this can lower the
		// hint.
		tocUpdateHint = ExpansionMode.NONE;
	}

	@Override
	public String getName2() {
		return TocTextFormatter.buildLayerText(this);
	}

	@Override
	public String getTitle() {
		return TocTextFormatter.buildLayerTextPlain(this);
	}

	@Override
	public String getLabel() {
		return TocTextFormatter.buildLayerTextVisible(this);
	}

	private void raiseTocUpdateHint(ExpansionMode mode) {
		// Enum compareTo follows declaration order in ExpansionMode. A mode declared later
		// replaces the hint, while an earlier or equal one leaves it, so a pending update is never
		// lowered by a later call.
		if (mode.compareTo(tocUpdateHint) > 0) {
			tocUpdateHint = mode;
		}
	}

	// Nodes below the active roots that belong to the given map service
	private Collection<UserTocNode<?>> getLayerNodesFor(MapService<?> desc) {
		// Walks the descendants of each active root and keeps the nodes whose service root's
		// description has the same identifier as the given service. Inactive roots contribute
		// nothing.
		List<UserTocNode<?>> found = new LinkedList<>();
		for (UserTocNode<?> group : activeRootNodes) {
			for (UserTocNode<?> node : group.getDescendants()) {
				if (node.getMapServiceRoot() != null) {
					if (node.getMapServiceRoot().getDescription().getIdentifier().equals(desc.getIdentifier())) {
						found.add(node);
					}
				}
			}
		}
		return Collections.unmodifiableCollection(found);
	}

	private static void collectLayerIds(UserTocGroupNode<?, ?> root, Set<String> ids) {
		// Iterates the root's map service root directly and treats each child as a base layer
		// node. A child hidden from the map is skipped together with its sub-layers. Otherwise its
		// path is added, then the path of each direct sub-layer that is visible on its own.
		for (Object child : root.getMapServiceRoot()) {
			AUserTocBaseLayerNode<?, ?> layerNode = (AUserTocBaseLayerNode<?, ?>) child;
			if (!layerNode.isMapVisible()) {
				continue;
			}
			ids.add(layerNode.getFullPath());
			for (UserTocNode<?> subLayerNode : layerNode.getChildren()) {
				if (subLayerNode.isVisible(NodeScope.THIS_NODE_ONLY)) {
					ids.add(subLayerNode.getFullPath());
				}
			}
		}
	}

	@Override
	public String toString() {
		ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		builder.append("id", this.getIdentifier());
		builder.append("extCallId", this.getExtCallId());
		builder.append("i18nName", this.getI18nName());
		builder.append("thumbnailUrl", this.getThumbnailUrl());
		builder.append("expandable", expandable);
		builder.append("expanded", expanded);
		builder.append("tocUpdateHint", tocUpdateHint);
		builder.append("mapVisible", isMapVisible());
		builder.append("nodesRoot", rootNodes.size());
		builder.append("nodesRootActive", activeRootNodes.size());
		builder.append("nodes", allNodes.size());
		return builder.toString();
	}

	@Override
	public String getBaseLabel() {
		return getI18nName();
	}

	@Override
	public String getRawLabel() {
		return getI18nName();
	}

	@Override
	public String getDisplayName() {
		return getI18nName();
	}

	@Override
	public TocNode.NodeType getNodeType() {
		return getType();
	}

	@Override
	public ExpansionMode getExpansionMode() {
		return tocUpdateHint;
	}

	/**
	 * The root node of the given JSX id (a basemap layer's root, its id prefixed by the basemap prefix), as
	 * {@link #getRootNodeByJsxId(String)}: the nodes that a basemap's layers are applied to.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <N extends UserTocNode<?>> N findNode(String jsxId) {
		// The unchecked cast is checked only at the caller's assignment, so asking for a type
		// other than the root's actual class fails there with a ClassCastException.
		return (N) getRootNodeByJsxId(jsxId);
	}

	/**
	 * The root node of the given JSX id; same as {@link #findNode(String)}.
	 */
	@Override
	public UserTocNode<?> findLayer(String jsxId) {
		return findNode(jsxId);
	}

	/**
	 * The active roots, the live list (as {@link #getActiveRootNodesMutable()}): the basemap's layers are activated
	 * by adding their roots after {@link #reset()}.
	 */
	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Collection<UserTocNode<?>> getChildNodes() {
		// The raw cast passes the group list off as a list of general nodes without copying it.
		// The same list backs getActiveRootNodes, so callers must add only group nodes through it.
		return (Collection) this.activeRootNodes;
	}

	@Override
	public Collection<UserTocGroupNode<?, ?>> getChildEntries() {
		return getRootNodes();
	}

	@Override
	public Collection<UserTocGroupNode<?, ?>> getLayerEntries() {
		return getActiveRootNodes();
	}

	/**
	 * The active roots with a pending update for the client.
	 */
	@Override
	public Collection<UserTocGroupNode<?, ?>> getAutoUpdateEntries() {
		List<UserTocGroupNode<?, ?>> found = new ArrayList<>();
		// A root counts as pending when its own hint is anything but NONE. This TOC's own hint is
		// not considered.
		for (UserTocGroupNode<?, ?> root : activeRootNodes) {
			if (root.getTocUpdateHint() != ExpansionMode.NONE) {
				found.add(root);
			}
		}
		return Collections.unmodifiableCollection(found);
	}

	@Override
	public UserTocNode<?> findNodeByName(String name) {
		for (UserTocNode<?> node : allNodes) {
			if (StringUtils.equals(name, node.getLabel2())) {
				return node;
			}
		}
		return null;
	}

	@Override
	public UserTocNode<?> findNodeByNameAndParent(String name, String parentName) {
		for (UserTocNode<?> node : allNodes) {
			// A node without a parent never matches, even when parentName is null.
			UserTocNode<?> parent = node.getParentNode();
			if (StringUtils.equals(name, node.getLabel2()) && parent != null && StringUtils.equals(parentName, parent.getLabel2())) {
				return node;
			}
		}
		return null;
	}

	@Override
	public UserTocGroupNode<?, ?> findGroupByName(String name) {
		for (UserTocGroupNode<?, ?> root : rootNodes) {
			if (StringUtils.equals(name, root.getLabel2())) {
				return root;
			}
		}
		return null;
	}

	@Override
	public UserTocMapServiceRootNode findServiceByName(String name) {
		for (UserTocGroupNode<?, ?> root : rootNodes) {
			// Searches the service roots under every fixed root, active or not, and returns the
			// first label match.
			for (UserTocMapServiceRootNode service : root.getRootNodes()) {
				if (StringUtils.equals(name, service.getLabel2())) {
					return service;
				}
			}
		}
		return null;
	}

	@Override
	public UserTocNode<?> findPortalNode(String identifier) {
		for (UserTocGroupNode<?, ?> root : rootNodes) {
			// Only portal item roots at the top level are searched, not nested nodes.
			if (root instanceof UserTocPortalItemRootNode && StringUtils.equals(identifier, root.getIdentifier())) {
				return root;
			}
		}
		return null;
	}

	@Override
	public UserTocNode<?> findNodeByIdentifier(String identifier) {
		return findNodeById(identifier);
	}

	@Override
	public TOC_5_NODE toNode(TOC_STATE_Client state, boolean flag) {
		return buildToc(state, flag);
	}

	@Override
	public boolean isExpandable() {
		return expandable;
	}

	/**
	 * A basemap TOC shows no scale level hints.
	 */
	@Override
	public boolean isShowVisibleScaleLevels() {
		return false;
	}

	@Override
	public void setAllLayersVisibility(boolean visible) {
		for (UserTocNode<?> node : allNodes) {
			// Sets each node in the construction-time set. The whole tree is then requested, since
			// any node may have changed.
			node.setVisible(visible);
		}
		raiseTocUpdateHint(ExpansionMode.FULL_TREE);
	}

	/**
	 * Switches all root nodes on or off.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		for (UserTocGroupNode<?, ?> root : rootNodes) {
			// Only the roots' own visibility changes; their descendants keep their own flags.
			root.setVisible(enabled);
		}
		raiseTocUpdateHint(ExpansionMode.FULL_TREE);
	}

	@Override
	public int getNodeCount() {
		return allNodes.size();
	}

	/**
	 * Deactivates all roots; the next refresh sends the whole tree.
	 */
	@Override
	public void reset() {
		// Clears the active roots first, then raises the hint so the client rebuilds from an empty
		// active set.
		clearActive();
		raiseTocUpdateHint(ExpansionMode.FULL_TREE);
	}

	/**
	 * Refreshes all roots; the next refresh sends the whole tree.
	 */
	@Override
	public void reload() {
		for (UserTocGroupNode<?, ?> root : rootNodes) {
			// Every fixed root is refreshed, including inactive ones.
			root.refresh();
		}
		raiseTocUpdateHint(ExpansionMode.FULL_TREE);
	}

	@Override
	public UserTocMapServiceRootNode findServiceNode(MapService<?> service) {
		return findNodeByService(service);
	}

	@Override
	public Set<String> getNodeIdentifiers() {
		Set<String> identifiers = new HashSet<>();
		for (UserTocNode<?> node : allNodes) {
			// An identifier shared by several nodes appears once, and a null identifier is kept as
			// a single null entry.
			identifiers.add(node.getIdentifier());
		}
		return identifiers;
	}

	/**
	 * Same as {@link #getVisibleLayerIds()}.
	 */
	public Set<String> getVisibleIds() {
		return getVisibleLayerIds();
	}
}
