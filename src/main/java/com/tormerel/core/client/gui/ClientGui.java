package com.tormerel.core.client.gui;

import javax.inject.Inject;

/**
 * GUI of the current client, as the {@link GuiResolver} bound in the injector resolves it.
 */
public class ClientGui {

	private final GuiResolver guiResolver;

	@Inject
	public ClientGui(GuiResolver guiResolver) {
		this.guiResolver = guiResolver;
	}

	/** Same as {@link GuiResolver#isFlexjs()}. */
	public boolean isFlexjs() {
		return guiResolver.isFlexjs();
	}
}
