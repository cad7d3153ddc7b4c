/*
 * Placeholder leaf shown under a layer node while its content is still loading. It has no project
 * node, a fixed identifier that also serves as its full path, and no label. It serializes itself
 * through the shared converters without looking at the state or recursion arguments.
 */
package com.tormerel.functions.impl.toc.user;

import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.TOC_5_NODE;
import com.tormerel.comm.beans.wocomm_cs.TOC_ELEMENT;
import com.tormerel.comm.beans.wocomm_cs.TOC_STATE_Client;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.functions.impl.toc.project.TocNode;

public class LoaderTocNode extends UserTocLeafNode<AUserTocBaseNode<?, ?>, TocNode<?>> {
	private static final UserTocElementConverter tocElementFactory = InjectorHolder.getInjector().getInstance(UserTocElementConverter.class);

	private static final UserTocNodeSerializer tocNodeFactory = InjectorHolder.getInjector().getInstance(UserTocNodeSerializer.class);

	LoaderTocNode(UserTocContext userCtx, UserTocLayerNode parent) {
		// A placeholder has no project node, so null is passed.
		super(userCtx, parent, null /*
								     * project
								     */);
	}

	@Override
	public TOC_5_NODE toTocNode(TOC_STATE_Client state, boolean recursive) {
		// State and recursive are not used; toTocNode goes through toNode, while toTocNodeFull
		// goes through toNodeLite.
		return tocNodeFactory.toNode(this);
	}

	@Override
	public TOC_5_NODE toTocNodeFull(TOC_STATE_Client state, boolean recursive) {
		return tocNodeFactory.toNodeLite(this);
	}

	@Override
	public <T extends Request> TOC_ELEMENT toTocElement(TOC_STATE_Client state, Class<T> type, boolean expandElement) {
		return tocElementFactory.toNodeElement(this);
	}

	@Override
	public <T extends Request> TOC_ELEMENT toTocElementFull(TOC_STATE_Client state, Class<T> type, boolean expandElement) {
		return tocElementFactory.toNodeElementLite(this);
	}

	@Override
	public boolean isSelectable() {
		// Selectable only while the parent group reports loading and the client GUI is not flexjs.
		return getParentGroup().isLoading(true) && context.getGui() != EGui.flexjs;
	}

	@Override
	public boolean isGroupNode() {
		return false;
	}

	@Override
	public boolean isHidden() {
		return false;
	}

	@Override
	public String getIdentifier() {
		// Every placeholder shares this id, so lookups by id or full path cannot tell them apart.
		return "wait";
	}

	@Override
	public TocNode.NodeType getNodeType() {
		// The type depends on whether the node lies in a basemap TOC.
		return isInBasemap() ? TocNode.NodeType.BASEMAP_LOADER : TocNode.NodeType.LOADER;
	}

	@Override
	public String getFullPath() {
		return getIdentifier();
	}

	@Override
	public String getLabel2() {
		// No label, so searches by name match it only when the name searched for is null.
		return null;
	}

	/**
	 * The name is not stored; the call does nothing.
	 */
	@Override
	public void setName(String name) {
	}

	@Override
	public String getName2() {
		// Appends wait to the inherited name, so a name Roads becomes Roadswait.
		return String.format("%swait", super.getName2());
	}

	@Override
	public String getTitle() {
		return String.format("%swait", super.getTitle());
	}

}
