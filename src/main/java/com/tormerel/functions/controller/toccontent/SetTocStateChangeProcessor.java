package com.tormerel.functions.controller.toccontent;

import com.tormerel.comm.beans.wocomm_cs.Display_Type_List;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.SET_TOC_STATECHANGE_Client;
import com.tormerel.comm.beans.wocomm_cs.TOC_5_NODE;
import com.tormerel.comm.beans.wocomm_cs.TOC_DISPLAY_TYPE_Client;
import com.tormerel.comm.beans.wocomm_cs.TOC_STATE_Client;
import com.tormerel.core.util.TextUtil;
import com.tormerel.functions.controller.TocCommandHandler;
import com.tormerel.functions.controller.TocStateChangeHandler;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.functions.impl.toc.user.UserTocGroupNode;
import com.tormerel.functions.impl.toc.user.UserTocNode;
import com.tormerel.functions.impl.toc.user.UserTocNode2;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.gui5.catalog.ToolStateBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Used to set and obtain the current TOC contents state.
 * </p>
 *
 * Handles SET_TOC_STATECHANGE requests; the response carries the TOC state, the tool state
 * and the layer filter state.
 *
 */
public class SetTocStateChangeProcessor extends TocStateChangeHandler {
	
	
	/**
	 * One controller instance per processor; getState uses it to set the scale and collapse the
	 * TOC.
	 */
	private final TocCommandHandler stateHandler = new TocContentController();

	@Override
	public TocCommandHandler getTocController() {
		return stateHandler;
	}

	
	@Override
	public void handleTocStateChange(SET_TOC_STATECHANGE_Client request, RES_Client response) {
		// first let the base handler process the request
		super.handleTocStateChange(request, response);
		// then add tool state info
		response.setTOOL_STATE(ToolStateBuilder.buildToolState(false));
		// The tool and filter state are added after the base handling so they are always present
		// in the response.
		response.setLYR_FILTER_STATE(ToolStateBuilder.buildFilterState(false));
	}
	
	
	@Override
	public <T extends Request> TOC_STATE_Client getState(Class<T> forRequestType) {
		TOC_STATE_Client state = new TOC_STATE_Client();
		
		// getting the current TOC reference
		UserToc2 toc = getToc();
		
		// without a TOC an empty state is returned
		if (toc != null) {
			// assign the current active map scale for the display
			Center c = PrintDisplayHolder.getDisplay().getCenter();
			// The scale must be set before the nodes are built so scale-dependent node state
			// reflects the current display.
			stateHandler.setScale(toc, c.getScale());
			
			// Read once and reused, so the node building and Is_Full describe the same TOC mode.
			boolean isFull = toc.isFull();
			
			if (toc.isParentGroupsVisible())
				state.setIs_Parent_Groups_Visible(true);
			
			// assign the root node structure
			state.setTOC_5_NODE(buildTocNodes(state, toc, isFull));
			
			// assign the dynamic state as numeric string
			state.setDynamic(TextUtil.toNumericString(toc.getDynamic()));
			
			// assign the 'isFull' state of the TOC
			state.setIs_Full(isFull);
			
			// assign whether the TOC has dynamically rendered layers
			state.setHas_Dynamically_Rendered_Layers(toc.hasDynamicallyRenderedLayers());
			
			// collapse TOC as required
			stateHandler.collapse(toc);
		}
		
		return state;
	}

	@Override
	public TOC_DISPLAY_TYPE_Client getDisplayType() {
		TOC_DISPLAY_TYPE_Client temp = new TOC_DISPLAY_TYPE_Client();
		temp.setDisplay_Type(Display_Type_List.COMBINED);
		return temp;
	}
	
	
	/**
	 * Builds the root node of the TOC state, either from the root groups (full TOC) or from the
	 * active and visible layers grouped by their top nodes (simple TOC).
	 */
	private static TOC_5_NODE buildTocNodes(TOC_STATE_Client state, UserToc2 toc, boolean isFull) {
		TOC_5_NODE tocRoot = new TOC_5_NODE();
		tocRoot.setId("TOC_ROOT");
		tocRoot.setLabel("TOC_ROOT");
		
		if (isFull) {
			for (UserTocGroupNode<?, ?> g : toc.getRootGroups()) {
				
				// skip root groups that are not visible
				if (!g.isVisible())
					continue;
				
				toggleNodeExpansion(toc, g);
				
				TOC_5_NODE groupNode = g.toTocNode(state, true);
				tocRoot.getTOC_5_NODES().add(groupNode);
				
			}
			
			// append the layer seam node, if it has visible children
			UserTocNode2 lseamNode = toc.getLayerSeamNode();
			if (lseamNode != null && lseamNode.hasVisibleChildren()) {
				TOC_5_NODE layerSeamNode = lseamNode.toTocNode(state, isFull);
				tocRoot.getTOC_5_NODES().add(layerSeamNode);
			}
		} else {
			// The list is copied so that adding the layer seam children does not modify the TOC's
			// own layer list.
			List<UserTocNode> allVisibleLayers = new ArrayList<>(toc.getLayerNodes());
			
			if (toc.getLayerSeamNode() != null && toc.getLayerSeamNode().getChildren() != null)
				allVisibleLayers.addAll(toc.getLayerSeamNode().getChildren());
			
			// Keyed by top node so several visible layers under one top node produce a single
			// subtree; HashMap order means the subtree order is not fixed.
			Map<UserTocNode<?>, TOC_5_NODE> subTocRoots = new HashMap<>();
			
			for (UserTocNode<?> n : allVisibleLayers) {
				// only process active layers in simple TOC
				if (!n.getNodeState().isActive() || !n.isVisible())
					continue;
				
				toggleNodeExpansion(toc, n);
				addNodeToTree(state, tocRoot, n, subTocRoots);
			}
			
			// add the simple TOC sub-trees to the root node
			tocRoot.getTOC_5_NODES().addAll(subTocRoots.values());
		}
		
		return tocRoot;
	}
	
	
	private static void addNodeToTree(TOC_STATE_Client state, TOC_5_NODE rootNode, UserTocNode<?> node, Map<UserTocNode<?>, TOC_5_NODE> subTocRoots) {
		UserTocNode<?> topNode = node;
		
		// Walks up to the outermost ancestor; a node without a parent is its own top node.
		while(topNode.getParent() != null) {
			topNode = topNode.getParent();
		}
		
		// if this node is the top node in the tree, simply add it with all children as is
		if (topNode == node) {
			// build the node and call it done
			TOC_5_NODE n = topNode.toTocNode(state, topNode.getNodeState().isExpanded());
			rootNode.getTOC_5_NODES().add(n);
			return;
		}
		
		// the top node is not this node, must add any subtree nodes with all children
		if (topNode.isVisible() && !subTocRoots.containsKey(topNode)) {
			TOC_5_NODE sr = topNode.toTocNode(state, true);
			subTocRoots.put(topNode, sr);
		}
		
	}
	
	
	// expands the node when the TOC has a single root group, collapses it otherwise
	private static void toggleNodeExpansion(UserToc2 toc, UserTocNode<?> n) {
		// With exactly one root group every node is expanded; with zero or several it is
		// collapsed.
		if (toc.getRootGroups().size() == 1) {
			n.expand();
		} else {
			n.collapse();
		}
	}
	
	
	@Override
	public void process(SET_TOC_STATECHANGE_Client request, RES_Client response) {
		this.handleTocStateChange(request, response);
	}
}
