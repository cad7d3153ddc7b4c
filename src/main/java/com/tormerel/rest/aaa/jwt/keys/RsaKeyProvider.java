package com.tormerel.rest.aaa.jwt.keys;

import com.google.inject.Singleton;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.rest.aaa.jwt.IKeyProvider;
import com.tormerel.rest.api.oauth2.jwk.JwkDto;
import com.tormerel.rest.api.oauth2.jwk.RsaJwkDto;

import io.jsonwebtoken.SignatureAlgorithm;

import java.math.BigInteger;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.util.Base64;
import java.util.UUID;

import org.apache.log4j.Logger;

@Singleton
public class RsaKeyProvider implements IKeyProvider {
	
	private static final Logger LOG = Logs.AUTHORIZATION;
	
	/** The size of the randomly generated key. */
	private static final int RSA_KEY_SIZE = 2048;
	
	/** The key ID. */
	private final UUID keyId = UUID.randomUUID();

	/** The key pair. */
	private static KeyPair keyPair;
	
	/** Creates an instance of RsaKeyProvider. */
	public RsaKeyProvider() {
		LOG.trace("Using random RSA Key Provider for RS256 JWT signing.");
	}
	
	static {
		try {
			KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA");
			keyPairGenerator.initialize(RSA_KEY_SIZE);
			keyPair = keyPairGenerator.generateKeyPair();
		} catch (NoSuchAlgorithmException e) {
			// On failure keyPair stays null and the key getters throw NullPointerException.
			LOG.warn("Failed to create RSA key.", e);
		}
	}
	
	@Override
	public Key getPrivateKey() {
		return keyPair.getPrivate();
	}

	@Override
	public Key getPublicKey() {
		return keyPair.getPublic();
	}

	@Override
	public SignatureAlgorithm getSignatureAlgorithm() {
		return SignatureAlgorithm.RS256;
	}

	@Override
	public JwkDto toJwkDto() {
		RSAPublicKey publicKey = (RSAPublicKey) getPublicKey();
		RsaJwkDto rsaJwk = new RsaJwkDto();
		rsaJwk.setAlgorithm(getSignatureAlgorithm().name());
		// For an RSA public key this gives "RSA", the JWK key type.
		rsaJwk.setKeyType(publicKey.getAlgorithm());
		rsaJwk.setKeyId(keyId.toString());
		rsaJwk.setModulus(encodeBigInteger(publicKey.getModulus()));
		rsaJwk.setExponent(encodeBigInteger(publicKey.getPublicExponent()));
		
		return rsaJwk;
	}
	
	/**
	 * The two's-complement bytes may carry a leading zero sign byte, e.g. a 2048-bit modulus with
	 * its top bit set yields 257 bytes; it is dropped, as a JWK holds the fewest octets (RFC 7518).
	 */
	private static String encodeBigInteger(BigInteger integer) {
		byte[] bytes = integer.toByteArray();
		return Base64.getUrlEncoder()
				.withoutPadding()
				.encodeToString(bytes[0] == 0 && bytes.length > 1 ? java.util.Arrays.copyOfRange(bytes, 1, bytes.length) : bytes);
	}
	
}
