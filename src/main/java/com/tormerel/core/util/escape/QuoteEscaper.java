/*
 * Turns each single quote and each double quote in a text into its numeric HTML entity. It does
 * this in two regex passes, single quotes first and then double quotes. The backslash variant
 * writes a backslash in front of each entity. Blank input comes back unchanged.
 */
package com.tormerel.core.util.escape;

import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * Replaces single and double quotes by their HTML numeric entities, optionally
 * preceded by a backslash.
 */
public class QuoteEscaper {

	private final static Pattern SINGLE_QUOTE = Pattern.compile("\'");
	private final static Pattern DOUBLE_QUOTE = Pattern.compile("\"");
	private final static String SINGLE_QUOTE_ENTITY = "&#39;";
	private final static String DOUBLE_QUOTE_ENTITY = "&#34;";
	/**
	 * In replacement syntax "\\\\\\" gives a literal backslash, so ' becomes \&#39;.
	 */
	private final static String ESCAPED_SINGLE_QUOTE_ENTITY = "\\\\\\" + SINGLE_QUOTE_ENTITY;
	private final static String ESCAPED_DOUBLE_QUOTE_ENTITY = "\\\\\\" + DOUBLE_QUOTE_ENTITY;

	/**
	 * No instances
	 */
	private QuoteEscaper() {
		super();
	}

	public static String escapeQuotes(final String text) {
		// Null, empty or whitespace-only input is returned as given, so null stays null.
		if (StringUtils.isBlank(text)) {
			return text;
		}
		final String escapedSingleQuote = QuoteEscaper.SINGLE_QUOTE.matcher(text)
				.replaceAll(QuoteEscaper.SINGLE_QUOTE_ENTITY);
		// Doing double quotes second is harmless, because the single-quote entity contains no
		// double quote; for example say "it's" becomes say &#34;it&#39;s&#34;.
		return QuoteEscaper.DOUBLE_QUOTE.matcher(escapedSingleQuote).replaceAll(QuoteEscaper.DOUBLE_QUOTE_ENTITY);
	}

	public static String escapeQuotesWithBackslash(final String text) {
		if (StringUtils.isBlank(text)) {
			return text;
		}
		final String escapedSingleQuote = QuoteEscaper.SINGLE_QUOTE.matcher(text)
				.replaceAll(QuoteEscaper.ESCAPED_SINGLE_QUOTE_ENTITY);
		return QuoteEscaper.DOUBLE_QUOTE.matcher(escapedSingleQuote)
				.replaceAll(QuoteEscaper.ESCAPED_DOUBLE_QUOTE_ENTITY);
	}

}
