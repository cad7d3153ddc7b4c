/*
 * Holds the process-wide Guice injector, built from a module chosen either by class or by a
 * factory with an argument, with ApplicationServletModule as the default. Each setter replaces the
 * module choice and rebuilds the injector at once, and every build installs a Jersey bridge that
 * serves HK2-generated service locators from child injectors. All state is static and is changed
 * under the class lock.
 */
package com.tormerel.core.application;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.servlet.ServletModule;
import com.tormerel.core.controller.ApplicationServletModule;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.squarespace.jersey2.guice.JerseyGuiceModule;
import com.squarespace.jersey2.guice.JerseyGuiceUtils;

import java.util.Arrays;
import java.util.function.Function;

import org.glassfish.hk2.api.ServiceLocator;

public class InjectorHolder {
	/**
	 * Null until getInjector or a setter builds it.
	 */
	private static Injector injector;
	private static Class<? extends AbstractModule> moduleClass;
	/**
	 * When set, it takes precedence over moduleClass and is applied to moduleArgument.
	 */
	private static Function<Object, ? extends AbstractModule> moduleFactory;
	private static Object moduleArgument;

	private InjectorHolder() {}

	private static Injector createInjector() {
		try {
			final Injector i = Guice.createInjector(createModule());
			installJersey(i);
			return i;

		} catch (InstantiationException | IllegalAccessException e) {
			// Only the reflective errors from newInstance are wrapped and logged here; other
			// failures propagate unchanged.
			throw ThrowableUtil.wrapWithLog(Logs.THREAD, "Cannot create injector (bindings)", e);
		}
	}

	/**
	 * Rebuilds the injector from the current module choice, replacing any existing one.
	 */
	public static synchronized void initInjector() {
		injector = createInjector();
	}

	/**
	 * Used by getInjector for the lazy default; like setModule, it clears any factory and rebuilds
	 * at once.
	 */
	private static synchronized void setServletModule(Class<? extends ServletModule> moduleClazz) {
		moduleClass = moduleClazz;
		moduleFactory = null;
		moduleArgument = null;
		injector = createInjector();
	}

	public static synchronized void setModule(Class<? extends AbstractModule> moduleClazz) {
		moduleClass = moduleClazz;
		moduleFactory = null;
		moduleArgument = null;
		injector = createInjector();
	}

	public static synchronized void setModuleFactory(Function<Object, ? extends AbstractModule> moduleFactoryArg,
			Object argument) {
		// Each setter clears the other kind of module choice, so only the choice set last applies.
		moduleClass = null;
		moduleFactory = moduleFactoryArg;
		moduleArgument = argument;
		injector = createInjector();
	}

	public static synchronized Injector getInjector() {
		// Lazy default: when no injector exists yet, one is built from ApplicationServletModule.
		if (injector == null)
			setServletModule(ApplicationServletModule.class);
		return injector;
	}

	private static synchronized AbstractModule createModule() throws InstantiationException, IllegalAccessException {
		// Order of choice: the factory with its argument, then moduleClass, then
		// ApplicationServletModule, which is also stored as the choice.
		if (moduleFactory != null)
			return moduleFactory.apply(moduleArgument);
		if (moduleClass == null)
			moduleClass = ApplicationServletModule.class;
		return moduleClass.newInstance();
	}

	/**
	 * Serves the service locators that HK2 generates for Jersey from child
	 * injectors of the given {@link Injector}.
	 */
	private static void installJersey(Injector injector) {
		JerseyGuiceUtils.install((scope, locator) -> {
			// Names without the HK2-generated prefix get null.
			if (!scope.startsWith("__HK2_Generated_")) {
				return null;
			}
			// Each generated name gets its own child injector with a JerseyGuiceModule for that
			// name, so the locator it returns sees this injector's bindings.
			return injector.createChildInjector(Arrays.asList(new JerseyGuiceModule(scope))).getInstance(ServiceLocator.class);
		});
	}

	/** Same as {@link #getInjector()}. */
	public static Injector byName() {
		return getInjector();
	}

	/** Same as {@link #getInjector()}. */
	public static Injector getInstance() {
		return getInjector();
	}
}
