package com.tormerel.weboffice.commons.crypto;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts and decrypts the values the program stores (e.g. passwords in the configuration) with
 * AES-GCM. The key is derived (SHA-256) from a secret set by the operator: the system property
 * {@code weboffice.crypto.key.<environment>} (e.g. {@code weboffice.crypto.key.weboffice_user}), else
 * the system property {@value #KEY_PROPERTY}, else the environment variable {@value #KEY_VARIABLE}.
 * <p>
 * An encrypted value is written as {@value #PREFIX} followed by the Base64 of the random nonce and
 * the cipher text. A stored value without that prefix was never encrypted by this facade; decrypting
 * it gives it back unchanged with a warning.
 */
public enum CryptoFacade {
	INSTANCE;

	public static final String KEY_PROPERTY = "weboffice.crypto.key";
	public static final String KEY_VARIABLE = "WEBOFFICE_CRYPTO_KEY";
	static final String PREFIX = "{AES-GCM}";

	private static final String TRANSFORMATION = "AES/GCM/NoPadding";
	private static final int NONCE_LENGTH = 12;
	private static final int TAG_BITS = 128;

	private final SecureRandom random = new SecureRandom();

	/**
	 * Encrypts the text with the environment's key.
	 *
	 * @throws CryptoFailedException when no key is set or encryption fails
	 */
	public CryptoResult encrypt(String text, ApplicationEnvironmentType environment) {
		if (text == null) {
			return new CryptoResult(null);
		}
		try {
			final byte[] nonce = new byte[NONCE_LENGTH];
			random.nextBytes(nonce);
			final Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, key(environment), new GCMParameterSpec(TAG_BITS, nonce));
			cipher.updateAAD(environment.name().getBytes(StandardCharsets.UTF_8));
			final byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
			final byte[] all = ByteBuffer.allocate(nonce.length + encrypted.length).put(nonce).put(encrypted).array();
			return new CryptoResult(PREFIX + Base64.getEncoder().encodeToString(all));
		} catch (GeneralSecurityException e) {
			throw new CryptoFailedException("encryption failed for " + environment, e);
		}
	}

	/**
	 * Decrypts a value made by {@link #encrypt(String, ApplicationEnvironmentType)} with the same
	 * environment's key. A value without the prefix is given back unchanged, with a warning.
	 *
	 * @throws CryptoFailedException when no key is set or the value was not made with the key
	 */
	public CryptoResult decrypt(String value, ApplicationEnvironmentType environment) {
		if (value == null) {
			return new CryptoResult(null);
		}
		if (!value.startsWith(PREFIX)) {
			return new CryptoResult(value, "value for " + environment + " is not encrypted, it is used as it is");
		}
		final byte[] all;
		try {
			all = Base64.getDecoder().decode(value.substring(PREFIX.length()));
		} catch (IllegalArgumentException e) {
			throw new CryptoFailedException("encrypted value for " + environment + " is not valid Base64", e);
		}
		if (all.length <= NONCE_LENGTH) {
			throw new CryptoFailedException("encrypted value for " + environment + " is too short");
		}
		try {
			final Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, key(environment), new GCMParameterSpec(TAG_BITS, all, 0, NONCE_LENGTH));
			cipher.updateAAD(environment.name().getBytes(StandardCharsets.UTF_8));
			final byte[] plain = cipher.doFinal(all, NONCE_LENGTH, all.length - NONCE_LENGTH);
			return new CryptoResult(new String(plain, StandardCharsets.UTF_8));
		} catch (GeneralSecurityException e) {
			throw new CryptoFailedException("value for " + environment + " was not encrypted with the configured key", e);
		}
	}

	private static SecretKey key(ApplicationEnvironmentType environment) throws GeneralSecurityException {
		String secret = System.getProperty(environment.getKeyProperty());
		if (secret == null || secret.isEmpty()) {
			secret = System.getProperty(KEY_PROPERTY);
		}
		if (secret == null || secret.isEmpty()) {
			secret = System.getenv(KEY_VARIABLE);
		}
		if (secret == null || secret.isEmpty()) {
			throw new CryptoFailedException("no encryption key set: set the system property " + environment.getKeyProperty() + " or "
					+ KEY_PROPERTY + ", or the environment variable " + KEY_VARIABLE);
		}
		final byte[] hash = MessageDigest.getInstance("SHA-256").digest(secret.getBytes(StandardCharsets.UTF_8));
		return new SecretKeySpec(hash, "AES");
	}
}
