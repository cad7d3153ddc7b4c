package com.tormerel.core.application;

import com.google.inject.Injector;

/**
 * Access to the application's injector; the same as {@link InjectorHolder#getInjector()}.
 */
public final class InjectorProvider {

	private InjectorProvider() {
	}

	public static Injector getInjector() {
		return InjectorHolder.getInjector();
	}

	/** Same as {@link #getInjector()}. */
	public static Injector get() {
		return InjectorHolder.getInjector();
	}
}
