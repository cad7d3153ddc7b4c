/*
 * Immutable holder of one client id, together with the placeholder token used for clients.
 */
package com.tormerel.core.authorization.placeholder;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/** Holds the id of a client. */
public class ClientIdentity {

	/**
	 * Only defines the token; nothing in this class substitutes it.
	 */
	public static final String CLIENT_PLACEHOLDER = "<%client%>";
	private final String clientId;

	public ClientIdentity(String clientId) {
		this.clientId = clientId;
	}

	public String getClientId() {
		return clientId;
	}

	@Override
	public String toString() {
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
		builder.append("client id", clientId);
		return builder.toString();
	}

}
