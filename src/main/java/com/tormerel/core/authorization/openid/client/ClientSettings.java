package com.tormerel.core.authorization.openid.client;

/**
 * The OAuth/OpenID client the application is registered as at its identity provider.
 */
public class ClientSettings {

	private final String clientId;

	public ClientSettings(String clientId) {
		this.clientId = clientId;
	}

	/** The client id; never null (empty when none is configured). */
	public String getClientId() {
		return clientId == null ? "" : clientId;
	}

	@Override
	public String toString() {
		return "ClientSettings [clientId=" + clientId + "]";
	}
}
