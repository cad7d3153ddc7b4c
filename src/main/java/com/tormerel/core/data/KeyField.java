package com.tormerel.core.data;

public class KeyField {

	public int getName() {
		throw new UnsupportedOperationException("getName");
	}
}
