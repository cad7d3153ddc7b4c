package com.tormerel.gui.toolbar;

import com.tormerel.comm.beans.wocomm_cs.TOOL_COPYRIGHTINFO_Client;
import com.tormerel.comm.beans.wocomm_cs.TOOL_LIST_Client;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.project.TOOL_COPYRIGHTINFO_Config;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.functions.impl.externalapp2.DisplayModeMapper;
import com.tormerel.functions.impl.tool.TOOL;

/**
 * Converter for {@link TOOL_COPYRIGHTINFO_Config}
 */
class CopyrightInfoToolConverter extends ToolItemAdder<TOOL_COPYRIGHTINFO_Config> {

	@Override
	TOOL getToolType() {
		return TOOL.COPYRIGHTINFO;
	}

	@Override
	void populate(final TOOL_LIST_Client toolList, TOOL_COPYRIGHTINFO_Config tool) {
		final TOOL_COPYRIGHTINFO_Client client = new TOOL_COPYRIGHTINFO_Client();
		// The display mode is chosen from the iframe and popup settings together, and only its
		// client value is passed on.
		client.setDisplay_Mode(DisplayModeMapper.resolveWindowPosition(tool.getDISPLAY_MODE_IFRAME(), tool.getDISPLAY_MODE_POPUP()).getClientValue());
		if (null != tool.getDISPLAY_MODE_POPUP()) {
			client.setPopup_Options(tool.getDISPLAY_MODE_POPUP().getPopup_Options());
		}

		// handle copyrightpage
		final String inCopyrightPage = ResourceLookup.getDefaultValue(tool.getCopyrightpage());
		if (null != inCopyrightPage) {
			try {
				final String copyrightpageUrl = UrlFactory.INSTANCE.createUrl(inCopyrightPage).toUrlString();
				if (!Objects.isVoid(copyrightpageUrl) && !copyrightpageUrl.equals("http://")) {
					client.setCopyrightpage(copyrightpageUrl);
				}
			} catch (Exception cause) {
				// A failing URL is logged with the configured text and an error code instead of
				// propagating. The tool is still added, with an empty page.
				new UncheckedException(
						"The configured URL '" + inCopyrightPage + "' for displaying the copyright is not valid.",
						cause, CLIENT_ERROR_CODE.COPYRIGHTINFO_INVALID_URL, inCopyrightPage).log();
				client.setCopyrightpage("");
			}
		} else {
			client.setCopyrightpage("");
		}

		toolList.setTOOL_COPYRIGHTINFO(client);
	}

}
