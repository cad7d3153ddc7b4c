/*
 * Checks the author client's secret through a replay token instead of a stored secret. The token
 * must parse as a valid JWT, and the presented secret must equal SHA-256 over the JSON of the
 * admin password and that token. Lifetime and the other steps are inherited.
 */
package com.tormerel.rest.api.oauth2.token.handler;

import com.mysql.cj.util.StringUtils;
import com.tormerel.core.security.credentials.AdminPassword;
import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.n.DigestUtil;
import com.tormerel.rest.auth.oauth2.clients.OAuthClient;
import com.tormerel.rest.auth.oauth2.clients.ClientStore;
import com.tormerel.rest.aaa.jwt.IJwtProvider;
import com.tormerel.rest.api.oauth2.OAuth2Exception;
import com.tormerel.rest.api.oauth2.token.dto.PasswordCredentialsDto;

import io.jsonwebtoken.ExpiredJwtException;
import io.jsonwebtoken.JwtException;

import java.nio.charset.Charset;

import javax.ws.rs.core.UriInfo;

public class ReplayTokenHandler extends OAuth2TokenHandler {

	public static final String SHA256_ALGORITHM = "SHA-256";

	private final String replayToken;

	public ReplayTokenHandler(ClientStore clientStore, IJwtProvider jwtProvider, UriInfo uriInfo, String replayToken) {
		super(clientStore, jwtProvider, uriInfo);
		this.replayToken = replayToken;
	}

	@Override
	protected void checkClientSecret(OAuthClient client, String clientSecret) throws OAuth2Exception {
		if (StringUtils.isNullOrEmpty(replayToken)) {
			throw new OAuth2Exception("Missing replay token");
		}

		// Parsing runs first, so an expired token is reported as expired before the hash is
		// compared. ExpiredJwtException must be caught before JwtException, its supertype in jjwt,
		// because the reverse order would leave the narrower catch unreachable and the code would
		// not compile.
		try {
			jwtProvider.parseJwt(replayToken);
			verifyReplayToken(replayToken, clientSecret);
		} catch(ExpiredJwtException e) {
			throw new OAuth2Exception("Replay Token expired", e);
		} catch (JwtException | IllegalArgumentException e) {
			throw new OAuth2Exception("Replay Token invalid", e);
		}
	}

	/**
	 * A mismatch throws IllegalArgumentException, which checkClientSecret reports as an invalid
	 * replay token.
	 */
	private static void verifyReplayToken(String replayToken, String hash) {
		String pwd = AdminPassword.getInstance().getPassword();
		String keyHash = computeHash(replayToken, pwd);
		if (!keyHash.equals(hash)) {
			throw new IllegalArgumentException("Invalid replay token");
		}
	}

	private static String computeHash(String replayToken, String password) {
		return DigestUtil.digestWith(
				new PasswordCredentialsDto(password, replayToken).toJsonString()
						.getBytes(Charset.forName(CharsetType.UTF_8.getCharsetName())),
				SHA256_ALGORITHM);
	}

}
