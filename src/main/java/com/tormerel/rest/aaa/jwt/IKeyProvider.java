/*
 * Supplies the key pair and signature algorithm used for JWTs, plus their JWK description.
 */
package com.tormerel.rest.aaa.jwt;

import com.tormerel.rest.api.oauth2.jwk.JwkDto;

import io.jsonwebtoken.SignatureAlgorithm;

import java.security.Key;

public interface IKeyProvider {

    Key getPrivateKey();

    Key getPublicKey();

    SignatureAlgorithm getSignatureAlgorithm();

    JwkDto toJwkDto();

}
