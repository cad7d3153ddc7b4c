/*
 * Creates signed tokens for clients and users by chaining JwtBuilder calls. Each chain starts with
 * the subject and signs with the injected key provider's private key and algorithm. The methods
 * differ only in the issuer, the expiry and the extra claims, such as scope, User-Agent,
 * subsessionId or user profile data. JwtBuilder sets issued-at when the chain starts, so only
 * buildJwtAsString tokens carry a caller-given iat. Parsing goes to the injected IJwtParser
 * together with the key provider's private key.
 */
package com.tormerel.rest.aaa.jwt;

import at.co.synergis.usermgmt.itf.EUserProperty;
import at.co.synergis.usermgmt.itf.IUserGroup;

import com.google.inject.Inject;
import com.tormerel.core.application.settings.TimeoutResolver;
import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.connectivity.EServerAction;
import com.tormerel.rest.auth.oauth2.clients.Scope;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jws;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.stream.Collectors;

import javax.ws.rs.core.UriInfo;

public class JwtProvider implements IJwtProvider {

    @Inject
    private final IKeyProvider keyProvider;

    @Inject
    private final IJwtParser jwtParser;

    @Inject
    public JwtProvider(IKeyProvider keyProvider, IJwtParser jwtParser) {
        this.keyProvider = keyProvider;
        this.jwtParser = jwtParser;
    }

    @Override
    public String issueReplayToken(String clientId, String userAgent, String sid) {
        // Short-lived: exp is 30 seconds after the call, and the sid fills both the issuer and the
        // subsessionId claim.
        return JwtBuilder.forSubject(clientId)
                .keyProvider(keyProvider)
                .issuer(sid)
                .expiresIn(Duration.ofSeconds(30))
                .userAgent(userAgent)
                .subsessionId(sid)
                .build();
    }

    @Override
    public String buildJwtAsString(String clientId, String userAgent, Date iat, LocalDateTime expiration, Map<String, Object> claims) {
        // The iat Date is turned into a LocalDateTime in the system default zone, and JwtBuilder
        // converts it back using the same zone. A null iat throws NullPointerException here, and a
        // null expiration throws IllegalArgumentException.
        return JwtBuilder.forSubject(clientId)
                .keyProvider(keyProvider)
                .issuer(userAgent)
                .issuedAt(iat.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime())
                .expiration(expiration)
                .claims(claims)
                .build();
    }

    @Override
    public String buildJwtAsString(String clientId, String userAgent, Date iat, LocalDateTime expiration, String scope) {
        return JwtBuilder.forSubject(clientId)
                .keyProvider(keyProvider)
                .issuer(userAgent)
                .issuedAt(iat.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime())
                .expiration(expiration)
                .scope(scope)
                .build();
    }

    @Override
    public String issueAccessToken(String clientId, String userAgent, String sid, long validityMinutes) {
        // The third argument goes into the scope claim; with validityMinutes 60, exp is one hour
        // after the call.
        return JwtBuilder.forSubject(clientId)
                .keyProvider(keyProvider)
                .issuer(userAgent)
                .expiresIn(Duration.ofMinutes(validityMinutes))
                .scope(sid)
                .build();
    }

    @Override
    public String issueReplayToken(String clientId, String userAgent, UriInfo uriInfo) {
        // Unlike the other replay token, this one has no subsessionId claim and uses the request's
        // base URI string as issuer.
        return JwtBuilder.forSubject(clientId)
                .keyProvider(keyProvider)
                .issuer(uriInfo.getBaseUri().toString())
                .expiresIn(Duration.ofSeconds(30))
                .userAgent(userAgent)
                .build();
    }

    @Override
    public String issueUserToken(AuthorizedUser authorizedUser, String jwtAccessToken) {
        // Expires 30 minutes after the call. The groups claim lists the names of all groups of the
        // user's login, and the profile claims come from the user's extended properties.
        return JwtBuilder.forSubject(authorizedUser.getIdentifier())
                .keyProvider(keyProvider)
                .issuer(jwtAccessToken)
                .expiresIn(Duration.ofMinutes(30))
                .claim("groups", Arrays.stream(authorizedUser.getUserLogin().getAllGroups())
                        .map(IUserGroup::getName)
                        .collect(Collectors.toList()))
                .claim("email", authorizedUser.getExtendedProperties().get(EUserProperty.USER_EMAIL))
                .claim("given_name", authorizedUser.getExtendedProperties().get(EUserProperty.USER_FIRSTNAME))
                .claim("family_name", authorizedUser.getExtendedProperties().get(EUserProperty.USER_LASTNAME))
                .build();
    }

    @Override
    public String issuePrintingToken(String clientId, String userAgent, String sid) {
        // The print action timeout is read as minutes, so a resolved value of 5 gives an exp five
        // minutes after the call.
        long tokenExpirationMin = TimeoutResolver.resolveTimeout(EServerAction.GET_ESRI_PRINT);
        return JwtBuilder.forSubject(clientId)
                .keyProvider(keyProvider)
                .issuer(sid)
                .expiresIn(Duration.ofMinutes(tokenExpirationMin))
                .scope(Scope.PRINTING.getValue())
                .userAgent(userAgent)
                .subsessionId(sid)
                .build();
    }

    @Override
    public Jws<Claims> parseJwt(String jwtAsString) {
        return jwtParser.parseJwt(jwtAsString, keyProvider.getPrivateKey());
    }

}
