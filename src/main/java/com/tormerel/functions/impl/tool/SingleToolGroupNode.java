/*
 * A node that holds one tool group filtered by a tool selection. create returns null instead of a
 * node that would be empty. The node has no child groups, so childIterator, findGroup,
 * findSubGroup and getToolGroup all yield null.
 */
package com.tormerel.functions.impl.tool;

import java.util.Iterator;
import java.util.Set;

/** a node with a single group of tools inside. */
public final class SingleToolGroupNode extends FilteredToolGroup {

	private SingleToolGroupNode (ToolGroupNode sel, Set<ITool> selected, EToolGroup group) {
		super(sel, selected, group);
	}

	/** creates a node, null if it would be empty */
	public static SingleToolGroupNode create (ToolGroupNode in, Set<ITool> select, EToolGroup group) {
		// The node is built first so that its own recursive emptiness check can run on the
		// filtered content.
		final SingleToolGroupNode node = new SingleToolGroupNode(in, select, group);
		if (node.isEmptyRecursive()) return null;
		return node;
	}

	@Override
	protected Iterator<? extends SingleToolGroupNode> childIterator () {
		return null;
	}

	public SingleToolGroupNode findGroup (EToolGroup group) {
		return null;
	}

	@Override
	public ToolGroupBase findSubGroup (EToolGroup group) {
		return findGroup(group);
	}

	@Override
	public IToolGroup getToolGroup (EToolGroup group) {
		return findGroup(group);
	}
}
