/*
 * Builds the maptip identify tool's client bean from its configuration and the current user's
 * layers. The timeouts and the scale range are not read from the tool but derived across the user
 * layers through ScaleLimits. Activation can come from the config or from the current request's
 * parameters.
 */
package com.tormerel.gui.toolbar;

import com.tormerel.comm.beans.wocomm_cs.TOOL_IDENTIFY_MAPTIP_Client;
import com.tormerel.comm.beans.wocomm_cs.TOOL_LIST_Client;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.config.project.TOOL_IDENTIFY_MAPTIP_Config;
import com.tormerel.core.connectivity.external.CallParameters;
import com.tormerel.core.connectivity.external.RequestCache;
import com.tormerel.core.controller.PARAM;
import com.tormerel.functions.data.layer.LayerSelection;
import com.tormerel.functions.impl.ScaleLimits;
import com.tormerel.functions.impl.tool.TOOL;

import java.math.BigInteger;
import java.util.List;

/**
 * Converter for {@link TOOL_IDENTIFY_MAPTIP_Config}
 */
class IdentifyMaptipToolConverter extends ToolItemAdder<TOOL_IDENTIFY_MAPTIP_Config> {

	@Override
	TOOL getToolType() {
		return TOOL.IDENTIFY_MAPTIP;
	}

	@Override
	void populate(final TOOL_LIST_Client toolList, final TOOL_IDENTIFY_MAPTIP_Config tool) {
		// The user layers are read once and shared by the four limit calls below: minimum fetch
		// timeout, maximum remove timeout, largest minimum scale and smallest maximum scale.
		final List layerList = LayerSelection.getUserLayers();
		final TOOL_IDENTIFY_MAPTIP_Client client = new TOOL_IDENTIFY_MAPTIP_Client();
		// The tool is activated if the config says so or if the current request names this tool in
		// its tool parameter.
		client.setActivated_Maptip(tool.isActivated_Maptip() || isMaptipEnabledByProjectSettings());
		client.setFetch_Timeout(BigInteger.valueOf(ScaleLimits.getMinFetchTimeout(layerList)));
		client.setRemove_Timeout(BigInteger.valueOf(ScaleLimits.getMaxRemoveTimeout(layerList)));
		client.setMinscale(BigInteger.valueOf(ScaleLimits.getLargestMinScale(layerList)));
		client.setMaxscale(BigInteger.valueOf(ScaleLimits.getSmallestMaxScale(layerList)));
		client.setTransparency_Level(tool.getTransparency_Level());
		client.setEnable_Copy_Paste(tool.isEnable_Copy_Paste());
		client.setUse_Quick_Remove(tool.isUse_Quick_Remove());
		client.setEnable_Maptip_Fix(tool.isEnable_Maptip_Fix());
		// The client's on-click flag takes the config's non-Flash setting.
		client.setUse_On_Click(tool.isUse_On_Click_Non_Flash());

		client.setShow_Notification_When_Used_On_Click(tool.isShow_Notification_When_Used_On_Click());
		if (InjectorHolder.getInjector().getInstance(GuiResolver.class).isFlexjs()) {
			client.setStart_Maximized(tool.isStart_Maximized());
		}

		toolList.setTOOL_IDENTIFY_MAPTIP(client);
	}

	/**
	 * Returns false when there are no current request parameters. Otherwise it checks whether the
	 * tool parameter has the value IDENTIFY_MAPTIP.
	 */
	private static boolean isMaptipEnabledByProjectSettings() {
		return InjectorHolder.getInjector().getInstance(RequestCache.class).getCurrent()
				.map((CallParameters current) -> current.hasValue(PARAM.tool, TOOL.IDENTIFY_MAPTIP.name())).orElseGet(() -> false);
	}

}
