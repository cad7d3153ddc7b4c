package com.tormerel.gui.toolsupport;

import com.tormerel.comm.beans.wocomm_cs.TOOL_GROUP_WEB_INTEGRATION_Client;
import com.tormerel.comm.beans.wocomm_cs.TOOL_LIST_Client;
import com.tormerel.comm.beans.wocomm_cs.TOOL_WEB_INTEGRATION_Client;
import com.tormerel.functions.impl.tool.ITool;
import com.tormerel.gui.toolbar.ToolbarBuilder;

import java.util.Map;

import org.apache.commons.collections.MapUtils;

public class WebIntegrationToolListPopulator {

	private WebIntegrationToolListPopulator() {
		// static helper
	}

	// -----------------------------------------------------------------
	// class methods
	// -----------------------------------------------------------------

	/**
	 * Adds the web integration tools (i.e. custom as well as Baral tools) of the base tools to
	 * the given tool list transfer object.
	 *
	 * @param toolbarConfig the toolbar config (context, project & group)
	 * @param toolList the tool list transfer object to update
	 */
	public static void addWebIntegrationTools(final ToolbarBuilder toolbarConfig, final TOOL_LIST_Client toolList) {
		// map client tool and first category tool entry
		final Map<ITool, TOOL_WEB_INTEGRATION_Client> clientToolMap = WebIntegrationToolMapper.mapToolsByFirstKind(toolbarConfig.getAuthorization(), toolbarConfig.getToolbarSettings());
		// Nothing is mapped, so no group is created and the tool list is left unchanged.
		if (MapUtils.isEmpty(clientToolMap)) {
			return;
		}

		// add client tools
		final TOOL_GROUP_WEB_INTEGRATION_Client group = getOrCreateToolGroup(toolList);
		// The map is a HashMap, so clients are added in no fixed order.
		for (final TOOL_WEB_INTEGRATION_Client clientTool : clientToolMap.values()) {
			// Appends to any clients the existing group already holds.
			group.getTOOL_WEB_INTEGRATIONS().add(clientTool);
		}

		// add tool group (in case it doesn't exist in the tool list)
		toolList.setTOOL_GROUP_WEB_INTEGRATION(group);
	}

	// -----------------------------------------------------------------
	// private methods
	// -----------------------------------------------------------------

	/**
	 * Returns the tool group of the tool list or creates a new one if the tool list has none.
	 * <p/>
	 * Changes will not be applied to the toollist, caller needs to attach the group explicitly.
	 *
	 * @param toolList the toollist to extract the group from (if any exists)
	 * @return the tool group of the tool list or a new tool group
	 */
	private static TOOL_GROUP_WEB_INTEGRATION_Client getOrCreateToolGroup(final TOOL_LIST_Client toolList) {
		// The group is attached by the caller even when it already exists. Setting the same group
		// again is harmless.
		TOOL_GROUP_WEB_INTEGRATION_Client toolGroup = toolList.getTOOL_GROUP_WEB_INTEGRATION();
		if (toolGroup == null) {
			// create new tool group, it was not initialized above
			toolGroup = new TOOL_GROUP_WEB_INTEGRATION_Client();
		}
		return toolGroup;
	}
}
