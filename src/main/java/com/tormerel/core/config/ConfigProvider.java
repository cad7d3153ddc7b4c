package com.tormerel.core.config;

/**
 * Gives the configuration parameters of one kind (see {@link AConfigFile#getParameters(Class)}).
 */
public interface ConfigProvider {

	<T extends ConfigParameter> T[] getParameters(Class<T> elementClass);
}
