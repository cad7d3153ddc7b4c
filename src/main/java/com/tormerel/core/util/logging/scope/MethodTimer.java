package com.tormerel.core.util.logging.scope;

public class MethodTimer {

	public void addMessage(String[] strings) {
		throw new UnsupportedOperationException("addMessage");
	}
}
