/*
 * Checks a compact signed JWT against the given key using the jjwt parser and returns its claims.
 */
package com.tormerel.rest.aaa.jwt;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jws;
import io.jsonwebtoken.Jwts;

import java.security.Key;

public class JwtParser implements IJwtParser {

    public JwtParser() {
        // nothing to do... 
    }


    @Override
    public Jws<Claims> parseJwt(String token, Key publicKey) {
        // Throws rather than returning null when the signature, format or expiry check fails.
        return Jwts.parserBuilder()
                .setSigningKey(publicKey)
                .build()
                .parseClaimsJws(token);
    }
}
