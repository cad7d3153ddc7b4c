package com.tormerel.core.util.xml;

public class NamespaceBinding {

	public String getUri() {
		throw new UnsupportedOperationException("getUri");
	}
}
