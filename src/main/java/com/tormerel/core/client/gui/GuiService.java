package com.tormerel.core.client.gui;

public class GuiService {

	public boolean isCoresyn() {
		throw new UnsupportedOperationException("isCoresyn");
	}

	public boolean isFlexjs() {
		throw new UnsupportedOperationException("isFlexjs");
	}
}
