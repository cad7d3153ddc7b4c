package com.tormerel.core.util;

public class UserMessageContext {

	/* used: UserMessageContext.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.GEOLOCATION_OUTSIDE_FULL_EXTENT); */

	public static Object getInstanceFromSession() {
		throw new UnsupportedOperationException("getInstanceFromSession");
	}
}
// gen2
