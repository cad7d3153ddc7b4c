/*
 * Creates one random 256-bit AES key per instance at construction and returns that same key as
 * both the signing and the verifying key for HS256 JWTs. Because HMAC is symmetric, the private
 * and public getters share this single secret. No JWK form is produced for it.
 */
package com.tormerel.rest.aaa.jwt.keys;

import com.google.inject.Singleton;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.rest.aaa.jwt.IKeyProvider;
import com.tormerel.rest.api.oauth2.jwk.JwkDto;

import io.jsonwebtoken.SignatureAlgorithm;

import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.KeyGenerator;

import org.apache.log4j.Logger;

/**
 * An AES implementation of the {@link IKeyProvider}.
 *
 */
@Singleton
public class AesKeyProvider implements IKeyProvider {
	
	private static final Logger LOG = Logs.AUTHORIZATION;
	
	/** The size of generated symmetric keys. */
	private static final int AES_KEY_SIZE = 256;
	
	/** The secret key. */
	private Key key;
	
	/** Creates an instance of AesKeyProvider. */
	public AesKeyProvider() {
		LOG.trace("Initializing random AES Key Provider for HS256 JWT signing.");
		try {
			KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
	        // 256 bits (32 bytes) matches the HMAC-SHA-256 output size used by HS256.
	        keyGenerator.init(AES_KEY_SIZE);
			key = keyGenerator.generateKey();
		} catch (NoSuchAlgorithmException e) {
			// Only a warning is logged here, so key stays null and both getters return null.
			LOG.warn("Failed to create AES key pair.", e);
		}
	}

	/** {@inheritDoc} */
	@Override
	public Key getPrivateKey() {
		return key;
	}

	/** {@inheritDoc} */
	@Override
	public Key getPublicKey() {
		// Verification of an HS256 signature recomputes the HMAC with the same secret, so the
		// "public" key is the private one.
		return key;
	}

	/** {@inheritDoc} */
	@Override
	public SignatureAlgorithm getSignatureAlgorithm() {
		return SignatureAlgorithm.HS256;
	}

	@Override
	public JwkDto toJwkDto() {
		return null;
	}

}
