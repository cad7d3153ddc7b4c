/*
 * Builds an ApplicationConfiguration for a TimedAction scope, as bound in the injector.
 */
package com.tormerel.core.application;

import com.tormerel.core.util.logging.scope.TimedAction;

@FunctionalInterface
public interface ApplicationConfigurationFactory {

	ApplicationConfiguration create(TimedAction scope);
}
