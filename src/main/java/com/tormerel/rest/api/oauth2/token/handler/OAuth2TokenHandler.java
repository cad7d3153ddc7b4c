/*
 * Base token handler. handle looks up the client by the Basic username, checks its secret, checks
 * each requested scope and any extra constraints, and then issues an access token with the request
 * base URI as issuer. Subclasses override the protected steps, chiefly the secret check and the
 * lifetime, while the order of steps in handle stays fixed.
 */
package com.tormerel.rest.api.oauth2.token.handler;

import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.rest.auth.oauth2.clients.OAuthClient;
import com.tormerel.rest.auth.oauth2.clients.ClientStore;
import com.tormerel.rest.aaa.jwt.IJwtProvider;
import com.tormerel.rest.api.oauth2.OAuth2Exception;
import com.tormerel.rest.api.oauth2.token.dto.OAuth2TokenResponseDto;

import java.time.Duration;
import java.util.List;

import javax.ws.rs.core.UriInfo;

import org.apache.commons.lang3.StringUtils;

public class OAuth2TokenHandler {

	protected final ClientStore clientStore;
	protected final IJwtProvider jwtProvider;
	protected final UriInfo uriInfo;

	public OAuth2TokenHandler(ClientStore clientStore, IJwtProvider jwtProvider, UriInfo uriInfo) {
		this.clientStore = clientStore;
		this.jwtProvider = jwtProvider;
		this.uriInfo = uriInfo;
	}

	public OAuth2TokenResponseDto handle(Credentials credentials, List<String> scopes) throws OAuth2Exception {
		OAuthClient client = findClient(credentials.getUsername());
		checkClientSecret(client, credentials.getPassword().getPassword());
		checkScopes(client, scopes);
		checkAdditionalConstraints();
		String clientId = client.getClientId();
		return createTokenResponse(clientId, uriInfo.getBaseUri().toString(), scopes);
	}

	protected void checkAdditionalConstraints() throws OAuth2Exception {
		// nothing
	}

	/**
	 * An unknown id ends the request with an OAuth2Exception that names the id.
	 */
	private OAuthClient findClient(String clientId) throws OAuth2Exception {
		return clientStore.findClient(clientId)
				.orElseThrow(() -> new OAuth2Exception("Unkown client_id '" + clientId + "'"));
	}

	/**
	 * Every requested scope must appear in the client's list. An empty request passes, and the
	 * first unknown scope stops the check.
	 */
	protected void checkScopes(OAuthClient client, List<String> scopes) throws OAuth2Exception {
		List<String> allowedScopes = client.getScopes();
		for (String scope : scopes) {
			if (!allowedScopes.contains(scope)) {
				throw new OAuth2Exception("Invalid scope '" + scope + "'");
			}
		}
	}

	protected void checkClientSecret(OAuthClient client, String clientSecret) throws OAuth2Exception {
		// A client with no configured secret accepts any presented secret, including none.
		if (StringUtils.isEmpty(client.getClientSecret())) {
			// No client_secret
			return;
		}

		if (!client.getClientSecret().equals(clientSecret)) {
			throw new OAuth2Exception("Invalid client_id client_secret combination.");
		}
	}

	protected OAuth2TokenResponseDto createTokenResponse(String clientId, String issuer, List<String> scopes) {
		// Scopes are joined with spaces, e.g. [read, write] gives read write. getTokenLifetime is
		// read twice, once for the token's minutes and once for expiresIn; the default of one hour
		// gives 60.
		String scope = String.join(" ", scopes);
		return OAuth2TokenResponseDto.forAccessToken(
				jwtProvider.issueAccessToken(clientId, issuer, scope, getTokenLifetime().toMinutes()))
				.expiresIn(getTokenLifetime()).scope(scope).build();
	}

	protected Duration getTokenLifetime() {
		return Duration.ofHours(1);
	}

}
