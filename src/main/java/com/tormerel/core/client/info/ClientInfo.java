package com.tormerel.core.client.info;

import com.tormerel.core.client.agent.Client;
import com.tormerel.core.client.agent.ClientProvider;
import com.tormerel.core.client.browser.BrowserType;
import com.tormerel.core.client.model.Browser;

/**
 * Browser information of the client of the current session.
 */
public class ClientInfo {

	private final Client client;

	private ClientInfo(Client client) {
		this.client = client;
	}

	/** Information on the client of the current session (see {@link ClientProvider#getCurrentClient()}). */
	public static ClientInfo getInstance() {
		return new ClientInfo(ClientProvider.getCurrentClient());
	}

	/**
	 * The browser of the client as one of the {@link Browser} constants, or null when the client's
	 * agent type is none of them.
	 */
	public Browser getBrowser() {
		if (client == null) {
			return null;
		}
		final BrowserType agentType = client.getAgentType();
		if (agentType == null) {
			return null;
		}
		for (final Browser browser : Browser.values()) {
			if (browser.name().equals(agentType.name())) {
				return browser;
			}
		}
		return null;
	}
}
