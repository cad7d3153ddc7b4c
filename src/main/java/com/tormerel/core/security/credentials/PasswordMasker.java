package com.tormerel.core.security.credentials;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Masks passwords in texts that are written to logs: in URLs (user info and password, pwd, token
 * parameters), in XML attributes and elements and in quoted name/value pairs.
 */
public final class PasswordMasker {

	private static final String MASK = "********";

	/** user info of a URL: scheme://user:password@host */
	private static final Pattern URL_USER_INFO = Pattern.compile("(://[^/:@\\s]*:)([^@/\\s]*)(@)");
	/** query parameters that carry a secret */
	private static final Pattern URL_PARAMETER = Pattern.compile("(?i)([?&;](?:password|passwd|pwd|pass|token|password_agol)=)([^&;#\\s]*)");
	/** XML attributes and elements named like a password */
	private static final Pattern XML_ATTRIBUTE = Pattern.compile("(?i)((?:password|passwd|pwd)\\s*=\\s*\")([^\"]*)(\")");
	private static final Pattern XML_ELEMENT = Pattern.compile("(?i)(<(?:\\w+:)?(?:password|passwd|pwd)>)([^<]*)(</)");
	/** German element and attribute names (Passwort, Kennwort) */
	private static final Pattern GERMAN_XML_ATTRIBUTE = Pattern.compile("(?i)((?:passwort|kennwort)\\s*=\\s*\")([^\"]*)(\")");
	private static final Pattern GERMAN_XML_ELEMENT = Pattern.compile("(?i)(<(?:\\w+:)?(?:passwort|kennwort)>)([^<]*)(</)");
	/** "password":"..." or 'password'='...' */
	private static final Pattern QUOTED = Pattern.compile("(?i)([\"'](?:password|passwd|pwd|pass)[\"']\\s*[:=]\\s*[\"'])([^\"']*)([\"'])");

	private PasswordMasker() {
	}

	/** One '*' per character; empty for null. */
	public static String mask(String password) {
		if (password == null) {
			return "";
		}
		final StringBuilder builder = new StringBuilder(password.length());
		for (int i = 0; i < password.length(); i++) {
			builder.append('*');
		}
		return builder.toString();
	}

	/** The URL (or any text holding URLs) with the password of its user info and its password parameters masked. */
	public static String maskPassword(Object url) {
		if (url == null) {
			return null;
		}
		String text = url.toString();
		text = replaceGroup(URL_USER_INFO, text, true);
		text = replaceGroup(URL_PARAMETER, text, false);
		return text;
	}

	/** The XML with the values of its password attributes and elements masked. */
	public static String maskXmlPassword(String xml) {
		if (xml == null) {
			return null;
		}
		return replaceGroup(XML_ELEMENT, replaceGroup(XML_ATTRIBUTE, xml, true), true);
	}

	/** The XML with the values of its German-named password attributes and elements (Passwort, Kennwort) masked. */
	public static String maskGermanXmlPassword(String xml) {
		if (xml == null) {
			return null;
		}
		return replaceGroup(GERMAN_XML_ELEMENT, replaceGroup(GERMAN_XML_ATTRIBUTE, maskXmlPassword(xml), true), true);
	}

	/** The text with the values of quoted password pairs (JSON or attribute style) and password attributes masked. */
	public static String maskQuotedPassword(String text) {
		if (text == null) {
			return null;
		}
		return replaceGroup(QUOTED, maskXmlPassword(text), true);
	}

	private static String replaceGroup(Pattern pattern, String text, boolean hasSuffix) {
		final Matcher matcher = pattern.matcher(text);
		final StringBuffer result = new StringBuffer();
		while (matcher.find()) {
			final String replacement = matcher.group(1) + MASK + (hasSuffix ? matcher.group(3) : "");
			matcher.appendReplacement(result, Matcher.quoteReplacement(replacement));
		}
		matcher.appendTail(result);
		return result.toString();
	}
}
