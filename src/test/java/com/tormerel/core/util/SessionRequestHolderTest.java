package com.tormerel.core.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.tormerel.core.thread.ThreadManager;

import org.junit.jupiter.api.Test;

/**
 * A request holder (as a join or a stored query form opens one around its work) on a thread with no
 * status tracker of its own: what the work reports reaches the tracker the thread had before, the
 * default one, and the thread is left as it was.
 */
class SessionRequestHolderTest {

	@Test
	void onAThreadWithoutTrackerTheMessageReachesTheDefaultTrackerAndTheThreadIsLeftAsItWas() {
		ThreadManager defaultTracker = ThreadManager.getInstance();
		// a thread with no tracker (the thread manager registers itself on the thread that loads it)
		StatusTracker.remove();
		defaultTracker.clearUserMessage();
		try {
			SessionRequestHolder holder = new SessionRequestHolder();
			StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.TOO_MANY_FEATURES_FOUND);
			holder.forwardToSession();

			assertEquals(CLIENT_ERROR_CODE.TOO_MANY_FEATURES_FOUND, defaultTracker.getCode());
			assertSame(defaultTracker, StatusTracker.getInstanceFromSession());
		} finally {
			StatusTracker.remove();
			defaultTracker.clearUserMessage();
		}
	}
}
