/*
 * Projects one configured map service group onto the matching group root node of a user TOC tree.
 * The constructor turns the group's visible, TOC-visible, expanded and switchable settings into
 * on/off state flags. Each visitNode overload looks up the root node by group id, collapses it,
 * merges this node's values with the node's own flags, and hides the group when every child is
 * denied. It then applies the result and passes the tree on to each service node. Any other lookup
 * result throws.
 */
package com.tormerel.functions.impl.toc.node;

import com.tormerel.core.config.project.MAPSERVICE_GROUP_Config;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.impl.toc.TocEntry;
import com.tormerel.functions.impl.toc.text.BasemapUtils;
import com.tormerel.functions.impl.toc.text.LayerDescriptorFactory;
import com.tormerel.functions.impl.toc.text.TocTextFormatter;
import com.tormerel.functions.impl.toc.user.UserTocNode2;
import com.tormerel.functions.impl.toc.user.UserTocMapServiceGroupRootNode;
import com.tormerel.functions.impl.toc.user.UserTocNode;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.functions.impl.toc.user.scope.NodeScope;

import java.util.Collections;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ServiceGroupViewNode extends TocNodeBase {
	private List<TocNode> serviceNodes;
	private final ViewKind viewNodeType = ViewKind.VIEW_SERVICE_GROUP;
	/**
	 * Read from the config once and passed unchanged to applyFlags in both visits; unlike the
	 * other flags, it is never combined with the user node's value.
	 */
	private final boolean expandable;

	ServiceGroupViewNode(TocEntry entry,
						 String mapGroupId,
						 MAPSERVICE_GROUP_Config serviceGroup,
						 List<TocNode> serviceNodes)
	{
		super(entry,
			  null,
			  new NodeStateFlags(LayerDescriptorFactory.toOnOffStatus(serviceGroup.isVisible()),
								 LayerDescriptorFactory.toOnOffStatus(serviceGroup.isToc_Visible()),
								 LayerDescriptorFactory.toOnOffStatus(serviceGroup.isIsexpd()),
								 LayerDescriptorFactory.toOnOffStatus(serviceGroup.isToc_Switchable())),
			  false,
			  mapGroupId);

		this.serviceNodes = serviceNodes;
		this.expandable = serviceGroup.isExpandable();
	}

	@Override
	public String getMapGroupId() {
		return mapGroupId;
	}

	@Override
	public ViewKind getViewKind() {
		return viewNodeType;
	}

	@Override
	public List<TocNode> getLayers()
	{
		// Read-only view over the list the constructor received without copying, so later changes
		// to that list show through here.
		return Collections.unmodifiableList(serviceNodes);
	}

	@Override
	protected void visitNode(UserToc2 toc)
	{
		String nodeID = getMapGroupId();
		UserTocNode node = toc.findNode(nodeID);
		// A null lookup result also fails this check and ends in the exception below.
		if( node instanceof UserTocMapServiceGroupRootNode )
		{
			// Collapsed first, so the flags applied next decide the final expanded state.
			node.collapse();

			boolean propVisible = LayerDescriptorFactory.combineFlags(getName(), node.appliesTo(NodeScope.THIS_NODE_ONLY));
			boolean isVisible = LayerDescriptorFactory.combineFlags(getFileName(), node.isNodeVisible());
			boolean isExpanded = LayerDescriptorFactory.combineFlags(getCategoryId(), node.isExpanded());
			boolean isSwitchable = LayerDescriptorFactory.combineFlags(getCategoryAlias(), node.isNodeSwitchable());

			boolean isParentVisible = true;
			// Children are copied into a new list before counting denied entries.
			List<UserTocNode> childNodes = new ArrayList<>(((UserTocMapServiceGroupRootNode)node).getChildren());
			long countAllowedChildren = childNodes
					.stream()
					.filter(o -> !o.isDenied())
					.count();

			// When every child is denied, the group node itself is passed as not visible. With
			// one or more children not denied, the configured
			// visibility stands.
			if( countAllowedChildren == 0 )
				isParentVisible = false;
			
			// Visibility is the merged flag ANDed with the child check; for example, a visible
			// group whose three children are all denied is applied as not visible.
			node.applyFlags(propVisible, 													   // isPropVisible
							isVisible && isParentVisible, 									   // isVisible
							isExpanded, 													   // isExpanded
							expandable, 													   // isExpandable,
							isSwitchable, 													   // isSwitchable
							isDefaultVisible(), // defaultVisible
							false);

			// try to apply each child node
			for( TocNode serviceNode : serviceNodes )
			{
				serviceNode.applyUserTree(toc);
			}

			return;
		}

		throw ThrowableUtil.create(String.format(
				"FAILED :: invalid TOC node found :: JSXID: %s :: mapservice group root node expected :: but was node: %s",
				nodeID, node));
	}

	@Override
	void visitNode(UserTocNode2 toc)
	{
		// The basemap tree keys group nodes by a prefixed id, not the plain group id used for the
		// user tree.
		String nodeID = BasemapUtils.withPrefix(getMapGroupId());
		UserTocNode node = toc.findNode(nodeID);
		if( node instanceof UserTocMapServiceGroupRootNode )
		{
			node.collapse();

			boolean propVisible = LayerDescriptorFactory.combineFlags(getName(), node.appliesTo(NodeScope.THIS_NODE_ONLY));
			boolean isVisible = LayerDescriptorFactory.combineFlags(getFileName(), node.isNodeVisible());
			boolean isExpanded = LayerDescriptorFactory.combineFlags(getCategoryId(), node.isExpanded());
			// In the basemap tree the group is never switchable and gets no default visibility
			// (null below), whatever the config says.
			boolean isSwitchable = false;

			boolean isParentVisible = true;
			List<UserTocNode> childNodes = new ArrayList<>(((UserTocMapServiceGroupRootNode)node).getChildren());
			long countAllowedChildren = childNodes
					.stream()
					.filter(o -> !o.isDenied())
					.count();

			if( countAllowedChildren == 0 )
				isParentVisible = false;
			
			node.applyFlags(propVisible, 													   // isPropVisible
							isVisible && isParentVisible, 									   // isVisible
							isExpanded, 													   // isExpanded
							expandable, 													   // isExpandable,
							isSwitchable, 													   // isSwitchable
							null,
							false);

			// try to apply each child node
			for( TocNode serviceNode : serviceNodes )
			{
				serviceNode.applyBasemapTree(toc);
			}

			return;
		}

		// Unlike the user-tree branch, the message reports the tree identifier, not the node that
		// was found.
		throw ThrowableUtil.create(String.format(
				"FAILED :: invalid TOC node found :: JSXID: %s :: basemap: %s",
				nodeID, toc.getIdentifier()));
	}

	@Override
	public String getTitle()
	{
		// The title is the same formatter-built text as the display name.
		return getDisplayName();
	}

	@Override
	public String getDisplayName()
	{
		return TocTextFormatter.NodeFormatter.formatNode(this);
	}

	@Override
	public String toString()
	{
		ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		builder.appendSuper(super.toString());
		builder.append("viewNodeType", viewNodeType);
		builder.append("expandable", expandable);
		// Only the number of service nodes is printed; a null list prints 0.
		builder.append("serviceNodes",serviceNodes != null ? serviceNodes.size() : 0);
		return builder.toString();
	}

	/**
	 * The node identifier of a service group, its group id.
	 */
	@Override
	public String hasMetadata()
	{
		return getMapGroupId();
	}
}
