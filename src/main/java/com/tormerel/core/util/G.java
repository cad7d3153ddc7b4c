package com.tormerel.core.util;

public class G {

	/* used: G.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.EXTCALL_NOT_ALL_OBJECTS_FOUND, keys); */

	public static void getInstanceFromSession() {
		throw new UnsupportedOperationException("getInstanceFromSession");
	}
}
// gen2
