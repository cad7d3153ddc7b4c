/*
 * Read view of a tool group hierarchy: sub-group lookup by EToolGroup, the group's default
 * functionality, membership tests optionally filtered by priority, and the contained tools.
 */
package com.tormerel.functions.impl.tool;

import java.util.List;

public interface IToolGroup {

	public IToolGroup getToolGroup(EToolGroup toolGroup);

	public IFunctionality getDefault();

	public boolean contains(IFunctionality tool);

	public boolean contains(IFunctionality tool, Boolean prio);

	public boolean containsRecursive(IFunctionality tool);

	public boolean containsRecursive(IFunctionality tool, Boolean prio);

	public boolean containsPrioTool();

	public List<ITool> getTools();

}
