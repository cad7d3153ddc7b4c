package com.tormerel.functions.impl.fts.index;

import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * The {@code BooleanOperatorNormalizer} writes the Boolean operators {@code AND}
 * and {@code OR} in the expressions in uppercase.
 *
 *
 */
public final class BooleanOperatorNormalizer {

	private static final Pattern OR_PATTERN = Pattern.compile("(?i)\\bor\\b");

	private static final Pattern AND_PATTERN = Pattern.compile("(?i)\\band\\b");

	private static final String AND = "AND";

	private static final String OR = "OR";

	private static final int MIN_LENGTH = 6;

	private BooleanOperatorNormalizer() {
		// utility class
	}

	/**
	 * Normalizes all operators in a query string, leaving its first and last
	 * character untouched.
	 *
	 * @param value The query string
	 * @return The altered String where "and" and "or" atoms are replaced by their
	 *         uppercase variants.
	 */
	static String normalizeOperators(String value) {
		String result = value;

		final int len = result.length();
		// Below six characters the text is returned as is. The first and last characters are
		// excluded, so a leading "or" is never rewritten.
		if (len >= MIN_LENGTH
				&& (StringUtils.containsIgnoreCase(result, AND)
						|| StringUtils.containsIgnoreCase(result, OR))) {

			// The substring check is a cheap pre-filter that also matches inside words. The
			// word-boundary patterns below limit rewriting to whole words.
			String innerExpression = result.substring(1, len - 1);
			// For example, "a and b or c" becomes "a AND b OR c".
			innerExpression = AND_PATTERN.matcher(innerExpression).replaceAll(AND);
			innerExpression = OR_PATTERN.matcher(innerExpression).replaceAll(OR);

			result = result.substring(0, 1) + innerExpression + result.substring(len - 1, len);
		}

		return result;
	}
}
