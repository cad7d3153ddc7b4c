/*
 * Builds a view of a tool catalog restricted to a set of selected tools and serves per-filter tool
 * lists from it. Construction walks every tool group of the catalog: a group with more than one
 * selected tool stays a nested node, while a group with a single selected tool is flattened into a
 * direct entry. The catalog's default entry and filter flag are carried over. Tool lists for a
 * client filter are built on first request and kept in two caches, which a copy starts out
 * without.
 */
package com.tormerel.functions.impl.tool;

import com.google.common.annotations.VisibleForTesting;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.config.project.Tool_Base;
import com.tormerel.gui.toolsupport.filter.ClientFilterFactory;
import com.tormerel.gui.toolsupport.filter.ClientListFilter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;

/** A filtered view of the tools catalog. Results are cached. */
public class ToolGroupSelection extends FilteredToolGroup {

	/**
	 * Holds only nodes that had more than one selected entry when built; removeSingleGroups can
	 * later flatten any node that has shrunk to one entry.
	 */
	private ArrayList<SingleToolGroupNode> groups = new ArrayList<>();
	private final boolean filterEnabled;
	/**
	 * Caches keyed by filter, so lookups rely on the filter's equals and hashCode; a filter that
	 * is not equal to an earlier one builds a new list.
	 */
	private final Map<ClientListFilter, List<WebIntegrationToolEntry>> ungroupedByFilter;
	private final Map<ClientListFilter, List<ToolEntry>> toolsByFilter;

	private ToolGroupSelection (ToolCatalog base, Set<ITool> selection) {
		super(base, selection, null);

		for (final EToolGroup group : EToolGroup.values()) {
			final ToolGroupNode node = base.findGroup(group);
			if (node == null) continue;
			final SingleToolGroupNode selected = SingleToolGroupNode.create(node, selection, group);
			if (selected != null) {
				// With exactly one selected entry the group would be a node of one, so its entry
				// is added directly instead, e.g. a group with two configured tools and one
				// selected yields a plain entry.
				if (selected.size() > 1) groups.add(selected);
				else addEntry(selected.firstEntry());
			}
		}
		setDefault(base.getDefaultEntry());
		filterEnabled = base.isFilterEnabled();
		ungroupedByFilter = new HashMap<>();
		toolsByFilter = new HashMap<>();
	}

	/** Create a selection. */
	public static ToolGroupSelection create (ToolCatalog base, Set<ITool> selection) {
		return new ToolGroupSelection(base, selection);
	}

	@Override
	protected Iterator<SingleToolGroupNode> childIterator () {
		if (groups == null) return null;
		return groups.iterator();
	}

	public SingleToolGroupNode findGroup (EToolGroup group) {
		if (groups == null || group == null) return null;
		for (final SingleToolGroupNode node : groups) {
			if (node.size() > 0 && group == node.firstEntry().getTool().getGroup()) return node;
		}
		return null;
	}

	/** The web integration tools for the current GUI */
	public List<WebIntegrationToolEntry> clearDefault () {
		// The current GUI is resolved through the injector on every call, then the filtered list
		// comes from the cache.
		return getUngroupedTools(ClientFilterFactory.forGui(InjectorHolder.getInjector()
																		  .getInstance(GuiResolver.class)
																		  .getCurrentGui()));
	}

	public List<ToolEntry> getTools2 () {
		return getToolsFor(ClientFilterFactory.forGui(InjectorHolder.getInjector().getInstance(GuiResolver.class).getCurrentGui()));
	}

	/** Get the cached tools */
	@VisibleForTesting
	Map<ClientListFilter, List<WebIntegrationToolEntry>> getUngroupedMap () {
		return ungroupedByFilter;
	}

	/** Get the cached tools */
	@VisibleForTesting
	Map<ClientListFilter, List<ToolEntry>> getToolsMap () {
		return toolsByFilter;
	}

	public List<WebIntegrationToolEntry> getUngroupedTools (ClientListFilter filter) {
		// Checks containsKey rather than a null result, so a list stored once for a filter is
		// reused on every later call with that filter.
		if (!getUngroupedMap().containsKey(filter)) {
			getUngroupedMap().put(filter, loadUngroupedTools(filter));
		}
		return getUngroupedMap().get(filter);
	}

	public List<ToolEntry> getToolsFor (ClientListFilter filter) {
		if (!getToolsMap().containsKey(filter)) {
			getToolsMap().put(filter, loadTools(filter));
		}
		return getToolsMap().get(filter);
	}

	protected synchronized List<WebIntegrationToolEntry> loadUngroupedTools (ClientListFilter filter) {
		final List<WebIntegrationToolEntry> result = new ArrayList<>();
		for (final ITool tool : listAccessibleTools(filter)) {
			for (final ToolEntry entry : getEntries(tool, true)) {
				// Each entry of an accessible tool is cast to WebIntegrationToolEntry; an entry of
				// any other type makes this throw ClassCastException.
				result.add((WebIntegrationToolEntry) entry);
			}
		}
		return result;
	}

	protected synchronized List<ToolEntry> loadTools (ClientListFilter filter) {
		final List<ToolEntry> result = new ArrayList<>();
		for (final ITool tool : listAccessibleBaralTools(filter)) {
			for (final ToolEntry entry : getEntries(tool, true)) {
				result.add(entry);
			}
		}
		return result;
	}

	/** Finds the entry corresponding to the given base.
	 * @return null if the base has not been configured */
	public ToolEntry findEntry (Tool_Base base) {
		if (base == null) return null;

		for (final ToolEntry entry : allTools()) {
			// Returns the first match in allTools order, so direct entries win over grouped ones.
			if (entry.getBase().equals(base)) return entry;
		}
		return null;
	}

	public void removeSingleGroups () {
		if (groups == null) return;
		final Iterator<SingleToolGroupNode> iter = groups.iterator();
		while (iter.hasNext()) {
			final SingleToolGroupNode node = iter.next();
			// Removing through the iterator avoids the ConcurrentModificationException a direct
			// list removal would cause during the loop.
			if (node.size() == 1) {
				addEntry(node.firstEntry());
				iter.remove();
			}
		}
	}

	public String describe () {
		return describe(" ; ");
	}

	public ToolGroupSelection copy26 () {
		final ToolGroupSelection result = (ToolGroupSelection) super.copy();
		if (CollectionUtils.isNotEmpty(groups)) {
			// Each node gets its own copy so that removing or flattening groups in the copy leaves
			// this selection's nodes untouched.
			result.groups = new ArrayList<>();
			for (final SingleToolGroupNode node : groups) {
				result.groups.add((SingleToolGroupNode) node.copy());
			}
		}
		// The copy's caches are emptied, so its filtered lists are rebuilt on their next request.
		result.ungroupedByFilter.clear();
		result.toolsByFilter.clear();
		return result;
	}

	public List<ToolEntry> allTools () {
		final List<ToolEntry> result = new ArrayList<>();
		result.addAll(entries);
		// Direct entries come first, then each group's entries in group order; the null check
		// covers childIterator returning null when groups is null.
		for (final Iterator<? extends ToolGroupBase> iter = childIterator(); iter != null && iter.hasNext();) {
			result.addAll(iter.next().entryCollection());
		}
		return result;
	}

	public boolean isFilterEnabled () {
		return filterEnabled;
	}


	@Override
	public ToolGroupSelection copy () {
		return copy26();
	}

	@Override
	@SuppressWarnings ("rawtypes")
	public Collection entryCollection () {
		return allTools();
	}

	@Override
	public ToolGroupBase findSubGroup (EToolGroup group) {
		return findGroup(group);
	}

	@Override
	public IToolGroup getToolGroup (EToolGroup group) {
		return findGroup(group);
	}

	/** Use {@link #copy()} instead, result is type-safe. */
	@Override
	public Object clone () throws CloneNotSupportedException {
		// Delegates to copy, which in turn calls copy26, so all three return the same kind of
		// result.
		return copy();
	}

	/**
	 * The web integration tools for the current GUI; same as {@link #clearDefault()}.
	 */
	public List<WebIntegrationToolEntry> getWebIntegrationTools () {
		return clearDefault();
	}

	/**
	 * The BARAL tools for the current GUI; same as {@link #getTools2()}.
	 */
	public List<ToolEntry> getBaralTools () {
		return getTools2();
	}
}
