/*
 * Copies the identify-layer settings for showing and filtering the layer collection into a client
 * bean and stores it in the tool list; start-maximized is added only for the Flex JS GUI.
 */
package com.tormerel.gui.toolbar;

import com.tormerel.comm.beans.wocomm_cs.TOOL_IDENTIFY_LAYER_Client;
import com.tormerel.comm.beans.wocomm_cs.TOOL_LIST_Client;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.config.project.TOOL_IDENTIFY_LAYER_Config;
import com.tormerel.functions.impl.tool.TOOL;

/**
 * Converter for {@link TOOL_IDENTIFY_LAYER_Config}
 */
class IdentifyLayerToolConverter extends ToolItemAdder<TOOL_IDENTIFY_LAYER_Config> {

	@Override
	TOOL getToolType() {
		return TOOL.IDENTIFY_LAYER;
	}

	@Override
	void populate(final TOOL_LIST_Client toolList, final TOOL_IDENTIFY_LAYER_Config tool) {
		final TOOL_IDENTIFY_LAYER_Client client = new TOOL_IDENTIFY_LAYER_Client();

		client.setShow_Layercollection(tool.isShow_Layercollection());
		client.setFilter_Layercollection(tool.isFilter_Layercollection());
		// Start maximized is sent only when the GUI resolver reports Flex JS; otherwise the bean
		// keeps its default.
		if (InjectorHolder.getInjector().getInstance(GuiResolver.class).isFlexjs()) {
			client.setStart_Maximized(tool.isStart_Maximized());
		}

		toolList.setTOOL_IDENTIFY_LAYER(client);
	}

}
