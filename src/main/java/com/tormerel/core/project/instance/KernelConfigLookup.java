/*
 * Looks up a configuration parameter of the requested type in the group project that the session
 * requires, marking it started first and returning empty when the value is missing.
 */
package com.tormerel.core.project.instance;

import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.ConfigParameter;

import java.util.Optional;

public class KernelConfigLookup implements ConfigLookup {

    @Override
    public <T extends ConfigParameter> Optional<T> findConfig(Class<T> type) {
        return Optional.ofNullable(GroupProjectSession.requireGroupProject().markStarted().getConfig(type));
    }
}
