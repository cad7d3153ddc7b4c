package com.tormerel.functions.impl.tool;

import com.tormerel.core.config.project.Tool_Base;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.file.FileUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * <p>
 * Abstract base class of a hierarchical TOOL group.
 * </p>
 */
public abstract class ToolGroupBase implements IToolGroup, Cloneable {
	/**
	 * The default entry of this group
	 */
	private ToolEntry defaultEntry;
	/**
	 * The tool group of this node
	 */
	private EToolGroup group;
	/**
	 * The entries of this group.
	 */
	protected HashSet<ToolEntry> entries;

	/**
	 * Creates a new, empty group for the given tool group.
	 *
	 */
	protected ToolGroupBase(EToolGroup group) {
		this.group = group;
		// A linked set keeps insertion order, which firstEntry and describe depend on.
		this.entries = new LinkedHashSet<>();
	}

	/**
	 * Provides access to all sub groups, used for operations on entire hierarchy.
	 */
	protected abstract Iterator<? extends ToolGroupBase> childIterator();

	/**
	 * Provides the sub group of the specified tool group, used for retrieval and tool management. Returns null if no subgroup exists.
	 */
	public abstract ToolGroupBase findSubGroup(EToolGroup toolGroup);

	/**
	 * @return the default function, or null if no default is set
	 */
	public final ITool getDefaultTool() {
		ToolEntry e = getDefaultEntry();
		if (e == null) {
			return null;
		}
		return e.getTool();
	}

	/**
	 * Delegate for {@link #containsRecursive(IFunctionality, Boolean)}
	 */
	@Override
	public final boolean containsRecursive(IFunctionality tool) {
		return containsRecursive(tool, (Boolean) null);
	}

	@Override
	public final boolean containsRecursive(IFunctionality tool, Boolean prio) {
		if (tool == null) {
			return false;
		}
		// Only ITool instances are accepted, because the tool's group is needed to find the
		// subgroup to search.
		if (tool instanceof ITool == false) {
			throw new IllegalArgumentException("no TOOL instance");
		}
		ToolGroupBase group = findSubGroup(((ITool) tool).getGroup());
		// Searches only this node and the one subgroup matching the tool's group, not the whole
		// hierarchy.
		return (contains(tool, prio) || (group != null && group.contains(tool, prio)));
	}

	/**
	 * Delegate for {@link #contains(IFunctionality, Boolean)}
	 */
	@Override
	public final boolean contains(IFunctionality tool) {
		return contains(tool, (Boolean) null);
	}

	@Override
	public boolean contains(IFunctionality tool, Boolean prio) {
		if (entries == null) {
			return false;
		}

		boolean ret = false;
		// Any matching entry decides the result when a tool appears more than once.
		for (ToolEntry entry : entries) {
			if (entry.getTool().equals(tool)) {
				if (prio == null) {
					ret = true;
				} else if (prio.booleanValue() == entry.hasPriority()) {
					ret = true;
				}
			}
		}
		return ret;
	}

	@Override
	public final boolean containsPrioTool() {
		// Checks every known tool for an entry of this node with priority; child groups are not
		// consulted.
		for (ITool tool : Tools.values()) {
			if (contains(tool, true)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Adds the given entry to this group.
	 */
	protected final void addEntry(ToolEntry e) {
		entries.add(e);
	}

	/**
	 * Sets the passed entry as default if its tool is contained in this group. Does nothing if:
	 *
	 * - passed entry is null
	 * - tool of the passed entry is not contained in this group
	 * @param e The default checked entry
	 */
	protected final void setDefault(ToolEntry e) {
		if (e == null) {
			return;
		}
		// The default is set only if its tool is found in this node or its matching subgroup;
		// otherwise the previous default stays.
		if (containsRecursive(e.getTool())) {
			defaultEntry = e;
		}
	}

	/**
	 * Removes entries matching the supplied tool from this group and from all child groups.
	 *
	 * @param tool The tool to be removed.
	 * @return true if this group's structure changed as result of this operation.
	 */
	protected final boolean removeRecursively(IFunctionality tool) {
		boolean foundOnThisNode = false;

		Iterator<ToolEntry> it = entries.iterator();
		while (it.hasNext()) {
			ToolEntry current = it.next();
			if (current.getTool().equals(tool)) {
				// remove
				it.remove();
				// remember change
				foundOnThisNode = true;
			}
		}

		boolean foundOnChildNode = false;
		Iterator<? extends ToolGroupBase> subGroups = childIterator();
		if (subGroups != null) {
			while (subGroups.hasNext()) {
				// The |= operator makes sure every child is visited even after a removal has been
				// found.
				foundOnChildNode |= subGroups.next().removeRecursively(tool);
			}
		}

		return foundOnThisNode || foundOnChildNode;
	}

	/**
	 * Removes a tool from the tool hierarchy. A child group that becomes empty by the removal is removed as well.
	 *
	 * @param tool The tool requiring elimination.
	 * @return true, if the tool was removed.
	 */
	public final boolean removeTool(IFunctionality tool) {
		// Children are handled first so that emptied child groups can be dropped; this node's
		// own entries are removed afterwards.
		boolean removed = false;
		Iterator<? extends ToolGroupBase> it = childIterator();
		if (it == null) {
			return removeRecursively(tool);
		} else {
			while (it.hasNext()) {
				ToolGroupBase g = it.next();
				if (g.removeRecursively(tool)) {
					// A child that is empty across its whole subtree is dropped through the
					// iterator, which requires childIterator to support remove.
					if (g.isEmptyRecursive()) {
						it.remove();
					}
					removed = true;
				}
			}
		}
		return removeRecursively(tool) || removed;
	}

	/**
	 * Retrieve all entries for the specified Tool.
	 */
	public Collection<ToolEntry> getEntries(ITool tool, boolean recursive) {
		List<ToolEntry> matching = new ArrayList<>();
		for (ToolEntry each : entries) {
			if (each.getTool().equals(tool)) {
				matching.add(each);
			}
		}
		if (recursive) {
			Iterator<? extends ToolGroupBase> subGroups = childIterator();
			if (subGroups != null) {
				while (subGroups.hasNext()) {
					ToolGroupBase g = subGroups.next();
					matching.addAll(g.getEntries(tool, recursive));
				}
			}
		}
		return matching;
	}

	/**
	 * The entries of the tool, in this node and, if recursive, in all subnodes; same as
	 * {@link #getEntries(ITool, boolean)}.
	 */
	public Collection<ToolEntry> findToolByBase(ITool tool, boolean recursive) {
		return getEntries(tool, recursive);
	}

	/**
	 * Returns the tool of the entry with the given 'Ref_Tool_Base'-reference in the current node, or null if none exists.
	 */
	public ITool findToolByBase(Tool_Base base) {
		return findToolByBase(base, false);
	}

	/**
	 * Returns the tool of the entry with the given 'Ref_Tool_Base'-reference in the current node. If recursive is true it searches through all subnodes.
	 * @param base The reference to the checked tool's base.
	 */
	public ITool findToolByBase(Tool_Base base, boolean recursive) {
		for (ToolEntry each : entries) {
			// References are compared by identity, not by equals.
			if (each.getBase() == base) {
				return each.getTool();
			}
		}
		if (recursive) {
			Iterator<? extends ToolGroupBase> subGroups = childIterator();
			if (subGroups != null) {
				while (subGroups.hasNext()) {
					ToolGroupBase g = subGroups.next();
					ITool tool = g.findToolByBase(base, recursive);
					if (tool != null) {
						return tool;
					}
				}
			}
		}
		return null;
	}

	public final ToolEntry firstEntry() {
		// Returns the earliest inserted entry, because entries are kept in insertion order.
		return CollectionUtils.isEmpty(entries) ? null : entries.iterator().next();
	}

	protected final boolean isEmptyRecursive() {
		if (!entries.isEmpty()) {
			return false;
		}
		Iterator<? extends ToolGroupBase> children = childIterator();
		if (children != null) {
			while (children.hasNext()) {
				if (children.next().isEmptyRecursive() == false) {
					return false;
				}
			}
		}
		return true;
	}

	public final int size() {
		return entries.size();
	}

	public final ToolEntry getDefaultEntry() {
		return defaultEntry;
	}

	private void clearDefault() {
		defaultEntry = null;
	}

	@Override
	public final List<ITool> getTools() {
		List<ITool> tools = new ArrayList<>();
		for (ITool tool : Tools.values()) {
			if (containsRecursive(tool)) {
				tools.add(tool);
			}
		}
		Tools.sortToolsUsingOrderDefinedInSchema(tools);
		return tools;
	}

	/**
	 * @return This group's ToolEntries, not copied.
	 */
	Collection<ToolEntry> entryCollection() {
		return entries;
	}

	final Iterator<ToolEntry> entryIterator() {
		// The iterator works on the live set, so removing through it changes this group.
		return entries.iterator();
	}

	/**
	 * Removes all entries that are not flagged hidden from this group and resets the default if it was removed.
	 * <p>
	 * If the group is empty afterwards, its children are left untouched; otherwise all children are pruned as well.
	 */
	public void pruneUnavailable() {
		// remove all entries that are not flagged hidden from this group
		Iterator<ToolEntry> entries = this.entries.iterator();
		while (entries.hasNext()) {
			ToolEntry e = entries.next();
			// Keeps only hidden entries; every entry that is not hidden is removed.
			if (!e.isHidden()) {
				entries.remove();
			}
		}

		// prevent empty groups from having defaults
		if (CollectionUtils.isEmpty(this.entries)) {
			clearDefault();
			return;
		} else {
			// unset default function of group if it was removed
			ToolEntry defaultEntry = getDefaultEntry();
			if ((defaultEntry != null) && (this.entries.contains(defaultEntry))) {
				// Re-applies the default, which also re-checks that its tool is still contained.
				setDefault(defaultEntry);
			} else {
				clearDefault();
			}
		}

		// prune all children
		Iterator<? extends ToolGroupBase> it = childIterator();
		if (it != null) {
			while (it.hasNext()) {
				ToolGroupBase child = it.next();
				child.pruneUnavailable();
			}
		}
	}

	/**
	 * Removes all entries flagged hidden from this group and resets the default if it was removed.
	 * <p>
	 * If the group is empty afterwards, its children are left untouched; otherwise all children are pruned as well.
	 */
	public void pruneAvailable() {
		// remove all hidden entries from this group
		Iterator<ToolEntry> entries = this.entries.iterator();
		while (entries.hasNext()) {
			ToolEntry e = entries.next();
			// Mirror of pruneUnavailable: keeps only the entries that are not hidden.
			if (e.isHidden()) {
				entries.remove();
			}
		}

		// prevent empty groups from having defaults
		if (CollectionUtils.isEmpty(this.entries)) {
			clearDefault();
			return;
		} else {
			// unset default function of group if it was removed
			ToolEntry defaultEntry = getDefaultEntry();
			if ((defaultEntry != null) && (this.entries.contains(defaultEntry))) {
				setDefault(defaultEntry);
			} else {
				clearDefault();
			}
		}

		// prune all children
		Iterator<? extends ToolGroupBase> it = childIterator();
		if (it != null) {
			while (it.hasNext()) {
				ToolGroupBase child = it.next();
				child.pruneAvailable();
			}
		}
	}

	/**
	 * Depth first line based string description of the group hierarchy.
	 * @param linesep The separator for each line.
	 */
	final String describe(String linesep) {
		StringBuilder s = new StringBuilder((group == null ? "TOOLS" : group.toString()));
		if (defaultEntry != null) {
			// Requires the default entry to have a base; a missing base throws
			// NullPointerException.
			s.append(" (default: ").append(defaultEntry.getBase().getId_Tool_Base()).append(")");
		}
		s.append(" :: ").append(entries);
		Iterator<? extends ToolGroupBase> it = childIterator();
		if (it != null) {
			while (it.hasNext()) {
				ToolGroupBase child = it.next();
				s.append(linesep).append(child.describe(linesep));
			}
		}
		return s.toString();
	}

	@Override
	public final String toString() {
		return describe(FileUtil.NEW_LINE);
	}

	/**
	 * Creates a copy of this group with its own entry set.
	 * @return A copy of this group.
	 */
	protected ToolGroupBase copy() {
		ToolGroupBase ret;
		try {
			// Shallow clone: the child groups and the ToolEntry objects are shared with the
			// original; only the entry set is new.
			ret = (ToolGroupBase) super.clone();
			// The cast holds because the constructor always creates a LinkedHashSet and copy
			// preserves that type.
			ret.entries = (LinkedHashSet<ToolEntry>) this.entries.clone();
			return ret;
		} catch (CloneNotSupportedException e) {
			throw UncheckedException.ni(e.toString());
		}
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		return copy();
	}

	@Override
	public IFunctionality getDefault() {
		return getDefaultTool();
	}

	@Override
	public IToolGroup getToolGroup(EToolGroup toolGroup) {
		return findSubGroup(toolGroup);
	}
}
