/*
 * Declares how a signed JWT string is checked against a key and read.
 */
package com.tormerel.rest.aaa.jwt;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jws;

import java.security.Key;

public interface IJwtParser {

    Jws<Claims> parseJwt(String token, Key key);

}
