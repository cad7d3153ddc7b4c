package com.tormerel.core.sessionmanagement.websession;

import com.tormerel.core.sessionmanagement.SessionScope;

import java.util.Objects;

/**
 * A web session id that is its identifier text; made by WebsessionIdFactory.
 */
public final class WebsessionId implements SessionScope {

	private static final long serialVersionUID = 1L;

	private final String identifier;

	public WebsessionId(String identifier) {
		this.identifier = Objects.requireNonNull(identifier, "identifier");
	}

	@Override
	public String getIdentifier() {
		return identifier;
	}

	@Override
	public boolean equals(Object obj) {
		return this == obj || (obj instanceof WebsessionId && identifier.equals(((WebsessionId) obj).identifier));
	}

	@Override
	public int hashCode() {
		return identifier.hashCode();
	}

	@Override
	public String toString() {
		return identifier;
	}
}
