/*
 * Posts client-credentials forms with Basic credentials through the in-memory REST stack. The
 * granted request is checked three ways: in the JSON body, in the authorization header of the
 * response and in the claims of the token, which is read back through the bound provider. Three
 * refused requests must then each give the error body and no authorization header.
 */
package com.tormerel.rest.api.oauth2.token.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.glassfish.jersey.server.ContainerResponse;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.rest.InMemoryRest;
import com.tormerel.rest.aaa.jwt.IJwtProvider;

import io.jsonwebtoken.Claims;

/**
 * POST /rest/oauth2/token (client credentials): a known client gets a signed access token for a
 * scope it holds; an unknown client, a scope it does not hold or another grant type get the
 * OAuth challenge instead.
 */
class TokenEndpointTest {

	/**
	 * The scope value is appended to this prefix, so an empty scope is sent as "scope=" with no
	 * value.
	 */
	private static final String FORM = "grant_type=client_credentials&scope=";

	/**
	 * Encodes "user:secret" in standard Base64, so every client in this test sends the same
	 * password.
	 */
	private static String basic(String user) {
		return "Basic " + Base64.getEncoder().encodeToString((user + ":secret").getBytes(StandardCharsets.UTF_8));
	}

	@Test
	void issuesTokensOnlyToKnownClientsForTheirScopes() throws Exception {
		final InMemoryRest rest = new InMemoryRest(TokenEndpoint.class);

		final Object[] granted = rest.post("oauth2/token", FORM + "printing_rest_api", basic("printing"));
		assertEquals(200, granted[0]);
		final JSONObject body = new JSONObject((String) granted[1]);
		final String token = body.getString("access_token");
		assertEquals("printing_rest_api", body.getString("scope"));
		assertEquals("Bearer " + token, ((ContainerResponse) granted[2]).getHeaderString("WebOffice-RestApi-Authorization"));
		final Claims claims = InjectorHolder.getInjector().getInstance(IJwtProvider.class).parseJwt(token).getBody();
		assertEquals("printing", claims.getSubject());
		assertEquals("printing_rest_api", claims.get("scope"));
		// The test expects the issuer to equal the base URI that InMemoryRest gives every request.
		assertEquals("http://localhost/rest/", claims.getIssuer());
		// the lifetime told to the client is the token's own
		assertEquals(3600, body.getInt("expires_in"));
		// JWT issue and expiry times are whole seconds, so the difference is compared with a
		// tolerance of one second.
		assertEquals(3600, (claims.getExpiration().getTime() - claims.getIssuedAt().getTime()) / 1000, 1);

		// The three cases are a known client asking for a scope it does not hold, an unknown
		// client with an empty scope, and a known client with the password grant type; the case is
		// put in the assertion message so that a failure names it.
		for (String[] refused : new String[][] { { "printing", FORM + "clients_rest_api" }, { "nobody", FORM },
				{ "printing", "grant_type=password" } }) {
			final Object[] response = rest.post("oauth2/token", refused[1], basic(refused[0]));
			final JSONObject error = new JSONObject((String) response[1]).getJSONObject("error");
			assertEquals("UNAUTHORIZED_FOR_REST_API", error.getString("error"), refused[0] + " " + refused[1]);
			// Checks that a refused request does not still carry a token in the header.
			assertEquals(false, ((ContainerResponse) response[2]).getHeaders().containsKey("WebOffice-RestApi-Authorization"));
		}
	}
}
