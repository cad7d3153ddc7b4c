package com.tormerel.core.client.context;

import com.tormerel.core.client.agent.Client;
import com.tormerel.core.client.agent.ClientProvider;

/**
 * Access to the client of the current session.
 */
public class ClientContext {

	private ClientContext() {
	}

	/** Same as {@link ClientProvider#getCurrentClient()}. */
	public static Client getClient() {
		return ClientProvider.getCurrentClient();
	}
}
