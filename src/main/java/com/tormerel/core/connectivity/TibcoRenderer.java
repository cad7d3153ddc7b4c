package com.tormerel.core.connectivity;

public class TibcoRenderer {

	/* used: TibcoRenderer.appendOnAfterDeserialize(connection, script); */

	public static void appendOnAfterDeserialize(RenderedGui renderedGui, String text) {
		throw new UnsupportedOperationException("appendOnAfterDeserialize");
	}

	/* used: gui = TibcoRenderer.createGui(GuiTemplate.ERROR); */

	public static RenderedGui createGui(GuiTemplate guiTemplate) {
		throw new UnsupportedOperationException("createGui");
	}
}
// gen2
