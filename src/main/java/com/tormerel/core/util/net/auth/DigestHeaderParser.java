package com.tormerel.core.util.net.auth;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads parameters from an HTTP Digest authorization header, e.g.
 * {@code Digest username="jo", realm="x", nonce="...", uri="/", response="..."}.
 */
public final class DigestHeaderParser {

	/** The user name; quoted or not. */
	public static final Pattern usernamePattern = parameterPattern("username");

	private DigestHeaderParser() {
	}

	/** Pattern whose first group is the (unquoted) value of the named parameter. */
	public static Pattern parameterPattern(String name) {
		return Pattern.compile("(?:^|[\\s,])" + Pattern.quote(name) + "\\s*=\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|([^\\s,]*))",
				Pattern.CASE_INSENSITIVE);
	}

	/** The value of the parameter the pattern describes, or null when the header has none. */
	public static String extractParameter(String header, Pattern parameter) {
		if (header == null || parameter == null) {
			return null;
		}
		Matcher matcher = parameter.matcher(header);
		if (!matcher.find()) {
			return null;
		}
		String value = matcher.group(1) != null ? matcher.group(1).replaceAll("\\\\(.)", "$1") : matcher.group(2);
		return value;
	}
}
