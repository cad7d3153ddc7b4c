package com.tormerel.core.lockout;

import com.tormerel.core.sessionmanagement.WebSession;

public class LockoutManager {

	/* used: LockoutManager.recordLoginAttempt(SubsessionManager.getCurrent(), request.getUserName()); */

	public static void recordLoginAttempt(WebSession webSession, int number) {
		throw new UnsupportedOperationException("recordLoginAttempt");
	}
}
// gen2
