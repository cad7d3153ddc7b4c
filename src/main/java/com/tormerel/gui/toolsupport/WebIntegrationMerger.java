package com.tormerel.gui.toolsupport;

import com.tormerel.comm.beans.wocomm_cs.TOOL_GROUP_WEB_INTEGRATION_Client;
import com.tormerel.comm.beans.wocomm_cs.TOOL_LIST_Client;
import com.tormerel.comm.beans.wocomm_cs.TOOL_WEB_INTEGRATION_Client;
import com.tormerel.gui.toolbar.ToolbarBuilder;

import java.util.Map;

import org.apache.commons.collections.MapUtils;

/**
 * Merges information about Dynamic Web integration in form of {@link TOOL_GROUP_WEB_INTEGRATION_Client} into {@link TOOL_LIST_Client}.
 * 
 */
public class WebIntegrationMerger {

	private WebIntegrationMerger() {
		//util class
	}
	
	
	/**
	 * Merges generated tool information into the tool group. 
	 * The resulting tool group is directly added into the given tool list
	 * @param toolbarBuilder class containing user and project information
	 * @param toolList current tool list of the user
	 */
	public static void merge(ToolbarBuilder toolbarBuilder, TOOL_LIST_Client toolList) {		
		Map<?, TOOL_WEB_INTEGRATION_Client> toolClientMap = WebIntegrationToolMapper.buildToolClientMap(toolbarBuilder.getAuthorization(), toolbarBuilder.getToolbarSettings());
		
		// An empty or null map returns before touching the tool list, so a list without web
		// integrations gets no empty group attached.
		if (MapUtils.isEmpty(toolClientMap)) return;
		
		// Reuses any group already on the list, so tools are appended to existing entries rather
		// than replacing them; duplicates are not checked.
		TOOL_GROUP_WEB_INTEGRATION_Client toolGroup = getOrCreateToolGroup(toolList);
		
		for (TOOL_WEB_INTEGRATION_Client tool : toolClientMap.values() ) 
			toolGroup.getTOOL_WEB_INTEGRATIONS().add(tool);
		
		// Needed when the group was newly created; for an existing group it just sets the same
		// instance again.
		toolList.setTOOL_GROUP_WEB_INTEGRATION(toolGroup); 
	}
	
	
	/**
	 * Never returns null: falls back to a fresh, unattached group when the list holds none.
	 */
	private static TOOL_GROUP_WEB_INTEGRATION_Client getOrCreateToolGroup(TOOL_LIST_Client toolList) {
		TOOL_GROUP_WEB_INTEGRATION_Client groupInTool = toolList.getTOOL_GROUP_WEB_INTEGRATION();
		TOOL_GROUP_WEB_INTEGRATION_Client groupToReturn;
		
		if (groupInTool == null)
			groupToReturn = new TOOL_GROUP_WEB_INTEGRATION_Client();
		else
			groupToReturn = groupInTool;
		
		return groupToReturn;
	}

}
