package com.tormerel.core.client.gui;

public class GuiService {

	/* used: return createImageInfo(mapFrame, imageUrl, transparency, guiService.isCoresyn()); */

	public boolean isCoresyn() {
		throw new UnsupportedOperationException("isCoresyn");
	}

	/* used: if (guiService.isFlexjs()) { */

	public boolean isFlexjs() {
		throw new UnsupportedOperationException("isFlexjs");
	}
}
// gen2
