package com.tormerel.rest.aaa.jwt;

import com.tormerel.core.authorization.user.AuthorizedUser;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jws;

import java.time.LocalDateTime;
import java.util.Date;
import java.util.Map;

import javax.ws.rs.core.UriInfo;

public interface IJwtProvider {

    /**
     * Builds a JWT with a short validity to update/replay the access token.
     */
    String issueReplayToken(String subject, String userAgent, String subsessionId);

    /**
     * The userAgent argument is written as the issuer, not as a User-Agent claim.
     */
    String buildJwtAsString(String subject, String userAgent, Date iat, LocalDateTime expiration, Map<String, Object> claims);

    String buildJwtAsString(String subject, String userAgent, Date iat, LocalDateTime expiration, String scope);

    /**
     * The third argument is stored as the scope claim; the validity counts from the moment of the
     * call.
     */
    String issueAccessToken(String identifier, String userAgent, String list, long validityMinutes);

    /**
     * Issuer is the request's base URI; the token carries no subsession id.
     */
    String issueReplayToken(String identifier, String userAgent, UriInfo uriInfo);

    /**
     * The second argument becomes the issuer; the token is valid for a fixed 30 minutes.
     */
    String issueUserToken(AuthorizedUser authorizedUser, String subsessionId);

    /**
     * Builds a JWT for usage in the printing service. This has at least two
     * differences to user tokens:
     * <ul>
     * <li>the scope claim is set to "printing_rest_api"
     * <li>the expiration time is the configured timeout of the print action</li>
     * </ul>
     */
    String issuePrintingToken(String identifier, String userAgent, String subsessionId);

    /**
     * Verifies the token with the provider's own key.
     */
    Jws<Claims> parseJwt(String jwtAsString);

}
