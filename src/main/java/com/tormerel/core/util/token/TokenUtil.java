package com.tormerel.core.util.token;

import com.tormerel.comm.IToken;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

/**
 * Helpers for the tokens that are sent along with service URLs.
 */
public class TokenUtil {

	private TokenUtil() {
		// static-only class
	}

	/**
	 * Appends the token as the parameter <code>token</code> to the URL (with '?' or '&amp;' as
	 * needed); without a token, or with a blank one, the URL is returned unchanged.
	 */
	public static String appendToken(final Optional<IToken> token, final String url) {
		if (url == null || token == null || !token.isPresent() || StringUtils.isBlank(token.get().getToken())) {
			return url;
		}
		final String separator = url.indexOf('?') >= 0 ? (url.endsWith("?") || url.endsWith("&") ? "" : "&") : "?";
		return url + separator + "token=" + token.get().getToken();
	}
}
