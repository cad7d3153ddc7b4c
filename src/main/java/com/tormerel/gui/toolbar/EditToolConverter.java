/*
 * Adds the edit tool to the client tool list only when it carries a setting worth sending: a
 * positive snap grid distance or a user-switchable geometry.
 */
package com.tormerel.gui.toolbar;

import com.tormerel.comm.beans.wocomm_cs.TOOL_EDIT_Client;
import com.tormerel.comm.beans.wocomm_cs.TOOL_LIST_Client;
import com.tormerel.core.config.project.TOOL_EDIT_Config;
import com.tormerel.functions.impl.tool.TOOL;

/**
 * Converter for {@link TOOL_EDIT_Config}
 */
class EditToolConverter extends ToolItemAdder<TOOL_EDIT_Config> {

	@Override
	TOOL getToolType() {
		return TOOL.EDIT;
	}

	@Override
	void populate(final TOOL_LIST_Client toolList, final TOOL_EDIT_Config tool) {
		// The client stays null until one of the two settings needs it. With distance 0 and no
		// switchable geometry, no edit entry is set at all.
		TOOL_EDIT_Client client = null;

		final double snapgridDistance = tool.getSnapgrid_Distance();
		// Zero or negative distances mean no snap grid, so the client-draw flag is sent only
		// together with a distance.
		if (snapgridDistance > 0) {
			client = new TOOL_EDIT_Client();
			client.setSnapgrid_Distance(snapgridDistance);
			client.setSnapgrid_Clientdraw(tool.isSnapgrid_Clientdraw());
		}

		if (tool.isGeometry_Userswitchable()) {
			if (null == client) {
				client = new TOOL_EDIT_Client();
			}
			client.setGeometry_Userswitchable(true);
		}

		if (null != client) {
			toolList.setTOOL_EDIT(client);
		}
	}

}
