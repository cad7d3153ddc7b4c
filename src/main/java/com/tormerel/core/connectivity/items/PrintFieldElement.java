package com.tormerel.core.connectivity.items;

import java.util.List;

public class PrintFieldElement {

	private java.util.List<String> valueDisplays;

	public Object getLabel() {
		throw new UnsupportedOperationException("getLabel");
	}

	public Object getValue() {
		throw new UnsupportedOperationException("getValue");
	}

	public java.util.List<String> getValueDisplays() {
		return valueDisplays;
	}
}
