package com.tormerel.rest.aaa.jwt.keys;

import com.google.inject.Singleton;

/**
 * The key provider the application binds for signing its JWTs: RS256 with a random RSA key pair,
 * so the public key can be published in the JWKS document.
 */
@Singleton
public class JwtKeyProvider extends RsaKeyProvider {
}
