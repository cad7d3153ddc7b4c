package com.tormerel.core.sessionmanagement.websession;

import com.tormerel.core.sessionmanagement.SessionScope;

import java.util.Objects;

/**
 * A web session id that is its identifier text; made by WebsessionIdFactory.
 */
public final class WebsessionId implements SessionScope {

	private static final long serialVersionUID = 1L;

	private final String identifier;

	/** A null identifier (a request that names no session) makes an id that is not valid. */
	public WebsessionId(String identifier) {
		this.identifier = identifier;
	}

	@Override
	public String getIdentifier() {
		return identifier;
	}

	@Override
	public boolean equals(Object obj) {
		return this == obj || (obj instanceof WebsessionId && Objects.equals(identifier, ((WebsessionId) obj).identifier));
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(identifier);
	}

	@Override
	public String toString() {
		return identifier;
	}
}
