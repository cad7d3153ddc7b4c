package com.tormerel.core.client.gui;

import javax.inject.Inject;

/**
 * Current GUI checks, answered by the {@link GuiResolver} bound in the injector.
 */
public class GuiConfiguration {

	private final GuiResolver guiResolver;

	@Inject
	public GuiConfiguration(GuiResolver guiResolver) {
		this.guiResolver = guiResolver;
	}

	/** Same as {@link GuiResolver#isCoresyn()}. */
	public boolean isCoresyn() {
		return guiResolver.isCoresyn();
	}
}
