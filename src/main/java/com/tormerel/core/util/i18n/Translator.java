package com.tormerel.core.util.i18n;

import com.tormerel.core.config.project.Externappname_Config;

public class Translator {

	/* used: catName = Translator.getInstance().translate( */

	public static Object getInstance() {
		throw new UnsupportedOperationException("getInstance");
	}

	/* used: return Translator.translate(getConfig().getExternappname()); */

	public static String translate(Externappname_Config externappname_Config) {
		throw new UnsupportedOperationException("translate");
	}
}
// gen2
