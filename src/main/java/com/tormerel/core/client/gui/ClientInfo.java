package com.tormerel.core.client.gui;

public class ClientInfo {

	public boolean isFlexjs() {
		throw new UnsupportedOperationException("isFlexjs");
	}
}
