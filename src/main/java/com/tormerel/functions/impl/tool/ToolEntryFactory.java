/*
 * Picks the ToolEntry subclass that matches a configuration's type: web-integration custom tools
 * first, then Baral tools, and a plain entry for any other type.
 */
package com.tormerel.functions.impl.tool;

import com.tormerel.core.config.project.Tool_Baral_;
import com.tormerel.core.config.project.Tool_Base;
import com.tormerel.core.config.project.Tool_Web_Integration_Customtool_;

import org.apache.commons.lang3.Validate;

class ToolEntryFactory {

	private ToolEntryFactory () {}

	static ToolEntry create (ITool func, Tool_Base conf) {
		// Entries built through this overload are always visible.
		return create(func, conf, true);
	}

	static ToolEntry create (ITool func, Tool_Base conf, boolean visible) {
		Validate.notNull(func, "argument function must be present");
		Validate.notNull(conf, "argument configuration must be present");
		// A configuration switched off by isUse yields null; ToolCatalog adds results with
		// addIgnoreNull, so such tools are left out.
		if (!conf.isUse()) return null;
		if (conf instanceof Tool_Web_Integration_Customtool_) return new WebIntegrationToolEntry(
			func,
			conf,
			visible);
		if (conf instanceof Tool_Baral_) return new BaralToolEntry(func, conf, visible);
		return new ToolEntry(func, conf, visible);
	}
}
