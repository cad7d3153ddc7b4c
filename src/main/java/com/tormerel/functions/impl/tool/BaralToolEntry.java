/*
 * Wraps a tool whose configuration may be a Tool_Baral_ for project authorization and template
 * lookup. The identifier and template file name are both the tool's enum name upper-cased, and the
 * show-in-GUI list is read from the Baral configuration.
 */
package com.tormerel.functions.impl.tool;

import com.tormerel.core.authorization.ProjectIdentifiable;
import com.tormerel.core.config.project.Custom_Tool_Client_List;
import com.tormerel.core.config.project.Tool_Baral_;
import com.tormerel.core.config.project.Tool_Base;
import com.tormerel.core.connectivity.TemplateSource;

import java.util.Locale;

public class BaralToolEntry extends ToolEntry implements ProjectIdentifiable, TemplateSource {

	BaralToolEntry (ITool tool, Tool_Base base, boolean visible) {
		super(tool, base, visible);
	}

	@Override
	public String getIdentifier () {
		// Locale.ENGLISH keeps the upper-casing independent of the default locale, so a name such
		// as "tool" always becomes "TOOL".
		return getTool().name().toUpperCase(Locale.ENGLISH);
	}

	public Custom_Tool_Client_List getShowInGui () {
		if (getBase() instanceof Tool_Baral_)
			return ((Tool_Baral_) getBase()).getShow_In_Gui();
		// Without a Baral configuration, the default list of a freshly constructed Tool_Baral_ is
		// used.
		return new Tool_Baral_().getShow_In_Gui();
	}

	@Override
	public String getFileName () {
		return getTool().name().toUpperCase(Locale.ENGLISH);
	}
}
