/*
 * Answers configuration lookups by passing them to the current DefaultApplicationConfiguration,
 * wrapping a possibly null result in an Optional for the optional lookup and returning the result
 * directly otherwise.
 */
package com.tormerel.core.application;

import com.tormerel.core.config.ConfigParameter;

import java.util.Optional;

@Deprecated
public class ApplicationConfigs implements ApplicationConfigLookup {
    @Override
    public <T extends ConfigParameter> Optional<T> findOptionalConfig(Class<T> configClass) {
        return Optional.ofNullable(DefaultApplicationConfiguration.getCurrent().findConfig(configClass));
    }

    @Override
    public <T extends ConfigParameter> T getConfig(Class<T> configClass) {
        return DefaultApplicationConfiguration.getCurrent().getConfig(configClass);
    }
}
