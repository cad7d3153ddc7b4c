/*
 * Holds the CallParameters of the current call; they can also be fetched for a given web session
 * and replaced through store().
 */
package com.tormerel.core.connectivity.external;

import com.tormerel.core.sessionmanagement.WebSession;

import java.util.Optional;

public interface RequestCache {
  Optional<CallParameters> getCurrent();
  Optional<CallParameters> getForSession(WebSession session);
  void store(CallParameters parameters);

	/** Same as {@link #getCurrent()}. */
	default Optional<CallParameters> getCallParameters() {
		return getCurrent();
	}
}
