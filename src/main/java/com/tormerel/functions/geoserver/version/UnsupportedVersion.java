/*
 * Version marker whose text is a localized "unsupported" message for the current user rather than
 * a version number.
 */
package com.tormerel.functions.geoserver.version;

import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.util.version.VersionNumberMisc;

/**
 * Unsupported version.
 */
class UnsupportedVersion extends VersionNumberMisc {

	UnsupportedVersion() {
		super(UNSUPPORTED);
	}

	@Override
	public String toString() {
		return LocalizedMessages.getInstance()
				.translateForCurrentUser("VERTIGIS_WEBOFFICE_EXTENSIONS_UNSUPPORTED", new Object[0]);
	}
}
