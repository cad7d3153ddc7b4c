package com.tormerel.core.config;

public class ConfigProvider {

	public Object getParameters(Object value) {
		throw new UnsupportedOperationException("getParameters");
	}
}
