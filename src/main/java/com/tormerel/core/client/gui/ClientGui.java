package com.tormerel.core.client.gui;

public class ClientGui {

	public boolean isFlexjs() {
		throw new UnsupportedOperationException("isFlexjs");
	}
}
