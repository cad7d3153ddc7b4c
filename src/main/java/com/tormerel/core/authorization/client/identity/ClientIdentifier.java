package com.tormerel.core.authorization.client.identity;

import com.tormerel.core.authorization.placeholder.ClientIdentity;

/**
 * Reads the identifier of a client (see {@link ClientIdentity}).
 */
public final class ClientIdentifier {

	private ClientIdentifier() {
	}

	/** The client id of the identity (e.g. the K5 sub-client id of a group). */
	public static String getClientId(ClientIdentity identity) {
		return identity.getClientId();
	}
}
