/*
 * Mixin that hands implementers the project context registry, fetched from the shared injector on
 * every call.
 */
package com.tormerel.rest.api.clientjs.registry;

import com.tormerel.core.application.InjectorProvider;

public interface IInjectableRestProjectContextRegistry {

	/**
	 * Retrieve the injectable object
	 */
	default IClientJsRestProjectContextRegistry registryProjectContext() {
		return InjectorProvider.getInjector().getInstance(IClientJsRestProjectContextRegistry.class);
	}
}
