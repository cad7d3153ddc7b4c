package com.tormerel.functions.controller;

import com.tormerel.core.application.InjectorHolder;

/**
 * Finds the request handlers (controllers) by their class, as the injector builds them.
 */
public final class HandlerRegistry {

	private HandlerRegistry() {
	}

	/**
	 * @return the handler of the class, with its dependencies injected
	 */
	public static <T> T getHandler(final Class<T> handlerClass) {
		return InjectorHolder.getInjector().getInstance(handlerClass);
	}
}
