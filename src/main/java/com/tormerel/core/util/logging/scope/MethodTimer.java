package com.tormerel.core.util.logging.scope;

public class MethodTimer {

	/* used: timedLog.addMessage(new String[]{msg}); */

	public void addMessage(String[] strings) {
		throw new UnsupportedOperationException("addMessage");
	}
}
// gen2
