/*
 * Serializes one configuration parameter to pretty-printed XML, using the marshaller of the file
 * type that ConfigFileType.fromParameter picks for that parameter.
 */
package com.tormerel.core.config;

public class ConfigMarshaller {

	private final ConfigParameter parameter;
	
	public ConfigMarshaller(ConfigParameter parameter) {
		this.parameter = parameter;
	}

	/**
	 * @return instance as XML string
	 */
	public String toXml() {
		return getMarshaller(parameter).getInstance().marshalToPrettyString(parameter);
	}

	private static ConfigFileType getMarshaller(ConfigParameter parameter) {
		return ConfigFileType.fromParameter(parameter);
	}
}
