package com.tormerel.core.client.gui;

import javax.inject.Inject;

/**
 * Current GUI checks, answered by the {@link GuiResolver} bound in the injector.
 */
public class GuiService {

	private final GuiResolver guiResolver;

	@Inject
	public GuiService(GuiResolver guiResolver) {
		this.guiResolver = guiResolver;
	}

	/** Same as {@link GuiResolver#isCoresyn()}. */
	public boolean isCoresyn() {
		return guiResolver.isCoresyn();
	}

	/** Same as {@link GuiResolver#isFlexjs()}. */
	public boolean isFlexjs() {
		return guiResolver.isFlexjs();
	}
}
