/*
 * Keeps the Spring ApplicationContext in a static field, so whichever instance Spring hands the
 * context to, every instance then returns it; the result is null before the first call.
 */
package com.tormerel.core.application;

import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

@Component
public class ApplicationContextHolder implements IApplicationContextProvider {
	private static ApplicationContext applicationContext;

	@Override
	public synchronized void setApplicationContext(ApplicationContext applicationContext) {
		ApplicationContextHolder.applicationContext = applicationContext;
	}

	@Override
	public ApplicationContext getApplicationContext() {
		return applicationContext;
	}

}
