/*
 * Describes each kind of ArcGIS host the application can talk to: a display label, product type,
 * token endpoint authentication scheme, whether it runs on premise, and the token types it
 * accepts. The on-premise flag drives several queries (the map capability type, whether
 * credentials are needed, whether authentication is required). buildHostTypeKey turns all of these
 * into one descriptive text.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.hosttype;

import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.ConnectionInfo;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.ProductType;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.TokenEndpointAuth;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokentype.TokenType;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokentype.TokenTypeProvider;
import com.tormerel.functions.geoserver.agsrest.plot.CapabilityType;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * type of ArcGIS host the application interacts with
 */
public enum ArcGisHostType implements TokenTypeProvider {

	/**
	 * Hosted online entry, not on premise, so it neither needs credentials nor requires
	 * authentication and maps to the hosted capability type.
	 */
	ARCGIS_ONLINE(
		"ArcGIS Online",
		ProductType.ARCGIS_ONLINE, TokenEndpointAuth.ANON, false,
		TokenType.OAUTH_ANON
	),

	/**
	 * Portal and federated entries list two token types; their order is kept by the constructor's
	 * LinkedHashSet and shows up in buildHostTypeKey.
	 */
	ARCGIS_PORTAL_ANON(
		"Portal for ArcGIS",
		ProductType.ARCGIS_PORTAL, TokenEndpointAuth.ANON, true,
		TokenType.OAUTH_ANON, TokenType.PORTAL_ANON
	),
	ARCGIS_PORTAL_NTLM(
		"Portal for ArcGIS (Integrated Windows Authentication)",
		ProductType.ARCGIS_PORTAL, TokenEndpointAuth.NTLM, true,
		TokenType.OAUTH_NTLM, TokenType.PORTAL_NTLM
	),

	SERVER_FEDERATED_ANON(
		"Federated ArcGIS Server",
		ProductType.ARCGIS_SERVER, TokenEndpointAuth.ANON, true,
		TokenType.OAUTH_ANON, TokenType.PORTAL_ANON
	),
	SERVER_FEDERATED_NTLM(
		"Federated ArcGIS Server (Integrated Windows Authentication)",
		ProductType.ARCGIS_SERVER, TokenEndpointAuth.NTLM, true,
		TokenType.OAUTH_NTLM, TokenType.PORTAL_NTLM
	),

	SERVER_STANDARD_ANON(
		"ArcGIS Server",
		ProductType.ARCGIS_SERVER, TokenEndpointAuth.ANON, true,
		TokenType.SERVER_ANON
	),
	SERVER_STANDARD_NTLM(
		"ArcGIS Server (Web-tier authentication)",
		ProductType.ARCGIS_SERVER, TokenEndpointAuth.NTLM, true,
		TokenType.SERVER_NTLM

	),
	/**
	 * Fallback entry, not on premise, with unknown product and token type.
	 */
	UNKNOWN(
		"UNKNOWN",
		ProductType.UNKNOWN, TokenEndpointAuth.ANON, false,
		TokenType.UNKNOWN
	),
	;

	private final String label;
	private final ProductType service;
	private final TokenEndpointAuth scheme;
	private final boolean onPremise;
	private final Set<TokenType> tokenTypes;

	/**
	 * Varargs token types are collected into a LinkedHashSet, so declaration order is kept and a
	 * repeated type is stored once.
	 */
	ArcGisHostType(String label, ProductType service, TokenEndpointAuth scheme, boolean onPremise, TokenType... tokenTypes) {
		this.label = label;
		this.service = service;
		this.scheme = scheme;
		this.onPremise = onPremise;
		this.tokenTypes = Arrays.stream(tokenTypes).collect(Collectors.toCollection(LinkedHashSet::new));
	}

	@Override
	public Set<TokenType> getTokenTypes() {
		// Returns the set built in the constructor, in declaration order.
		return tokenTypes;
	}

	public boolean isOnPremise() {
		return onPremise;
	}

	/**
	 * On-premise entries give MAP_ONPREMISE and the rest give MAP_HOSTED.
	 */
	public CapabilityType getMapType() {
		return onPremise ? CapabilityType.MAP_ONPREMISE : CapabilityType.MAP_HOSTED;
	}

    public boolean needsCredentials() {
        return isOnPremise();
    }

	public boolean requiresAuth() {
		return isOnPremise();
	}

	public String getLabel() {
		return label;
	}

	/**
	 * Builds a ConnectionInfo keyed "arcgis-host-type" from this entry, its product type and
	 * scheme, then adds each token type's auth type in set order and returns the described text.
	 */
	public String buildHostTypeKey() {
		ConnectionInfo connectionInfo = new ConnectionInfo("arcgis-host-type")
			.setType(this)
			.setProductType(service)
			.setTokenEndpoint(scheme);
		for (TokenType tokenType : tokenTypes) {
			connectionInfo.addTokenType(tokenType.getAuthType());
		}
		return connectionInfo.describe();
	}
}
