/*
 * Checks the secret of subsession clients against a one-time nonce and the registered web sessions
 * instead of a stored secret, and ties the token lifetime to the session timeout.
 * checkClientSecret runs three steps in order: it records the nonce as used, requires the session
 * named by the nonce to exist, be unexpired and resolve its group project, and matches the secret
 * against a hash derived from a registered session id. Because the nonce is stored first, a
 * request that fails a later step still uses it up. Argument and reuse failures become
 * OAuth2Exception, while SubsessionException passes through to the caller.
 */
package com.tormerel.rest.api.oauth2.token.handler;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.subsession.AttributeValue;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.subsession.SessionFactory;
import com.tormerel.core.sessionmanagement.subsession.exception.SubsessionException;
import com.tormerel.core.sessionmanagement.websession.WebsessionRegistry;
import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.n.DigestUtil;
import com.tormerel.rest.auth.oauth2.clients.OAuthClient;
import com.tormerel.rest.auth.oauth2.clients.ClientStore;
import com.tormerel.rest.aaa.jwt.IJwtProvider;
import com.tormerel.rest.api.oauth2.OAuth2Exception;
import com.tormerel.rest.api.oauth2.token.dto.PasswordCredentialsDto;
import com.tormerel.rest.filter.aaa.nonce.INonceCacheProvider;
import com.tormerel.rest.filter.aaa.nonce.NonceAlreadyUsedException;
import com.tormerel.rest.filter.aaa.nonce.NonceCacheObject;

import java.nio.charset.Charset;
import java.time.Duration;

import javax.ws.rs.core.UriInfo;

import org.apache.commons.lang3.StringUtils;

public class NonceTokenHandler extends OAuth2TokenHandler {

	private static final String SHA1_ALGORITHM = "SHA-1";
	private static final String SHA256_ALGORITHM = "SHA-256";

	private final INonceCacheProvider nonceCache;
	private final WebsessionRegistry webSession;
	private final String nonce;

	public NonceTokenHandler(ClientStore clientStore, IJwtProvider jwtProvider, UriInfo uriInfo,
			INonceCacheProvider nonceCacheProvider, WebsessionRegistry webSession, String nonce) {
		super(clientStore, jwtProvider, uriInfo);
		this.nonceCache = nonceCacheProvider;
		this.webSession = webSession;
		this.nonce = nonce;
	}

	@Override
	protected void checkClientSecret(OAuthClient client, String clientSecret) throws OAuth2Exception, SubsessionException {
		try {
			checkNonce();
			checkSession();
			checkSubsessionHash(clientSecret);
		} catch (IllegalArgumentException | NonceAlreadyUsedException e) {
			throw new OAuth2Exception("Invalid or missing nonce", e);
		}
	}

	@Override
	protected Duration getTokenLifetime() {
		// Two thirds of the session timeout, read as minutes, with integer division. A timeout of
		// 30 gives 20, while a timeout of 1 gives 0 and is raised to the one-minute floor.
		int tokenLifetimeMinutes = webSession.getSessionTimeout() * 2 / 3;
		if (tokenLifetimeMinutes < 1) {
			return Duration.ofMinutes(1);
		} else {
			return Duration.ofMinutes(tokenLifetimeMinutes);
		}
	}

	/**
	 * A null or empty nonce fails as IllegalArgumentException, and a nonce already in the cache
	 * fails as NonceAlreadyUsedException. Otherwise the nonce is stored, so the same value is
	 * refused next time.
	 */
	private void checkNonce() {
		if (StringUtils.isEmpty(nonce)) {
			throw new IllegalArgumentException("nonce must be set");
		}

		NonceCacheObject nco = new NonceCacheObject(nonce);
		if (nonceCache.contains(nco)) {
			throw new NonceAlreadyUsedException();
		} else {
			nonceCache.add(nco);
		}
	}

	/**
	 * Finds the registered session whose identifier equals the nonce prefix, e.g. abc for the
	 * nonce abc:xyz. An expired match or a failing group check raises SubsessionException, and no
	 * match raises one for a session freshly created with that id.
	 */
	private void checkSession() {
		// The part of the nonce before ':' is the session id
		String nonceId = nonce.substring(0, nonce.indexOf(":"));
		// The loop variable shadows the registry field only inside the body; the iterated
		// expression still reads the field.
		for (WebSession webSession : webSession.getWebSessions()) {
			if (webSession.getKey().getIdentifier().equals(nonceId)) {
				if (webSession.isExpired()) {
					throw SubsessionException.of(webSession.getKey());
				}
				checkSessionGroup(webSession);
				return;
			}
		}
		throw SubsessionException.ofExpired(SessionFactory.createSessionWithId(nonceId));
	}

	/**
	 * For each registered session, the UTF-8 bytes of its id are SHA-1 digested and that digest is
	 * hashed again by computeHash. The first result equal to the client secret succeeds, so any
	 * registered session can satisfy this step, not only the nonce's session.
	 */
	private void checkSubsessionHash(String clientSecret) {
		for (WebSession w : webSession.getWebSessions()) {
			String subsessionIdHash = computeHash(null, DigestUtil
					.digestWith(w.getKey().getIdentifier().getBytes(Charset.forName(CharsetType.UTF_8.getCharsetName())),
							SHA1_ALGORITHM));
			if (subsessionIdHash.equals(clientSecret)) {
				return;
			}
		}
		throw new IllegalArgumentException("Invalid Authorization Header");
	}

	/**
	 * Only a group project attribute is checked; other attribute values pass. A resolve failure is
	 * rewrapped as SubsessionException naming a session created from the same id.
	 */
	private static void checkSessionGroup(WebSession webSession) {
		try {
			AttributeValue groupProject = webSession.getSubsessionAttribute(SessionAttribute.ID.GROUP_PROJECT);
			if (groupProject instanceof GroupProject) {
				// Fails with an UncheckedException if the group project cannot be resolved
				((GroupProject) groupProject).getReference().resolve();
			}
		} catch (UncheckedException e) {
			throw SubsessionException.of(SessionFactory.createSessionWithId(webSession.getIdentifier()), e);
		}
	}

	/**
	 * SHA-256 over the UTF-8 JSON of the credentials DTO built from the password and the token.
	 * The only caller here passes a null token.
	 */
	private static String computeHash(String replayToken, String password) {
		return DigestUtil.digestWith(
				new PasswordCredentialsDto(password, replayToken).toJsonString()
						.getBytes(Charset.forName(CharsetType.UTF_8.getCharsetName())),
				SHA256_ALGORITHM);
	}
}
