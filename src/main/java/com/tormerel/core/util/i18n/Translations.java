package com.tormerel.core.util.i18n;

import com.tormerel.core.config.project.RESOURCE_BUNDLE;

public class Translations {

	/* used: label = Translations.getDefaultValue(this.bundle); */

	public static String getDefaultValue(RESOURCE_BUNDLE rESOURCE_BUNDLE) {
		throw new UnsupportedOperationException("getDefaultValue");
	}
}
// gen2
