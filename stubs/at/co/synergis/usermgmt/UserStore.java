/*
 * Part of the stand-in for the user-management library (not served): the small working
 * replacement in stubs/ that keeps users, groups and their rights in one file of the
 * configuration folder (see UserManagement). This class reads and writes that file and checks
 * passwords.
 */
package at.co.synergis.usermgmt;

import at.co.synergis.usermgmt.itf.EUserMgmtErrorCode;
import at.co.synergis.usermgmt.itf.UserMgmtException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.function.Predicate;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON file: {"version": .., "users": [..], "groups": [..]}. With caching the file is read
 * again only when it changed on disk; without, on every access.
 */
final class UserStore {

	private static final String HASH_PREFIX = "pbkdf2$";
	private static final String HASH_ALGORITHM = "PBKDF2WithHmacSHA256";
	private static final int HASH_ITERATIONS = 120000;
	private static final int HASH_BITS = 256;

	private final File file;
	private final boolean caching;
	private JSONObject data;
	private long loadedModified;

	UserStore(File file, boolean caching) {
		this.file = file;
		this.caching = caching;
	}

	synchronized JSONObject read() {
		if (data == null || !caching || file.lastModified() != loadedModified) {
			long modified = file.lastModified();
			try {
				data = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
				loadedModified = modified;
			} catch (IOException | JSONException e) {
				data = null;
				throw new UserMgmtException("Failed to read the user management file " + file, e, EUserMgmtErrorCode.SQL_QUERY_FAILED);
			}
		}
		return data;
	}

	/** Forgets what was read, so the next access reads the file again. */
	synchronized void forget() {
		data = null;
	}

	/**
	 * Changes the file: reads it, lets the change act on it and writes it back when the change
	 * says it changed something.
	 */
	synchronized void update(Predicate<JSONObject> change) {
		data = null;
		JSONObject current = read();
		if (!change.test(current)) {
			return;
		}
		File temp = new File(file.getPath() + ".tmp");
		try {
			Files.write(temp.toPath(), current.toString(2).getBytes(StandardCharsets.UTF_8));
			Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new UserMgmtException("Failed to write the user management file " + file, e, EUserMgmtErrorCode.SQL_QUERY_FAILED);
		}
		data = null;
	}

	/**
	 * @return the user entry with the login (case ignored), or null
	 */
	static JSONObject findUser(JSONObject data, String login) {
		JSONArray users = data.optJSONArray("users");
		for (int i = 0; users != null && i < users.length(); i++) {
			JSONObject user = users.getJSONObject(i);
			if (user.getString("login").equalsIgnoreCase(login)) {
				return user;
			}
		}
		return null;
	}

	/**
	 * A stored password is either "pbkdf2$" iterations "$" salt "$" hash (Base64,
	 * PBKDF2WithHmacSHA256) or, when written by hand, the password itself. A user without a
	 * stored password can not log in with one.
	 */
	static boolean checkPassword(JSONObject user, String password) {
		String stored = user.optString("password", null);
		if (stored == null || password == null) {
			return false;
		}
		if (stored.startsWith(HASH_PREFIX)) {
			String[] parts = stored.split("\\$");
			if (parts.length != 4) {
				return false;
			}
			byte[] salt = Base64.getDecoder().decode(parts[2]);
			byte[] expected = Base64.getDecoder().decode(parts[3]);
			return MessageDigest.isEqual(expected, hash(password, salt, Integer.parseInt(parts[1]), expected.length * 8));
		}
		return MessageDigest.isEqual(stored.getBytes(StandardCharsets.UTF_8), password.getBytes(StandardCharsets.UTF_8));
	}

	static String hashPassword(String password) {
		byte[] salt = new byte[16];
		new SecureRandom().nextBytes(salt);
		byte[] hash = hash(password, salt, HASH_ITERATIONS, HASH_BITS);
		return HASH_PREFIX + HASH_ITERATIONS + "$" + Base64.getEncoder().encodeToString(salt) + "$"
				+ Base64.getEncoder().encodeToString(hash);
	}

	private static byte[] hash(String password, byte[] salt, int iterations, int bits) {
		try {
			PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, iterations, bits);
			return SecretKeyFactory.getInstance(HASH_ALGORITHM).generateSecret(spec).getEncoded();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(HASH_ALGORITHM + " not available", e);
		}
	}
}
