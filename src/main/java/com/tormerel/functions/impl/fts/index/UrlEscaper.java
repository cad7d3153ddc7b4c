package com.tormerel.functions.impl.fts.index;

import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * The {@code UrlEscaper} percent-encodes special characters in query
 * expressions.
 *
 *
 */
public final class UrlEscaper {

	/**
	 * Matches a tilde unless a number follows it. For example, "~2" and "~0.8" are kept as fuzzy
	 * or proximity operators, while "~x" is matched.
	 */
	private static final Pattern TILDE_PATTERN = Pattern.compile("~(?![\\d\\.]+\\b(?![\\.\\d]))");

	private UrlEscaper() {
		// utility class
	}

	public static String encodeQuery(String value) {
		// Tilde escaping must come after escapeSpecialChars, which does not touch "~".
		return escapeTilde(escapeSpecialChars(value));
	}

	public static String encodeQueryWithOperators(String value) {
		// Operators are normalized last, so the check only sees percent codes and never the
		// original special characters.
		return BooleanOperatorNormalizer.normalizeOperators(escapeUnencodedTilde(escapeSpecialChars(value)));
	}

	private static String escapeSpecialChars(String value) {
		// "%" must be encoded first; otherwise the "%" in every code added below would be encoded
		// again, for example "!" would become "%2521".
		final String result = StringUtils.replace(value, "%", "%25");
		return StringUtils.replace(StringUtils.replace(StringUtils.replace(StringUtils.replace(StringUtils.replace(
				StringUtils.replace(StringUtils.replace(StringUtils.replace(StringUtils.replace(StringUtils.replace(
						StringUtils.replace(StringUtils.replace(StringUtils.replace(StringUtils.replace(
								StringUtils.replace(StringUtils.replace(StringUtils.replace(result, "!", "%21"), "&", "%26"),
								"(", "%28"), ")", "%29"), "+", "%2B"), ":", "%3A"), ";", "%3B"), "?", "%3F"), "[", "%5B"),
				"]", "%5D"), "\"", "%22"), "-", "%2D"), "\\", "%5C"), "^", "%5E"), "{", "%7B"), "|", "%7C"), "}", "%7D");
	}

	/**
	 * Escapes every tilde in value.
	 *
	 * @param value string which should be escaped
	 *
	 * @return the escaped String
	 */
	private static String escapeTilde(String value) {
		return StringUtils.replace(value, "~", "%7E");
	}

	/**
	 * Escapes each "~" in value which is <b>not</b> followed by a number.
	 *
	 * @param value string which should be escaped
	 *
	 * @return the escaped String
	 */
	private static String escapeUnencodedTilde(String value) {
		return TILDE_PATTERN.matcher(value).replaceAll("%7E");
	}

}
