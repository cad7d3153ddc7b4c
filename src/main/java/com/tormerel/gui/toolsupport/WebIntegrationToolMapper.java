package com.tormerel.gui.toolsupport;

import com.tormerel.comm.beans.wocomm_cs.TOOL_WEB_INTEGRATION_Client;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.config.project.Tool_Base;
import com.tormerel.core.sessionmanagement.subsession.exception.SubsessionException;
import com.tormerel.functions.impl.tool.ITool;
import com.tormerel.functions.impl.tool.ToolGroupSelection;
import com.tormerel.functions.impl.tool.ToolEntry;
import com.tormerel.gui.toolsupport.filter.ClientListFilter;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;

public class WebIntegrationToolMapper {

	private WebIntegrationToolMapper() {
		// static helper
	}

	// -----------------------------------------------------------------
	// class methods
	// -----------------------------------------------------------------

	/**
	 * Creates web integration client tools for the tools of the base tool selection matching the filter.
	 *
	 * @param gp the project data
	 * @param filter the tool filter
	 * @return a mapping of the client tools and the server tools they are derived from
	 */
	public static Map<ITool, TOOL_WEB_INTEGRATION_Client> mapToolsByFirstKind(final GroupProject gp,
			final ClientListFilter filter) {
		// --- get tools of base tool selection
		final ToolGroupSelection baseToolSelection = gp.getBaseTools();
		// Returns an immutable empty map when the project has no base tools.
		if (baseToolSelection == null) {
			return Collections.emptyMap();
		}
		// Unlike mapToolsBySecondKind, this takes every tool matching the filter, not only
		// ungrouped ones.
		final List<ToolEntry> toolEntries = baseToolSelection.getToolsFor(filter);
		if (CollectionUtils.isEmpty(toolEntries)) {
			return Collections.emptyMap();
		}
		return buildToolClientMap(gp, toolEntries);
	}

	/**
	 * The client tools for the ungrouped tools of the base tool selection (those WebIntegrationMerger
	 * collects into the web integration tool group); same as
	 * {@link #mapToolsBySecondKind(GroupProject, ClientListFilter)}.
	 */
	public static Map<ITool, TOOL_WEB_INTEGRATION_Client> buildToolClientMap(final GroupProject gp,
			final ClientListFilter filter) {
		return mapToolsBySecondKind(gp, filter);
	}

	/**
	 * Creates web integration client tools for the ungrouped tools of the base tool selection.
	 *
	 * @param gp the project data
	 * @param filter the tool filter
	 * @return a mapping of the client tools and the server tools they are derived from
	 */
	public static Map<ITool, TOOL_WEB_INTEGRATION_Client> mapToolsBySecondKind(final GroupProject gp,
			final ClientListFilter filter) {
		// --- get tools of base selection
		final ToolGroupSelection baseToolSelection = gp.getBaseTools();
		if (baseToolSelection == null) {
			return Collections.emptyMap();
		}
		final List<? extends ToolEntry> toolEntries = baseToolSelection.getUngroupedTools(filter);
		if (CollectionUtils.isEmpty(toolEntries)) {
			return Collections.emptyMap();
		}
		return buildToolClientMap(gp, toolEntries);
	}

	/**
	 * Iterates all tool entries and creates client tool representations for them.
	 *
	 * @param gp the project data
	 * @param toolEntries the tool entries to map
	 * @return a mapping of the client tools and the server tools they are derived from
	 */
	private static <T extends ToolEntry> Map<ITool, TOOL_WEB_INTEGRATION_Client> buildToolClientMap(final GroupProject gp,
			final List<T> toolEntries) {
		// Keyed by ITool, so a tool listed twice keeps only the client built last.
		final Map<ITool, TOOL_WEB_INTEGRATION_Client> tools = new HashMap<>();
		for (final T toolEntry : toolEntries) {
			putToolClient(gp, toolEntry, tools);
		}
		// Returns an immutable empty map when nothing was mapped. Otherwise it returns this
		// mutable HashMap.
		if (MapUtils.isEmpty(tools)) {
			return Collections.emptyMap();
		}
		return tools;
	}

	// -----------------------------------------------------------------
	// private methods
	// -----------------------------------------------------------------

	/**
	 * Creates a client tool for the tool entry and adds it to the given map.
	 *
	 * @param gp the project data
	 * @param toolEntry the tool entry to map
	 * @param tools the current mapping of client tools and their project data tool entries
	 */
	private static <T extends ToolEntry> void putToolClient(final GroupProject gp, final T toolEntry,
			final Map<ITool, TOOL_WEB_INTEGRATION_Client> tools) {
		final Tool_Base toolBase = toolEntry.getBase();
		// Disabled tools are skipped before any client is built.
		if (toolBase.isDisabled()) {
			return;
		}
		try {
			final TOOL_WEB_INTEGRATION_Client clientTool = WebIntegrationToolBuilder.toWebIntegrationClient(toolEntry);
			if (null != clientTool) {
				final ITool tool = toolEntry.getTool();
				tools.put(tool, clientTool);
			}

		} catch (final Exception e) {
			// Only exceptions that escape the builder get here. The builder already turns
			// configuration errors into null.
			disableFailedTool(gp, toolEntry, toolBase, e);
		}
	}

	/**
	 * Disables a tool which cannot be mapped to a client tool (e.g. because of invalid configuration).
	 *
	 * @param gp the project data
	 * @param toolEntry the tool entry which cannot be mapped
	 * @param toolBase the tool base of the tool entry
	 * @param e the exception causing the issue
	 */
	private static <T extends ToolEntry> void disableFailedTool(final GroupProject gp, final T toolEntry,
			final Tool_Base toolBase, final Exception e) {
		// Subsession exceptions leave the tool enabled and unmapped.
		if (e instanceof SubsessionException) {
			return;
		}
		final ITool tool = toolEntry.getTool();
		// The tool is removed from the project before its base is disabled, with the exception kept
		// as the cause.
		gp.addTool(tool);
		toolBase.disable("Failed to set up custom tool; removing the tool " + tool.name() + " from the project", e,
				null);
	}
}
