package com.tormerel.core.util.net;

public class NetUtils {

	/* used: if(NetUtils.isValidHttpUrl(content)) { */

	public static boolean isValidHttpUrl(String text) {
		throw new UnsupportedOperationException("isValidHttpUrl");
	}
}
// gen2
