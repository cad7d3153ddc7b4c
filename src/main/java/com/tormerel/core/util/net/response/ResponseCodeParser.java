/*
 * Recovers an HTTP response code carried inside the body of a JSON error response; other response
 * types, null input or a non-matching body yield null.
 */
package com.tormerel.core.util.net.response;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResponseCodeParser {

	/**
	 * matches a JSON error object such as {"error":{"message":"...","code":400,"details":[...]}}
	 */
	private static final Pattern errorCodePattern = Pattern.compile("\\s*\\{\\s*\"error\"\\s*:.*\"code\"\\s*:\\s*([0-9]{3})\\b.*\\}\\s*", Pattern.DOTALL);

	private ResponseCodeParser() {
		// utility class
	}

	public static HttpResponseCode parseCode(final String responseText, final AUrlResponse.RESPONSE_TYPE responseType) {

		if (responseText == null || responseType == null) {
			return null;
		}

		String httpCodeString = null;
		if (responseType == AUrlResponse.RESPONSE_TYPE.JSON) {
			final Matcher matchingGroupCode = errorCodePattern.matcher(responseText);
			// matches() needs the whole text to be one object starting with an "error" key. The
			// greedy .* takes the last "code" with exactly three digits, so {"error":{"code":404}}
			// gives 404, while "code":4040 fails the \b.
			httpCodeString = matchingGroupCode.matches() ? matchingGroupCode.group(1) : null;
		}

		return httpCodeString == null ? null : HttpResponseCode.fromCode(Integer.valueOf(httpCodeString));
	}
}
