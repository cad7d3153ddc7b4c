/*
 * Default factory: each create call builds a new DefaultApplicationConfiguration, which loads the
 * configuration file while it is constructed.
 */
package com.tormerel.core.application;

import com.tormerel.core.util.logging.scope.TimedAction;

public class DefaultApplicationConfigurationFactory implements ApplicationConfigurationFactory {

	@Override
	public ApplicationConfiguration create(TimedAction scope) {
		return new DefaultApplicationConfiguration(scope);
	}
}
