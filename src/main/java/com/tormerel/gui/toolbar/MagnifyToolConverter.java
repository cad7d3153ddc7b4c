/*
 * Stores the magnify tool's client bean, carrying a single scale factor taken from the config, in
 * the tool list.
 */
package com.tormerel.gui.toolbar;

import com.tormerel.comm.beans.wocomm_cs.TOOL_LIST_Client;
import com.tormerel.comm.beans.wocomm_cs.TOOL_MAGNIFY_Client;
import com.tormerel.core.config.project.SCALEFACTOR_Config;
import com.tormerel.core.config.project.TOOL_MAGNIFY_Config;
import com.tormerel.functions.impl.tool.TOOL;

import java.util.Optional;

/**
 * Converter for {@link TOOL_MAGNIFY_Config}
 */
class MagnifyToolConverter extends ToolItemAdder<TOOL_MAGNIFY_Config> {

	@Override
	TOOL getToolType() {
		return TOOL.MAGNIFY;
	}

	@Override
	void populate(TOOL_LIST_Client toolList, TOOL_MAGNIFY_Config tool) {
		toolList.setTOOL_MAGNIFY(createMagnifyClient(tool));
	}

	private static TOOL_MAGNIFY_Client createMagnifyClient(final TOOL_MAGNIFY_Config magnifyTool) {
		final TOOL_MAGNIFY_Client client = new TOOL_MAGNIFY_Client();

		// Only the first configured scale factor is used. A missing container or an empty list
		// falls back to a freshly constructed SCALEFACTOR_Config, and the client gets that
		// default's value.
		final Optional<SCALEFACTOR_Config> scalefactor = Optional.ofNullable(magnifyTool.getSCALEFACTORS())
				.flatMap(container -> container.getSCALEFACTORS().stream().findFirst());

		client.setScalefactor(scalefactor.orElseGet(SCALEFACTOR_Config::new).getScalefactor());

		return client;
	}

}
