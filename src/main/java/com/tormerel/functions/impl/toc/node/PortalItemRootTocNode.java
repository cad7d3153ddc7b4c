package com.tormerel.functions.impl.toc.node;

import com.tormerel.core.config.project.AGS_PORTAL_ITEM_REFERENCE_Config;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.LayerConfig;
import com.tormerel.functions.geoserver.Transparency;
import com.tormerel.functions.impl.toc.TocEntry;
import com.tormerel.functions.impl.toc.text.BasemapUtils;
import com.tormerel.functions.impl.toc.text.LayerDescriptorFactory;
import com.tormerel.functions.impl.toc.text.TocTextFormatter;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.functions.impl.toc.user.UserTocNode;
import com.tormerel.functions.impl.toc.user.UserTocNode2;
import com.tormerel.functions.impl.toc.user.UserTocPortalItemRootNode;
import com.tormerel.functions.impl.toc.user.scope.NodeScope;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Represents a tree node for an ArcGIS portal item.
 * This kind of node can have multiple layers, hence it represents a root node in
 * an independent tree hierarchy.
 */
public final class PortalItemRootTocNode extends TocNodeBase {

	private final ViewKind viewNodeType = ViewKind.VIEW_PORTAL_ITEM;
	private final Transparency transparency;
	private final boolean expandable;

	/**
	 * Instances are created only through create().
	 */
	private PortalItemRootTocNode(TocEntry parent, LayerConfig layer, AGS_PORTAL_ITEM_REFERENCE_Config json) {
		super(parent, layer, new NodeStateFlags(json.getVisible(), json.getToc_Visible(), json.getIsexpd(), json.getToc_Switchable()));
		// The configured transparency is converted once here and reapplied to the user node on
		// every visit.
		transparency = Transparency.ofBigInteger(json.getTransparency());
		expandable = json.isExpandable();
	}

	/**
	 * Create a new TOC node for portal item.
	 * @param parent Reference to parent node
	 * @param layer Map service layer infos
	 * @param config Original node configuration
	 * @return Instance of 'PortalItemRootTocNode'
	 */
	public static PortalItemRootTocNode create(TocEntry parent, LayerConfig layer, AGS_PORTAL_ITEM_REFERENCE_Config config) {
		return new PortalItemRootTocNode(parent, layer, config);
	}

	/**
	 * Returns portal item identifier
	 */
	@Override
	public String hasMetadata() {
		// The portal item identifier is used directly as the lookup key, with no service part
		// added.
		return getPortalItem().getIdentifier();
	}

	/**
	 * Return node type
	 */
	@Override
	public ViewKind getViewKind() {
		return viewNodeType;
	}

	/**
	 * Apply node state for portal item.
	 * Applies visibility flags for root nodes which expose the ONLY_THIS node state.
	 */
	@Override
	void visitNode(UserToc2 toc) {
		// Portal item nodes are found by their identifier alone, not by a layer identifier.
		String id = getNodeId();
		UserTocNode node = toc.findNode(id);
		if (node instanceof UserTocPortalItemRootNode) {
			UserTocPortalItemRootNode root = (UserTocPortalItemRootNode) node;
			// A locked root keeps the user's current state; configuration is not applied to it.
			if (!root.isLocked()) {
				boolean visible = LayerDescriptorFactory.resolveState(getVisibilityStatus(), root.getStateFor(NodeScope.THIS_NODE_ONLY));
				boolean expanded = LayerDescriptorFactory.resolveState(getSelectionStatus(), root.isTocVisible());
				boolean legendExpanded = LayerDescriptorFactory.resolveState(getExpansionStatus(), root.isExpanded());
				boolean sticky = LayerDescriptorFactory.resolveState(getTocVisibilityStatus(), root.isNodeSwitchable());
				root.applyFlags(visible, expanded, legendExpanded, expandable, sticky, isDefaultVisible(), false);
				root.setTransparency(transparency);
			}
		} else {
			// Any other node type, or no node at all (node is null), under this identifier is a
			// broken TOC and fails the whole visit.
			throw ThrowableUtil.create(String.format(
					"FAILED :: invalid TOC node found :: JSXID: %s :: portal item root node expected :: but was node: %s", id, node));
		}
	}

	/**
	 * Apply node state for the portal item in the basemap TOC.
	 */
	@Override
	void visitNode(UserTocNode2 root) {
		// The basemap TOC stores the same item under a prefixed identifier.
		final String id = BasemapUtils.withPrefix(getNodeId());
		UserTocNode node = root.findNode(id);
		if (node instanceof UserTocPortalItemRootNode) {
			UserTocPortalItemRootNode basemap = (UserTocPortalItemRootNode) node;
			if (!basemap.isLocked()) {
				boolean visible = LayerDescriptorFactory.resolveState(getVisibilityStatus(), basemap.getStateFor(NodeScope.THIS_NODE_ONLY));
				boolean expanded = LayerDescriptorFactory.resolveState(getSelectionStatus(), basemap.isTocVisible());
				boolean legendExpanded = LayerDescriptorFactory.resolveState(getExpansionStatus(), basemap.isExpanded());
				boolean disabled = false;
				basemap.applyFlags(visible, expanded, legendExpanded, expandable, disabled, isDefaultVisible(), false);
				basemap.setTransparency(transparency);
			}
		} else {
			// The error message names the basemap root, not the node that was found, unlike the
			// main TOC branch.
			throw ThrowableUtil.create(String.format(
					"FAILED :: invalid TOC node found :: JSXID: %s :: basemap: %s", id, root.getIdentifier()));
		}
	}

	/**{@inheritDoc}*/
	@Override
	public List<TocNode> getLayers() {
		// The portal item root is the only entry in its own layer list. The returned list cannot
		// be modified.
		List<TocNode> collect = new ArrayList<>();
		collect.add(this);
		return Collections.unmodifiableList(collect);
	}

	/**{@inheritDoc}*/
	@Override
	public Transparency getTransparency() {
		return transparency;
	}

	/**
	 * @see TocNodeBase javadoc.
	 */
	@Override
	public String getTitle() {
		return TocTextFormatter.format(this);
	}

	/**
	 * Map to {@link TocNode#getTitle()} function.
	 * @see TocNodeBase javadoc.
	 */
	@Override
	public String getName2() {
		// The name is the same as the formatted title.
		return getTitle();
	}

	/**
	 * Returns a string representation of this object,
	 * using {@link ToStringStyle#MULTI_LINE_STYLE}.
	 */
	@Override
	public String toString() {
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		builder.appendSuper(super.toString());
		builder.append("viewNodeType", viewNodeType);
		builder.append("expandable", expandable);
		builder.append("transparency", transparency);
		return builder.toString();
	}
}
