package com.tormerel.core.controller.filter.validatetoken;

import com.tormerel.core.sessionmanagement.subsession.AttributeValue;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The login of a token validated by the token service: the user name and the request parameters
 * taken from the token details. Kept in the web session (attribute VODAFONE_LOGIN), so the token
 * is validated once per session.
 */
public class ValidateTokenCredentials implements AttributeValue {

	/** The request parameter that names the user's domain. */
	static final String DOMAIN_PARAMETER = "domain";

	private final String username;
	private final Map<String, String> parameters;

	public ValidateTokenCredentials(String username, Map<String, String> parameters) {
		this.username = username;
		this.parameters = Collections.unmodifiableMap(new LinkedHashMap<>(parameters));
	}

	public String getUsername() {
		return username;
	}

	/** The request parameters from the token details. */
	public Map<String, String> getParameters() {
		return parameters;
	}

	/** True if the token details name a domain for the user. */
	public boolean isDomainUsed() {
		final String domain = parameters.get(DOMAIN_PARAMETER);
		return domain != null && !domain.trim().isEmpty();
	}

	@Override
	public String toString() {
		return "ValidateTokenCredentials [username=" + username + ", parameters=" + parameters.keySet() + "]";
	}
}
