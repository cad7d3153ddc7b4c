/*
 * Builds the help tool's client bean. It takes the display mode from the iframe and popup
 * settings, the popup size with fallback defaults, and, only for the Flex JS GUI, a help page URL.
 */
package com.tormerel.gui.toolbar;

import com.tormerel.comm.beans.wocomm_cs.TOOL_HELP_Client;
import com.tormerel.comm.beans.wocomm_cs.TOOL_LIST_Client;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.config.project.TOOL_HELP_Config;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.functions.impl.externalapp2.DisplayModeMapper;
import com.tormerel.functions.impl.tool.TOOL;

/**
 * Converter for {@link TOOL_HELP_Config}
 */
class HelpToolConverter extends ToolItemAdder<TOOL_HELP_Config> {

	/**
	 * Fallback popup size used when the configured width or height is zero or negative. For
	 * example, a width of 0 becomes 600 and a height of -1 becomes 400.
	 */
	private static final int DEFAULT_POPUP_WIDTH = 600;
	private static final int DEFAULT_POPUP_HEIGHT = 400;

	@Override
	TOOL getToolType() {
		return TOOL.HELP;
	}

	@Override
	void populate(final TOOL_LIST_Client toolList, final TOOL_HELP_Config tool) {
		final TOOL_HELP_Client client = new TOOL_HELP_Client();
		client.setDisplay_Mode(DisplayModeMapper.resolveWindowPosition(tool.getDISPLAY_MODE_IFRAME(), tool.getDISPLAY_MODE_POPUP()).getClientValue());
		client.setPopupwidth(tool.getPopupwidth() > 0 ? tool.getPopupwidth() : DEFAULT_POPUP_WIDTH);
		client.setPopupheight(tool.getPopupheight() > 0 ? tool.getPopupheight() : DEFAULT_POPUP_HEIGHT);

		// The help page is resolved only when the GUI resolver reports Flex JS. It also stays
		// unset when the Flex help page has no default value.
		if (InjectorHolder.getInjector().getInstance(GuiResolver.class).isFlexjs()) {
			final String helpPage = ResourceLookup.getDefaultValue(tool.getHelppage_Flex());
			if (helpPage != null) {
				client.setHelppage(UrlFactory.INSTANCE.createUrl(helpPage).toUrlString());
			}
		}

		toolList.setTOOL_HELP(client);
	}

}
