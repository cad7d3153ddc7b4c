package com.tormerel.core.application;

import com.google.inject.Injector;

/**
 * Access to the application's injector; the same as {@link InjectorHolder#getInjector()}.
 */
public final class ApplicationContext {

	private ApplicationContext() {
	}

	public static Injector getInjector() {
		return InjectorHolder.getInjector();
	}
}
