package com.tormerel.core.util.net.auth;

public class DigestHeaderParser {

	/* used: return  DigestHeaderParser.extractParameter(header, DigestHeaderParser.usernamePattern); */

	public static String extractParameter(String text, Object value) {
		throw new UnsupportedOperationException("extractParameter");
	}
}
// gen2
