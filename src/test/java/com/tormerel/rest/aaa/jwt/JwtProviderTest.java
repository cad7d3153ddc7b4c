package com.tormerel.rest.aaa.jwt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.time.LocalDateTime;
import java.util.Date;

import org.junit.jupiter.api.Test;

import com.tormerel.core.application.InjectorHolder;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.ExpiredJwtException;
import io.jsonwebtoken.security.SignatureException;

/**
 * The access tokens of the OAuth2 token endpoint: issued signed by the bound key provider, read
 * back by the token filter; a changed or expired token is refused.
 */
class JwtProviderTest {

	/** As the application module binds it. */
	private final IJwtProvider provider = InjectorHolder.getInjector().getInstance(IJwtProvider.class);

	@Test
	void issuedAccessTokenIsReadBackAndForgedOrExpiredOnesAreRefused() {
		final String token = provider.issueAccessToken("client-7", "https://maps.example/app", "sid-42", 15);

		final Claims claims = provider.parseJwt(token).getBody();
		assertEquals("client-7", claims.getSubject());
		assertEquals("https://maps.example/app", claims.getIssuer());
		assertEquals("sid-42", claims.get("scope"));
		final long minutes = (claims.getExpiration().getTime() - System.currentTimeMillis()) / 60000;
		assertEquals(14, minutes, 1);

		// another subject with the original signature
		final String[] parts = token.split("\\.");
		final String forgedBody = java.util.Base64.getUrlEncoder().withoutPadding()
				.encodeToString(new String(java.util.Base64.getUrlDecoder().decode(parts[1]))
						.replace("client-7", "client-8").getBytes());
		assertThrows(SignatureException.class, () -> provider.parseJwt(parts[0] + "." + forgedBody + "." + parts[2]));

		final String expired = provider.buildJwtAsString("client-7", "agent", new Date(System.currentTimeMillis() - 120_000),
				LocalDateTime.now().minusMinutes(1), "sid-42");
		assertThrows(ExpiredJwtException.class, () -> provider.parseJwt(expired));
	}
}
