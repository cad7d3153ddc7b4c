/*
 * Adds the password-change tool to a client tool list, but only when the application has a secure
 * URL, which it passes on to the client bean.
 */
package com.tormerel.gui.toolbar;

import com.tormerel.comm.beans.wocomm_cs.TOOL_LIST_Client;
import com.tormerel.comm.beans.wocomm_cs.TOOL_PASSWORDCHANGE_Client;
import com.tormerel.core.application.ApplicationServices;
import com.tormerel.core.config.project.Tool_Base;
import com.tormerel.functions.impl.tool.TOOL;

class PasswordChangeTool extends ToolItemAdder<Tool_Base> {

	@Override
	TOOL getToolType() {
		return TOOL.PASSWORDCHANGE;
	}

	@Override
	void populate(TOOL_LIST_Client client, Tool_Base t) {
		// With no secure URL, the client's password-change entry stays unset, and the tool config
		// is not read.
		if (!ApplicationServices.hasSecureUrl()) {
			return;
		}

		var tpch = new TOOL_PASSWORDCHANGE_Client();
		tpch.setSecure_Url(ApplicationServices.getSecureUrl());

		client.setTOOL_PASSWORDCHANGE(tpch);
	}

}
