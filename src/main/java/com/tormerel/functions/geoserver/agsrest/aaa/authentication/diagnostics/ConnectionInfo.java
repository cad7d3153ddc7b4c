/*
 * Collects what is known about one connection and renders it as a single diagnostic line. Callers
 * create it with a fixed identifier and then chain the setters in any order; each setter stores
 * one value and returns the same instance. Setting a field twice keeps the last value, while token
 * types accumulate, and describe() reads whatever has been set by then.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics;

import com.tormerel.functions.geoserver.agsrest.aaa.authentication.hosttype.TokenType;

import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class ConnectionInfo {
	
	private final String identifier;
	/**
	 * Any enum constant is accepted; describe() prints only its name(), not its class.
	 */
	private Enum<?> type;
	private ProductType productType;
	private final Set<TokenType> tokenTypes;
	private TokenEndpointAuth tokenEndpoint;
	private String serverUrl;
	private String username;
	private String referer;
	private Date expires;
	private String token;


	/**
	 * The identifier must not be null, because describe() passes it to the StringBuilder
	 * constructor, which rejects null.
	 */
	public ConnectionInfo(final String identifier) {
		this.identifier = identifier;
		// An EnumSet ignores duplicate adds and iterates in the enum's declaration order, so
		// describe() lists token types in that order whatever order they were added in.
		this.tokenTypes = EnumSet.noneOf(TokenType.class);
	}


	public ConnectionInfo setType(final Enum<?> type) {
		this.type = type;
		return this;
	}


	public ConnectionInfo setServerUrl(final String serverUrl) {
		this.serverUrl = serverUrl;
		return this;
	}


	public ConnectionInfo setUsername(final String username) {
		this.username = username;
		return this;
	}


	public ConnectionInfo setReferer(final String referer) {
		this.referer = referer;
		return this;
	}


	public ConnectionInfo setToken(final String token) {
		this.token = token;
		return this;
	}

	/**
	 * The argument is milliseconds since the epoch, as the Date constructor takes it; describe()
	 * prints it through Date.toString in the default time zone.
	 */
	public ConnectionInfo setExpires(final long expiration) {
		this.expires = new Date(expiration);
		return this;
	}

	public ConnectionInfo setProductType(final ProductType productType) {
		this.productType = productType;
		return this;
	}

	public ConnectionInfo addTokenType(final TokenType tokenType) {
		this.tokenTypes.add(tokenType);
		return this;
	}

	public ConnectionInfo setTokenEndpoint(final TokenEndpointAuth tokenEndpoint) {
		this.tokenEndpoint = tokenEndpoint;
		return this;
	}

	/**
	 * Only fields that were set are listed, in a fixed order; with none set the result is e.g. "id
	 * ()". The token value itself is not printed; only its presence is shown.
	 */
	public String describe() {
		final List<String> props = new ArrayList<>();
		if (type != null) {
			props.add("type: " + type.name());
		}
		if (serverUrl != null) {
			props.add("server-url: " + serverUrl);
		}
		if (tokenEndpoint != null) {
			props.add("token-endpoint-authentication: " + tokenEndpoint.getLabel());
		}
		if (productType != null) {
			props.add("product-type: " + productType.getLabel());
		}
		for (TokenType tt : tokenTypes) {
			props.add("supported-token-type: " + tt.getLabel());
		}
		if (username != null) {
			props.add("username: " + username);
		}
		if (referer != null) {
			props.add("referer: " + referer);
		}
		if (expires != null) {
			props.add("expires: " + expires);
		}
		if (token != null) {
			props.add("token: ****");
		}
		final StringBuilder builder = new StringBuilder(identifier);
		builder
		.append(" (")
		.append(StringUtils.join(props.toArray(), ", "))
		.append(")");
		return builder.toString();
	}

}
