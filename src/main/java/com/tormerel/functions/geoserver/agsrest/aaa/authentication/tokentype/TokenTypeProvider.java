package com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokentype;

import java.util.Set;

/**
 * identifies the token types associated with a token context or an authority.
 * @see TokenType
 */
public interface TokenTypeProvider
{

	/**
	 * the token types supported by this instance.
	 */
	Set<TokenType> getTokenTypes();

	/**
	 * Uses identity comparison, which is exact for enum constants; an empty set supports nothing.
	 */
	default boolean supports(final TokenType tokenType) {
		return getTokenTypes().stream()
				.anyMatch(t -> t == tokenType);
	}

	/**
	 * True when either the IWA or anonymous variant is present.
	 */
	default boolean supportsPortal(){
		return supports(TokenType.PORTAL_NTLM) || supports(TokenType.PORTAL_ANON);
	}

	default boolean supportsOAuth(){
		return supports(TokenType.OAUTH_NTLM) || supports(TokenType.OAUTH_ANON);
	}
}
