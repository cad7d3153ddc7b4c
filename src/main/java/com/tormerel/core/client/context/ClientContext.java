package com.tormerel.core.client.context;

import com.tormerel.core.client.agent.Client;
import com.tormerel.core.client.agent.ClientProvider;
import com.tormerel.core.client.browser.BrowserType;

/**
 * Access to the client of the current session.
 */
public class ClientContext {

	private ClientContext() {
	}

	/** The client of {@link ClientProvider#getCurrentClient()}, seen by its browser type. */
	public static BrowserClient getClient() {
		return new BrowserClient(ClientProvider.getCurrentClient());
	}

	/**
	 * A client seen by the browser type of its user agent.
	 */
	public static final class BrowserClient {

		private final Client client;

		private BrowserClient(Client client) {
			this.client = client;
		}

		/** The browser type the user agent text of the client names; UNKNOWN without a client. */
		public BrowserType getUserAgent() {
			return BrowserType.fromUserAgent(client == null ? null : client.getUserAgent());
		}
	}
}
