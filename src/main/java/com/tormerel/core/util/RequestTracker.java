package com.tormerel.core.util;

public class RequestTracker<T> {

	/* used: if (currentTracker != null && currentTracker.getCode() == null) { */

	public boolean getCode() {
		throw new UnsupportedOperationException("getCode");
	}

	/* used: RequestTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.GEOLOCATION_OUTSIDE_FULL_EXTENT); */

	public static Object getInstanceFromSession() {
		throw new UnsupportedOperationException("getInstanceFromSession");
	}
}
// gen2
