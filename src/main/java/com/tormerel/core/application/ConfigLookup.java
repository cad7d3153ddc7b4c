/*
 * Typed lookup of configuration parameters: findOptionalConfig may be empty, while getConfig
 * returns the parameter directly.
 */
package com.tormerel.core.application;

import com.tormerel.core.config.ConfigParameter;

import java.util.Optional;

public interface ConfigLookup {

	<T extends ConfigParameter> Optional<T> findOptionalConfig(Class<T> clazz);

	<T extends ConfigParameter> T getConfig(Class<T> clazz);
}
