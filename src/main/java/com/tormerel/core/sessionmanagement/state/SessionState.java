package com.tormerel.core.sessionmanagement.state;

import com.tormerel.core.controller.jsp.EJsp;
import com.tormerel.core.sessionmanagement.SessionKey;

/**
 * Remember the last session state across requests to notice session changes
 */
public interface SessionState {
	/** @return the last jsp used in the session */
	EJsp getJsp();

	/** @return creation time of this state in milliseconds */
	long getCreationTime();

	/**
	 * The key of the web session the state was taken from, used to tell whether a later request
	 * belongs to a different session.
	 */
	SessionKey getSessionData();
}
