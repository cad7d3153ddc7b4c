package com.tormerel.functions.impl.tool;

import java.util.Iterator;
import java.util.List;

/** all of the tools from a single group that are available to the project.
 * <p>
 * This object is embedded inside the Catalog. */
public class ToolGroupNode extends PrioritizedToolGroup {

	public static ToolGroupNode create (EToolGroup group, List<ToolEntry> tools) {
		final ToolGroupNode node = new ToolGroupNode(tools, group);
		// A group with no entries yields null, so callers must check the result.
		if (node.isEmptyRecursive()) return null;
		return node;
	}

	private ToolGroupNode (List<ToolEntry> tools, EToolGroup group) {
		super(tools, group);
	}

	public PrioritizedToolGroup findGroup (EToolGroup group) {
		return null;
	}

	@Override
	protected Iterator<? extends PrioritizedToolGroup> childIterator () {
		return null;
	}

	boolean matches (EToolGroup group) {
		// Requires at least one entry, which create guarantees; the group is taken from the first
		// tool, not the constructor argument.
		return firstEntry().getTool().getGroup() == group;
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
