package com.tormerel.core.application;

public class ApplicationContext {

	/* used: ApplicationContext.getInjector().getInstance(PasswordEncryption.class); */

	public static Object getInjector() {
		throw new UnsupportedOperationException("getInjector");
	}
}
// gen2
