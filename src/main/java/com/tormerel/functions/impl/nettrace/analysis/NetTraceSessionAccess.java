package com.tormerel.functions.impl.nettrace.analysis;

import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.functions.impl.geonis.network.NetworkTrace;

/**
 * Provides access to the session state for net trace operations
 * @see #forNetwork(NetworkTrace)
 */
public class NetTraceSessionAccess {

	/**
	 * Static access only.
	 */
	private NetTraceSessionAccess() {}

	/**
	 * Find the session state for the given network
	 * @param network network that user has selected for trace operations
	 * @return session state dedicated to this network
	 */
	public static NetTraceSessionState forNetwork(NetworkTrace network) {
		// Keeps the existing state when the network is equal; any other network, including the
		// first one, clears starts and barriers.
		final NetTraceSessionState state=getSessionState();
		if(state.getNetwork()==null) state.reset(network); else {
			if(!state.getNetwork().equals(network)) state.reset(network);
		}
		return state;
	}

	/**
	 * Finds the net trace state for the current browser session
	 * @return session state for net trace operations
	 */
	public static NetTraceSessionState getSessionState() {
		NetTraceSessionState state=null;
		// One state is kept per subsession and created on first access, so later calls return that
		// same object.
		if(SubsessionManager.hasAttribute(SessionAttribute.ID.GEONIS_TRACE)) {
			state=(NetTraceSessionState) SubsessionManager.getAttribute(SessionAttribute.ID.GEONIS_TRACE);
		} else {
			state=new NetTraceSessionState();
			SubsessionManager.setAttribute(SessionAttribute.ID.GEONIS_TRACE,state);
		}
		return state;
	}

}
