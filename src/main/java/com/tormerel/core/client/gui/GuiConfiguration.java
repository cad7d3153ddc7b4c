package com.tormerel.core.client.gui;

public class GuiConfiguration {

	/* used: if (((GuiConfiguration) InjectorProvider.get().getInstance(GuiConfiguration.class)).isCoresyn()) */

	public boolean isCoresyn() {
		throw new UnsupportedOperationException("isCoresyn");
	}
}
// gen2
