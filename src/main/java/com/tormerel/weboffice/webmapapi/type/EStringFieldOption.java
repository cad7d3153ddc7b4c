package com.tormerel.weboffice.webmapapi.type;

public enum EStringFieldOption {
	TEXTBOX;

	/* used: fieldInfo.setStringFieldOption(EStringFieldOption.TEXTBOX.getAsString()); */

	public Object getAsString() {
		throw new UnsupportedOperationException("getAsString");
	}
}
// gen2
