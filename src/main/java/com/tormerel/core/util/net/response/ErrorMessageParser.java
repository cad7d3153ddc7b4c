/*
 * Extracts a readable error message from a response body. JSON bodies are matched against two
 * regular expressions, trying the one with a details array first. Every other type is parsed as
 * XML and yields the root element's full text. Null input, unmatched JSON and unparsable XML all
 * give null rather than an exception.
 */
package com.tormerel.core.util.net.response;

import com.tormerel.core.util.net.response.dom.DomResponseFactory;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.w3c.dom.Document;

public class ErrorMessageParser {

	/**
	 * matches a JSON error object such as {"error":{"message":"...","code":400,"details":[...]}}
	 */
	private static final Pattern messageAndDetailsPattern = Pattern.compile("\\{\"error\":.*\"message\":\"(.*)\",.*\"details\":.*\\[(.*)\\].*\\}");

	/**
	 * Fallback for JSON errors without a details array; the greedy group runs the message up to
	 * the last quote-comma pair in the text.
	 */
	private static final Pattern messagePattern = Pattern.compile("\\{\"error\":.*\"message\":\"(.*)\",.*\\}");

	private ErrorMessageParser() {
		// utility class
	}

	public static String parseMessage(final String responseText, final AUrlResponse.RESPONSE_TYPE responseType) {
		if (responseText == null || responseType == null) {
			return null;
		}

		if (responseType == AUrlResponse.RESPONSE_TYPE.JSON) {
			return parseJsonMessage(responseText);
		}

		try {
			// parse as xml
			final Document doc = DomResponseFactory.parseDocument(responseText);
			// getTextContent joins all descendant text, so nested XML elements are flattened into
			// one string.
			return doc.getDocumentElement().getTextContent();
		} catch (final Exception e) {
			return null;
		}

	}

	private static String parseJsonMessage(final String responseText) {
		final Matcher matchingGroups = messageAndDetailsPattern.matcher(responseText);
		// matches needs the whole text to fit, so any characters before the opening brace or after
		// the closing one make it miss.
		if (matchingGroups.matches()) {
			return combineMessage(matchingGroups.group(1), matchingGroups.groupCount() > 1 ? matchingGroups.group(2) : "");
		}
		final Matcher matchingGroupsNoDetails = messagePattern.matcher(responseText);
		if (matchingGroupsNoDetails.matches()) {
			return matchingGroupsNoDetails.group(1);
		}
		return null;
	}

	private static String combineMessage(final String message, final String details) {
		final StringBuilder sb = new StringBuilder();
		sb.append(message);
		sb.append(formatDetails(details));
		return sb.toString();
	}

	private static String formatDetails(final String details) {
		if (StringUtils.isBlank(details)) {
			return "";
		}

		final StringBuilder sb = new StringBuilder();
		// Each comma-separated item becomes a space-prefixed word with quotes removed; message Bad
		// with details "a","b" gives "Bad a b".
		final String[] parts = details.split(",");
		for (final String part : parts) {
			sb.append(" ");
			sb.append(part.replace("\"", ""));
		}
		return sb.toString();
	}

}
