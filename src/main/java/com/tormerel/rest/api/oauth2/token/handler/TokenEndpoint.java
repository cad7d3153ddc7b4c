/*
 * Handles OAuth2 token POSTs. It requires grant_type, decodes Basic client credentials from the
 * WebOffice header or else the standard Authorization header, splits the scope, and hands the
 * request to a handler chosen by client id. Only client_credentials is accepted, and a successful
 * token is returned in the body and again as a Bearer header value. OAuth2Exception and any
 * unexpected exception both produce an OAuth challenge, while SubsessionException produces an
 * expiry response carrying session restore links.
 */
package com.tormerel.rest.api.oauth2.token.handler;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.SESSION_RESTORE_Client;
import com.tormerel.core.controller.ExpiryController;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.controller.RequestControllerType;
import com.tormerel.core.controller.jsp.EJsp;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.sessionmanagement.subsession.exception.SubsessionException;
import com.tormerel.core.sessionmanagement.websession.WebsessionRegistry;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.auth.BasicCredentials;
import com.tormerel.rest.auth.oauth2.clients.ClientStore;
import com.tormerel.rest.auth.oauth2.clients.GrantType;
import com.tormerel.rest.auth.oauth2.clients.PredefinedClients;
import com.tormerel.rest.aaa.jwt.IJwtProvider;
import com.tormerel.rest.api.oauth2.OAuth2Exception;
import com.tormerel.rest.api.oauth2.token.dto.OAuth2TokenResponseDto;
import com.tormerel.rest.filter.aaa.OAuthChallengeDto;
import com.tormerel.rest.filter.aaa.nonce.INonceCacheProvider;
import com.tormerel.rest.response.WebOfficeResponses;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.ResponseHeader;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import org.apache.commons.lang3.StringUtils;

/**
 * 
 * This controller implements the OAuth 2.0 Token Endpoint.
 *
 */

@Path("/" + TokenEndpoint.TOKEN_PATH)
@Api(tags = "authorization")
public class TokenEndpoint {

	public static final String TOKEN_PATH = "oauth2/token";
	public static final int API_VERSION = 1;

	public static final long ACCESS_TOKEN_LIFETIME = 30;
	public static final long REPLAY_TOKEN_LIFETIME = 30;

	public static final String SUBSESSION_ID_KEY = "subsessionId";

	/**
	 * Injected per request; its base URI serves as the token issuer and as the prefix of the error
	 * page link.
	 */
	@Context
	private UriInfo uriInfo;

	/**
	 * Filled by field injection after the no-argument constructor runs, so these fields are still
	 * null inside it.
	 */
	@Inject
	private WebsessionRegistry webSession;
	@Inject
	private INonceCacheProvider nonceCacheProvider;
	@Inject
	private ClientStore clientStore;
	@Inject
	private IJwtProvider jwtProvider;

	public TokenEndpoint() {
	}

	@POST
	@Consumes("application/x-www-form-urlencoded")
	@Produces({ "application/pjson", "application/gson-json" })
	@ApiResponses(@ApiResponse(code = 200, message = "successful operation", response = OAuth2TokenResponseDto.class, responseHeaders = @ResponseHeader(name = "WebOffice-RestApi-Authorization")))
	public Response requestToken(
			@ApiParam(value = "Authorization", example = "Basic JzdWIiOiJhZG1pbiIsImlzcyI6Imh0dHA6Ly93LXdzLWJpa292aW")
			@HeaderParam("Authorization") String authorizationHeader,
			@ApiParam(value = "WebOffice-RestApi-Authorization", example = "Basic JzdWIiOiJhZG1pbiIsImlzcyI6Imh0dHA6Ly93LXdzLWJpa292aW")
			@HeaderParam("WebOffice-RestApi-Authorization") String webOfficeAuthorizationHeader,
			@ApiParam(value = "grant_type", example = "client_credentials")
			@FormParam("grant_type") String grant_type,
			@ApiParam(value = "scope", example = "clients_rest_api")
			@FormParam("scope") String scope,
			@ApiParam(value = "replay_jwt", example = "eyJhbGciOiJ9.eyJzdWIiOiJhZG1pb0dHA6L.wq9sCgxfyV-_TCxbgRv_G3t5IzVrl_KB9vw==")
			@FormParam("replay_jwt") String replayJwt,
			@ApiParam(value = "nonce", example = "eyJzdWIiOiJhZG1pb0dHA6L")
			@FormParam("nonce") String nonce) {
		try {

			// A null or empty grant_type is rejected before any header is read.
			if (StringUtils.isEmpty(grant_type)) {
				throw new OAuth2Exception("missing parameter 'grant_type'");
			}

			GrantType grantType = GrantType.fromValue(grant_type);

			BasicCredentials credentials = resolveClient(authorizationHeader, webOfficeAuthorizationHeader);
			// Scope is split on single spaces, so read write gives [read, write], while a doubled
			// space adds an empty entry that the client must also allow. An empty scope gives an
			// empty list, which passes every scope check.
			List<String> scopes = StringUtils.isEmpty(scope)
					? new ArrayList<>()
					: Arrays.asList(scope.split(" "));

			// Any grant type other than client credentials ends in an OAuth2Exception and
			// therefore in a challenge.
			switch (grantType) {
			case CLIENT_CREDENTIALS:
				OAuth2TokenResponseDto tokenResponse = issueToken(credentials, scopes, replayJwt, nonce);
				return WebOfficeResponses.jsonWithAuthorization(tokenResponse,
						"Bearer " + tokenResponse.getAccessToken());
			default:
				throw new OAuth2Exception("Unsupported grant_type '" + grant_type
						+ "'. Only 'client_credentials' are currently supported.");
			}
		} catch (OAuth2Exception oauthException) {
			// The level check skips building the message when debug logging is off.
			if (Logs.CONTROLLER.isDebugEnabled()) {
				Logs.CONTROLLER.debug(
						"Unsuccessfull Authorization on the WO REST API: " + oauthException.getMessage(),
						oauthException);
			}
			// The challenge carries no error details, so the caller cannot tell which check
			// failed.
			return WebOfficeResponses.oauthChallenge(new OAuthChallengeDto(null, null),
					Charset.defaultCharset().name());
		} catch (SubsessionException subsessionException) {
			if (Logs.CONTROLLER.isDebugEnabled()) {
				Logs.CONTROLLER.debug(subsessionException.getMessage(),
						subsessionException);
			}
			// Session failures, such as those raised by the nonce handler, end here with a session
			// restore client rather than a challenge.
			return WebOfficeResponses.clientResponse(ExpiryController.createExpirySynCsClient(subsessionException,
					buildRestoreClient(), null));
		} catch (Exception e) {
			// Unexpected failures are logged at error level but answered the same way as an OAuth
			// failure.
			Logs.CONTROLLER.error("Unsuccessfull Authorization on the WO REST API:", e);
			return WebOfficeResponses.oauthChallenge(new OAuthChallengeDto(null, null),
					Charset.defaultCharset().name());
		}
	}

	/**
	 * A non-empty WebOffice header wins; otherwise the Authorization header is decoded, whatever
	 * its content.
	 */
	private static BasicCredentials resolveClient(String authorization, String webOfficeAuthorization) {
		String authHeader = StringUtils.isEmpty(webOfficeAuthorization) 
				? authorization : webOfficeAuthorization;
		return BasicCredentials.fromEncodedValue(authHeader);
	}

	private OAuth2TokenResponseDto issueToken(Credentials credentials, List<String> scopes, String replayJwt,
			String nonce) throws OAuth2Exception {
		// Routes by client id: the author client uses replay tokens, the two predefined script
		// clients use nonces, and all others use the stored secret. The replay test runs first.
		if (isReplayGrant(credentials.getUsername())) {
			return new ReplayTokenHandler(clientStore, jwtProvider, uriInfo, replayJwt).handle(credentials, scopes);
		}

		if (isSubsessionGrant(credentials.getUsername())) {
			return new NonceTokenHandler(clientStore, jwtProvider, uriInfo, nonceCacheProvider, webSession, nonce)
					.handle(credentials, scopes);
		} else {
			return new OAuth2TokenHandler(clientStore, jwtProvider, uriInfo).handle(credentials, scopes);
		}
	}

	/**
	 * A null or empty id is never a subsession grant.
	 */
	private static boolean isSubsessionGrant(String clientId) {
		if (StringUtils.isEmpty(clientId)) {
			return false;
		}

		return clientId.equals(PredefinedClients.COREJS_CLIENT.getClientId())
				|| clientId.equals(PredefinedClients.FLEXJS_CLIENT.getClientId());
	}

	/**
	 * A null or empty id is never a replay grant.
	 */
	private static boolean isReplayGrant(String clientId) {
		if (StringUtils.isEmpty(clientId)) {
			return false;
		}

		return clientId.equals(PredefinedClients.AUTHOR_CLIENT.getClientId());
	}

	/**
	 * Builds the restore client's two links, the error page under the request base URI and the
	 * sync server. Each link ends with the project parameter and an empty value.
	 */
	private SESSION_RESTORE_Client buildRestoreClient() {
		SESSION_RESTORE_Client restoreClient = new SESSION_RESTORE_Client();
		restoreClient.setErrorpage_Url(
				uriInfo.getBaseUri().toString() + "/" + EJsp.ERROR_SESSION.getPath() + "?" + PARAM.project + "=");
		restoreClient.setRestore_Url(RequestControllerType.synserver.toString() + "?" + PARAM.project + "=");
		return restoreClient;
	}
}
