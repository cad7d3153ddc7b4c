package com.tormerel.rest.aaa.jwt;

import io.jsonwebtoken.Jwts;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.TemporalAmount;
import java.util.Date;
import java.util.Map;

/**
 * Builder holding a fixed set of claim names (scope, User-Agent, subsessionId); issued-at defaults
 * to the moment of construction.
 */
public final class JwtBuilder {

    private final io.jsonwebtoken.JwtBuilder builder = Jwts.builder();

    private JwtBuilder() {
        // The iat/issued claim is set to the time the JWT is expected to be issued,
        // i.e. at the moment when the JwtBuilder instance is created.
        builder.setIssuedAt(toDate(LocalDateTime.now()));
    }

    /**
     * The only entry point, so every token starts with a subject and an issued-at time.
     */
    public static JwtBuilder forSubject(String subject) {
        return new JwtBuilder().subject(subject);
    }

    /**
     * Defines the key provider, which is used to create the digital signature.
     */
    public JwtBuilder keyProvider(IKeyProvider keyProvider) {
        // Without this call, compact() yields an unsigned token.
        builder.signWith(keyProvider.getPrivateKey(), keyProvider.getSignatureAlgorithm());
        return this;
    }

    public JwtBuilder subject(String subject) {
        builder.setSubject(subject);
        return this;
    }

    public JwtBuilder issuer(String issuer) {
        builder.setIssuer(issuer);
        return this;
    }

    public JwtBuilder issuedAt(LocalDateTime localDateTime) {
        builder.setIssuedAt(toDate(localDateTime));
        return this;
    }

    public JwtBuilder expiration(LocalDateTime localDateTime) {
        builder.setExpiration(toDate(localDateTime));
        return this;
    }

    public JwtBuilder expiresIn(TemporalAmount valueToAdd) {
        // Relative to the moment of this call, not to issued-at; e.g. Duration.ofSeconds(30) set
        // at 12:00:00 expires at 12:00:30.
        builder.setExpiration(toDate(LocalDateTime.now().plus(valueToAdd)));
        return this;
    }

    public JwtBuilder scope(String scope) {
        builder.claim("scope", scope);
        return this;
    }

    public JwtBuilder userAgent(String userAgent) {
        builder.claim("User-Agent", userAgent);
        return this;
    }

    public JwtBuilder subsessionId(String subsessionId) {
        builder.claim("subsessionId", subsessionId);
        return this;
    }

    public JwtBuilder claim(String name, Object value) {
        builder.claim(name, value);
        return this;
    }

    public JwtBuilder claims(Map<String, Object> claims) {
        // Added claims can overwrite claims with the same name that were set earlier, including
        // sub or exp.
        builder.addClaims(claims);
        return this;
    }

    public String build() {
        return builder.compact();
    }

    private static Date toDate(LocalDateTime localDateTime) {
        // Null is rejected here, so a missing expiry fails when the token is built rather than
        // producing a token that never expires.
        if (localDateTime == null) {
            throw new IllegalArgumentException("localDateTime");
        }
        // LocalDateTime has no zone; it is read in the JVM default zone, so issuer and reader must
        // share that zone for exp and iat to line up.
        return Date.from(
                localDateTime
                        .atZone(ZoneId.systemDefault()) // create a zoned date/time instance for system's default time zone
                        .toInstant() // convert zoned date/time to an instance of instant
        );
    }

}
