/*
 * Builds the client settings for the select-line tool and copies a buffer distance from its
 * configuration when one is configured.
 */
package com.tormerel.gui.toolbar;

import com.tormerel.comm.beans.wocomm_cs.TOOL_LIST_Client;
import com.tormerel.comm.beans.wocomm_cs.TOOL_SELECT_LINE_Client;
import com.tormerel.core.config.project.TOOL_SELECT_LINE_Config;
import com.tormerel.functions.executor.buffer.BufferDistance;
import com.tormerel.functions.impl.tool.TOOL;

class SelectLineTool extends ToolItemAdder<TOOL_SELECT_LINE_Config> {

	@Override
	TOOL getToolType() {
		return TOOL.SELECT_LINE;
	}

	@Override
	void populate(TOOL_LIST_Client client, TOOL_SELECT_LINE_Config conf) {
		var tosl = new TOOL_SELECT_LINE_Client();
		// When no buffer settings are configured, the bean is still attached to the client, but
		// its buffer distance is not set here.
		if (null != conf.getBUFFER_SELECT_LINE())
			tosl.setBufferdistance(BufferDistance.of(conf.getBUFFER_SELECT_LINE().getBufferdistance()).getValue());

		client.setTOOL_SELECT_LINE(tosl);
	}

}
