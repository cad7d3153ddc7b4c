/*
 * Fetches the published key set through the in-memory REST stack, checks the first key's type,
 * algorithm, modulus length and exponent, then rebuilds an RSA public key from the modulus and
 * exponent alone. A token issued by the injector's provider, not by the endpoint, must verify with
 * that key, which ties the published key to the key the application signs with.
 */
package com.tormerel.rest.api.oauth2.discovery;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.Base64;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.rest.InMemoryRest;
import com.tormerel.rest.aaa.jwt.IJwtProvider;

import io.jsonwebtoken.Jwts;

/**
 * GET /rest/oauth2/.well-known/jwks.json: a client that only has the published key verifies the
 * tokens the server issues.
 */
class JwksResourceTest {

	@Test
	void publishedKeyVerifiesIssuedTokens() throws Exception {
		// The returned array holds the status at index 0 and the body text at index 1.
		final Object[] response = new InMemoryRest(JwksResource.class).get("oauth2/.well-known/jwks.json");
		assertEquals(200, response[0]);

		// Only the first entry of "keys" is examined, so any further keys are not checked.
		final JSONObject jwk = new JSONObject((String) response[1]).getJSONArray("keys").getJSONObject(0);
		assertEquals("RSA", jwk.getString("kty"));
		assertEquals("RS256", jwk.getString("alg"));
		final byte[] n = Base64.getUrlDecoder().decode(jwk.getString("n"));
		// RFC 7518 6.3.1.1: the modulus in the fewest octets, 256 for a 2048 bit key
		assertEquals(256, n.length);
		assertEquals("AQAB", jwk.getString("e"));

		// Signum 1 makes BigInteger read the base64url bytes as an unsigned big-endian number, so
		// a modulus whose top byte is 0x80 or higher does not come out negative.
		final PublicKey published = KeyFactory.getInstance("RSA").generatePublic(
				new RSAPublicKeySpec(new BigInteger(1, n), new BigInteger(1, Base64.getUrlDecoder().decode(jwk.getString("e")))));
		final String token = InjectorHolder.getInjector().getInstance(IJwtProvider.class).issueAccessToken("client-7", "agent", "sid", 5);
		// parseClaimsJws throws when the signature does not match the rebuilt key, so reaching the
		// subject comparison shows the verification passed.
		assertEquals("client-7", Jwts.parserBuilder().setSigningKey(published).build().parseClaimsJws(token).getBody().getSubject());
	}
}
