/*
 * Authorizes REST requests with an OAuth JWT access token and answers any failure with an OAuth
 * challenge response instead of the resource result. Requests whose Referer points at the Swagger
 * UI or the JS endpoint registry are let through untouched. For others, the token and nonce come
 * from the WebOffice-RestApi-Authorization and Nonce headers or, when that header is blank, from
 * query or form parameters. The token's signature, expiry, nonce, scope and client are then
 * checked in that order.
 */
package com.tormerel.rest.filter.aaa;

import com.google.inject.Inject;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.HttpHeaderName;
import com.tormerel.rest.aaa.jwt.IJwtProvider;
import com.tormerel.rest.auth.oauth2.clients.ClientStore;
import com.tormerel.rest.auth.oauth2.clients.OAuthClient;
import com.tormerel.rest.auth.oauth2.clients.Scope;
import com.tormerel.rest.api.clientjs.exception.OperationFailedException;
import com.tormerel.rest.api.clientjs.registry.ClientJsRestEndpointRegistryUtil;
import com.tormerel.rest.api.clientjs.util.RestUtil;
import com.tormerel.rest.filter.aaa.nonce.INonceCacheProvider;
import com.tormerel.rest.filter.aaa.nonce.NonceAlreadyUsedException;
import com.tormerel.rest.filter.aaa.nonce.NonceCacheObject;
import com.tormerel.rest.response.WebOfficeResponses;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.ExpiredJwtException;
import io.jsonwebtoken.Jws;
import io.jsonwebtoken.JwtException;

import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javax.annotation.Priority;
import javax.ws.rs.Priorities;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.core.Form;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedHashMap;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.ext.Provider;

import org.apache.commons.lang3.StringUtils;
import org.glassfish.jersey.internal.util.collection.ImmutableMultivaluedMap;
import org.glassfish.jersey.message.internal.MediaTypes;
import org.glassfish.jersey.server.ContainerRequest;
import org.glassfish.jersey.server.internal.routing.UriRoutingContext;

/**
 * A filter that extracts the access token, validates it and aborts the request with an OAuth challenge if it is invalid.
 */
@Provider
@AccessibleUsingOAuthAccessToken
@Priority(Priorities.AUTHORIZATION)
public class OauthAccessTokenFilter implements ContainerRequestFilter {

	/**
	 * Parses incoming tokens and issues the replay token that goes into every challenge.
	 */
	@Inject
	private IJwtProvider jwtProvider;
	/**
	 * Holds the nonces already seen, so each nonce is accepted only once.
	 */
	@Inject
	private INonceCacheProvider nonceCacheProvider;
	/**
	 * Looks up the OAuth client named by the token subject.
	 */
	@Inject
	private ClientStore clientProvider;

	/**
	 * The header path needs both a Bearer authorization and a Nonce header. Parameters are read
	 * only when the authorization header is blank.
	 */
	@Override
	public void filter(final ContainerRequestContext requestContext) throws IOException {

		// The Swagger UI and the JS endpoint registry are authorized elsewhere, so these requests
		// skip the token check.
		if (!isNotSwaggerOrJsRequest(requestContext)) {
			return;
		}

		String token = StringUtils.EMPTY;
		String tokenParam = null;
		String nonce = null;
		final String authorization = requestContext.getHeaderString(HttpHeaderName.WEBOFFICE_RESTAPI_AUTHORIZATION.getFieldName());

		if (StringUtils.isNotBlank(authorization)) {
			nonce = requestContext.getHeaderString("Nonce");
			if (authorization.contains("Bearer") && !StringUtils.isBlank(nonce)) {
				token = extractBearerToken(authorization);
			} else {
				Logs.CONTROLLER.error("#### no WebOffice-RestApi-Authorization (Bearer) or Nonce header present");
				abortWithChallenge(requestContext);
			}
		} else {
			// Query and form parameters are merged. A plain "token" parameter is kept apart
			// because it is validated without a nonce.
			MultivaluedMap<String, String> requestParams = getRequestParams(requestContext);
			token = requestParams.getFirst("access_token");
			nonce = requestParams.getFirst("nonce");
			tokenParam = requestParams.getFirst("token");
		}

		authenticate(requestContext, token, nonce, tokenParam);
	}

	private static boolean isNotSwaggerOrJsRequest(final ContainerRequestContext requestContext) {
		return !SwaggerUiFilter.containsSwaggerUiReferer(requestContext) && !ClientJsRestEndpointRegistryUtil.containsJsEndpointRegistryReferer(requestContext);
	}

	/**
	 * An access token with a nonce takes precedence. The "token" parameter is used only when that
	 * pair is incomplete, and anything else is answered with a challenge.
	 */
	private void authenticate(final ContainerRequestContext requestContext, final String token, final String nonce, final String authorizationToken) {
		if (hasTokenAndNonce(token, nonce)) {
			verifyTokenWithNonce(requestContext, token, nonce);
		} else if (hasToken(authorizationToken)) {
			verifyToken(requestContext, authorizationToken);
		} else {
			logTokenEvent(token, null, "#### missing token in WebOffice-RestApi-Authorization (Bearer) header");
			abortWithChallenge(requestContext);
		}
	}

	private static boolean hasTokenAndNonce(final String token, final String nonce) {
		return !StringUtils.isEmpty(token) && !StringUtils.isEmpty(nonce);
	}

	private static boolean hasToken(final String token) {
		return !StringUtils.isEmpty(token);
	}

	private void verifyTokenWithNonce(final ContainerRequestContext requestContext, final String token, final String nonce) {
		validateToken(requestContext, token, nonce, true);
	}

	private void verifyToken(final ContainerRequestContext requestContext, final String token) {
		validateToken(requestContext, token, null, false);
	}

	/**
	 * Parsing comes first, so a badly signed or expired token fails before its nonce is stored.
	 * Once parsed, the nonce is recorded even if the scope check fails afterwards. The scope claim
	 * must match one of the resource method's required scopes and also appear in the client's own
	 * scope list. For example, a claim "read" on a method requiring only "write" fails even when
	 * the client owns both scopes.
	 */
	private void validateToken(final ContainerRequestContext requestContext, final String token, final String nonce, final boolean nonCeRequired) {
		try {
			final Jws<Claims> jws = jwtProvider.parseJwt(token);

			if (nonCeRequired) {
				checkNonceNotUsed(nonce);
			}

			final String scope = (String) jws.getBody().get("scope");
			final List<Scope> requiredScopes = getRequiredScopes(requestContext);
			final boolean hasScopeMismatch = scope == null || !requiredScopes.contains(Scope.fromValue(scope));

			final String clientId = jws.getBody().getSubject();
			final Optional<? extends OAuthClient> clientOpt = clientProvider.findClient(clientId);
			final boolean hasClientMismatch = !clientOpt.isPresent() || !clientOpt.get().getScopes().contains(scope);

			// Throwing here sends scope and client mismatches through the same invalid-token
			// handling as parse errors.
			if (hasScopeMismatch || hasClientMismatch) {
				throw new UncheckedException("invalid token, wrong client or wrong scope", null, null);
			}

			logTokenEvent(token, null, "#### valid token : ");
		} catch (ExpiredJwtException e) {
			logTokenEvent(e.getMessage(), e, "#### token expired : ");
			abortWithChallenge(requestContext);
		} catch (NonceAlreadyUsedException e) {
			logTokenEvent(token, e, "#### nonce already used : " + nonce + "\n#### token: ");
			abortWithChallenge(requestContext);
		} catch (UncheckedException | JwtException | IllegalArgumentException e) {
			logTokenEvent(token, e, "#### invalid token : ");
			abortWithChallenge(requestContext);
		}
	}

	/**
	 * Scopes come from the AccessibleUsingOAuthAccessToken annotation on the matched resource
	 * method. The empty list returned without one makes every token fail the scope check.
	 */
	private static List<Scope> getRequiredScopes(final ContainerRequestContext requestContext) {
		final Method method = getResourceMethod(requestContext);
		if (method != null) {
			final AccessibleUsingOAuthAccessToken accessUsingOauthAccessTokenAnnotation = method.getAnnotation(AccessibleUsingOAuthAccessToken.class);
			if (accessUsingOauthAccessTokenAnnotation != null) {
				return Arrays.asList(accessUsingOauthAccessTokenAnnotation.scopes());
			}
		}
		return Collections.emptyList();
	}

	private static Method getResourceMethod(final ContainerRequestContext requestContext) {
		// This cast works only because Jersey supplies a UriRoutingContext as the UriInfo.
		final UriRoutingContext context = (UriRoutingContext)requestContext.getUriInfo();
		return context.getResourceMethod();
	}

	/**
	 * The challenge carries a fresh replay JWT bound to the request's host, user agent and URI,
	 * plus the relative token endpoint path.
	 */
	private void abortWithChallenge(final ContainerRequestContext requestContext) {
		final String replayJwtToken = buildReplayToken(requestContext);
		final OAuthChallengeDto challenge = createChallenge(replayJwtToken, "oauth2/token");
		requestContext.abortWith(WebOfficeResponses.oauthChallenge(challenge, Charset.defaultCharset().name()));
	}

	private static OAuthChallengeDto createChallenge(final String replayJwtToken, final String authorizationToken) {
		return new OAuthChallengeDto(replayJwtToken, authorizationToken);
	}

	/**
	 * The first request stores the nonce. A later request with the same value throws, and
	 * validateToken turns that into a challenge.
	 */
	private void checkNonceNotUsed(final String nonce) {
		final NonceCacheObject nonceStored = new NonceCacheObject(nonce);
		if (nonceCacheProvider.contains(nonceStored)) {
			throw new NonceAlreadyUsedException();
		}
		nonceCacheProvider.add(nonceStored);
	}

	private String buildReplayToken(final ContainerRequestContext requestContext) {
		final String host = requestContext.getHeaderString(HttpHeaders.HOST);
		final String userAgent = requestContext.getHeaderString(HttpHeaders.USER_AGENT);
		return jwtProvider.issueReplayToken(host, userAgent, requestContext.getUriInfo());
	}

	/**
	 * Takes whatever follows the first "Bearer", trimmed, so "Bearer abc " yields "abc".
	 */
	private static String extractBearerToken(final String authorization) {
		return StringUtils.substringAfter(authorization, "Bearer").trim();
	}

	/**
	 * Messages appear only at debug level, with "***" appended when a token was present.
	 */
	private static void logTokenEvent(final String token, final RuntimeException excaption, final String msg) {
		if (Logs.CONTROLLER.isDebugEnabled()) {
			// the token itself is never written to the log
			Logs.CONTROLLER.debug(msg + (StringUtils.isEmpty(token) ? "" : "***"), excaption);
		}
	}
	
	/**
	 * If parsing fails, an empty immutable map is returned. All token parameters are then null, so
	 * authenticate answers with a challenge.
	 */
	private static MultivaluedMap<String, String> getRequestParams(ContainerRequestContext requestContext) {
		try {
			return RestUtil.parseGetAndPostParams(requestContext.getUriInfo(),
					Optional.ofNullable(readFormEntity(requestContext).asMap()));
		} catch (OperationFailedException e) {
			ErrorUtil.handleThrowable(e);
			Logs.AUTHORIZATION
					.error("FAILED :: parse GET and POST parameters from Jersey request context.");
			return new ImmutableMultivaluedMap<>(new MultivaluedHashMap<String, String>());
		}
	}

    /**
     * The entity is buffered before reading so the resource method can still read the body
     * afterwards. Only form-urlencoded bodies are read; anything else gives an empty Form.
     */
    private static Form readFormEntity(final ContainerRequestContext context) {
        if (context instanceof ContainerRequest){
            final ContainerRequest request = (ContainerRequest) context;
            if (context.hasEntity() && MediaTypes.typeEqual(MediaType.APPLICATION_FORM_URLENCODED_TYPE, request.getMediaType())) {
                request.bufferEntity();
                return request.readEntity(Form.class);
            }
        }
        return new Form();
	}

}
