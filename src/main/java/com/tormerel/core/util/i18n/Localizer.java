package com.tormerel.core.util.i18n;

import com.tormerel.core.config.project.Externappname_Config;

public class Localizer {

	/* used: return Localizer.localize(getConfig().getExternappname()); */

	public static String localize(Externappname_Config externappname_Config) {
		throw new UnsupportedOperationException("localize");
	}
}
// gen2
