/*
 * Wraps a web-integration custom tool for project authorization and template lookup. The template
 * file name is the configured EXTCALLID, or the upper-cased tool name for any other configuration
 * type. The identifier prefers that file name and otherwise falls back step by step.
 */
package com.tormerel.functions.impl.tool;

import com.tormerel.core.authorization.ProjectIdentifiable;
import com.tormerel.core.config.project.Custom_Tool_Client_List;
import com.tormerel.core.config.project.Tool_Base;
import com.tormerel.core.config.project.Tool_Web_Integration_Customtool_;
import com.tormerel.core.connectivity.TemplateSource;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class WebIntegrationToolEntry extends ToolEntry implements ProjectIdentifiable, TemplateSource {

	WebIntegrationToolEntry (ITool tool, Tool_Base base, boolean visible) {
		super(tool, base, visible);
	}

	@Override
	public String getIdentifier () {
		// Fallback order: a non-blank file name, then the configuration's own identifier, then the
		// ToolEntry text. For example, a custom tool with a blank EXTCALLID gets
		// base.getIdentifier().
		final String fileName = getFileName();
		if (StringUtils.isNotBlank(fileName)) return fileName;
		if (getBase() != null) return getBase().getIdentifier();
		return super.toString();
	}

	public Custom_Tool_Client_List getShowInGui () {
		if (getBase() instanceof Tool_Web_Integration_Customtool_)
			return ((Tool_Web_Integration_Customtool_) getBase()).getShow_In_Gui();
		// Without a custom-tool configuration, the default list of a freshly constructed
		// Tool_Web_Integration_Customtool_ is used.
		return new Tool_Web_Integration_Customtool_().getShow_In_Gui();
	}

	@Override
	public String getFileName () {
		if (getBase() == null) return null;
		if (getBase() instanceof Tool_Web_Integration_Customtool_)
			return ((Tool_Web_Integration_Customtool_) getBase()).getExtcallid();
		// Locale.ENGLISH keeps the upper-cased name the same whatever the default locale is.
		return getTool().name().toUpperCase(Locale.ENGLISH);
	}
}
