/*
 * Contract for fetching one configuration parameter of a given type, empty when none is found.
 */
package com.tormerel.core.project.instance;

import com.tormerel.core.config.ConfigParameter;

import java.util.Optional;

public interface ConfigLookup {
    <T extends ConfigParameter> Optional<T> findConfig(Class<T> type);
}
