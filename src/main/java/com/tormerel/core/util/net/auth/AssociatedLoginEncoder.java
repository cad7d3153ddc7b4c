package com.tormerel.core.util.net.auth;

import com.tormerel.core.security.credential.LoginPreferences;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Encodes the associated login of a user for the associated-login header: "user:password" in
 * UTF-8, Base64 encoded (as the credentials of HTTP basic authentication).
 */
public class AssociatedLoginEncoder {

	private final LoginPreferences preferences;

	public AssociatedLoginEncoder(LoginPreferences preferences) {
		this.preferences = preferences;
	}

	/** The encoded login; the password part is empty for a login without a password. */
	public String getEncodedValue() {
		final String user = preferences.getUsername() == null ? "" : preferences.getUsername();
		final String password = preferences.getPassword() == null ? "" : preferences.getPassword().getValue();
		return Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
	}
}
