package com.tormerel.core.client.gui;

public class GuiConfiguration {

	public boolean isCoresyn() {
		throw new UnsupportedOperationException("isCoresyn");
	}
}
