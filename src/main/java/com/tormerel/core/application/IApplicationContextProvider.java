package com.tormerel.core.application;

public class IApplicationContextProvider {

	/* used: return applicationContextProvider.getApplicationContext().getBean(ExpiryController.class); */

	public Object getApplicationContext() {
		throw new UnsupportedOperationException("getApplicationContext");
	}
}
// gen2
