package com.tormerel.core.security.credentials;

import com.tormerel.core.util.file.FileUtil;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.spec.KeySpec;
import java.util.Base64;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * The password of the administrator (synadmin). It is kept as a salted PBKDF2 hash in the file
 * {@value #FILE_NAME} of the configuration folder; as long as that file does not exist the password
 * is the default password "admin".
 */
public final class AdminPassword {

	static final String FILE_NAME = "synadmin_password";
	static final String DEFAULT_PASSWORD = "admin";

	private static final String ALGORITHM = "PBKDF2WithHmacSHA256";
	private static final int ITERATIONS = 65536;
	private static final int KEY_BITS = 256;
	private static final int SALT_BYTES = 16;

	private static final AdminPassword INSTANCE = new AdminPassword();

	private final SecureRandom random = new SecureRandom();

	private AdminPassword() {
	}

	public static AdminPassword getInstance() {
		return INSTANCE;
	}

	/** True if the password is the stored administrator password. */
	public synchronized boolean matchesPassword(Password password) {
		if (password == null) {
			return false;
		}
		final String stored = readStored();
		if (stored == null) {
			return DEFAULT_PASSWORD.equals(password.getValue());
		}
		final String[] parts = stored.split(":");
		if (parts.length != 2) {
			return false;
		}
		final byte[] salt = Base64.getDecoder().decode(parts[0]);
		final byte[] expected = Base64.getDecoder().decode(parts[1]);
		return MessageDigest.isEqual(expected, hash(password.getValue(), salt));
	}

	/** Stores the new administrator password (as a salted hash). */
	public synchronized void setPassword(Password password) {
		final byte[] salt = new byte[SALT_BYTES];
		random.nextBytes(salt);
		final String stored = Base64.getEncoder().encodeToString(salt) + ":" + Base64.getEncoder().encodeToString(hash(password.getValue(), salt));
		try {
			Files.write(file().toPath(), stored.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new IllegalStateException("failed to store the administrator password in " + file(), e);
		}
	}

	/** True as long as no password has been set, i.e. the password is still "admin". */
	public synchronized boolean isDefaultPassword() {
		return readStored() == null;
	}

	/**
	 * The administrator secret as text, for keys derived from it (e.g. replay token hashes): the
	 * stored hash, or the default password while none is set. It is not the password itself.
	 */
	public synchronized String getPassword() {
		final String stored = readStored();
		return stored == null ? DEFAULT_PASSWORD : stored;
	}

	private static File file() {
		return FileUtil.FileLocation.CONFIGURATION.resolve(FILE_NAME);
	}

	private static String readStored() {
		final File file = file();
		if (!file.isFile()) {
			return null;
		}
		try {
			final String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
			return text.isEmpty() ? null : text;
		} catch (IOException e) {
			throw new IllegalStateException("failed to read the administrator password from " + file, e);
		}
	}

	private static byte[] hash(String password, byte[] salt) {
		try {
			final KeySpec spec = new PBEKeySpec(password.toCharArray(), salt, ITERATIONS, KEY_BITS);
			return SecretKeyFactory.getInstance(ALGORITHM).generateSecret(spec).getEncoded();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException("failed to hash the administrator password", e);
		}
	}
}
