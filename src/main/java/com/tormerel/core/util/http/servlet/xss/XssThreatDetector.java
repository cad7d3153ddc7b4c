package com.tormerel.core.util.http.servlet.xss;

import com.tormerel.core.application.ApplicationServices;
import com.tormerel.core.connectivity.param.IParameterDescription;
import com.tormerel.core.connectivity.param.ParameterRegistry;
import com.tormerel.core.util.http.servlet.HttpParam;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Utility class to detect XSS threats in HttpParam values.
 * 
 */
public final class XssThreatDetector {

	/**
	 * Detect if the nested opening/closing tag chars are opened in another tag
	 */
	private static final List<Pattern> nestedTagPatterns = new ArrayList<>();

	/**
	 * Detect if the sensitive chars for XSS attack (html tag or attribute
	 * values) is present
	 */
	private static final List<Pattern> dangerousCharPatterns;
	private static final List<Pattern> allPatterns;
	static {
		// Matches a closing char, then an opening char, then a closing char, in raw, entity,
		// double-entity or percent-encoded form.
		nestedTagPatterns.add(Pattern.compile("(>|&gt;|%3E|&amp;gt;).*(<|&lt;|%3C|&amp;lt;).*(>|&gt;|%3E|&amp;gt;)",
				Pattern.CASE_INSENSITIVE));

		dangerousCharPatterns = new ArrayList<>();
		// Detect the opening/closing tag chars, ...
		dangerousCharPatterns.add(Pattern.compile("(>|&gt;|%3E|&amp;gt;)", Pattern.CASE_INSENSITIVE));
		dangerousCharPatterns.add(Pattern.compile("(<|&lt;|%3C|&amp;lt;)", Pattern.CASE_INSENSITIVE));
		// and the quote chars of attributes' values
		dangerousCharPatterns.add(Pattern.compile("(\"|')", Pattern.CASE_INSENSITIVE));
		// Any parenthesised span, such as "f(x)", counts as a function-call delimiter.
		dangerousCharPatterns.add(Pattern.compile("(\\(.*\\))", Pattern.CASE_INSENSITIVE));

		allPatterns = new ArrayList<>();
		allPatterns.addAll(nestedTagPatterns);
		allPatterns.addAll(dangerousCharPatterns);
	}

	private XssThreatDetector() {
		// Prevent Instantiation
	}

	static boolean containsThreat(String value, List<Pattern> patterns) {
		if (null == value) {
			return false;
		}
		// Null is never a threat; one matching pattern is enough.
		return patterns.parallelStream().anyMatch(pattern -> pattern.matcher(value).find());
	}

	/**
	 * Identify the argument parameter as a source of XSS attack. This method
	 * will check the name and the value to find any potential threat.
	 *
	 * @param param
	 *            HttpParam to be tested
	 * @return false if the given parameter doesn't present any threat
	 */
	public static boolean isXssAttack(HttpParam param) {

		// Parameters white-listed by the application are never rejected
		if (ApplicationServices.getInstance().getSecurityManager()
				.isWhitelisted(XssThreatDetector.resolveName(param.getName()))) {
			return false;
		}

		// Known parameter: only its value is checked
		if (ParameterRegistry.find(param.getName(), true) != null) {
			// Registered names are trusted, so only the value is scanned.
			return containsThreat(param.getValue(), allPatterns);
		}

		// Unknown parameter: check both name and value
		return containsThreat(param.getName(), allPatterns) || containsThreat(param.getValue(), allPatterns);
	}

	/**
	 * Maps to the registry's canonical name when known, so whitelisting matches that spelling.
	 */
	protected static String resolveName(String name) {
		IParameterDescription<?> param = ParameterRegistry.find(name, true);
		if (param != null) {
			return param.getName();
		}
		return name;
	}

	/**
	 * This method is the opposite of isXssAttack(). It checks the name and the
	 * value to find any potential threat.
	 *
	 * @param param
	 *            HttpParam to be tested
	 * @return true if the given parameter doesn't present any threat
	 */
	public static boolean isSafe(HttpParam param) {
		return !isXssAttack(param);
	}

	/**
	 * This method checks the name and the value to find any potential malicious
	 * strike. A parameter that is not safe is still accepted when neither its
	 * name nor its value contains any tag opening or closing chars, attribute
	 * or function delimiter.
	 *
	 * @param param
	 *            HttpParam to be tested
	 * @return true if the given parameter doesn't present any threat
	 */
	public static boolean isSafeStrict(HttpParam param) {
		// Both terms scan the same patterns plus more, so this returns the same result as isSafe.
		return isSafe(param) || (!containsThreat(param.getName(), dangerousCharPatterns)
				&& !containsThreat(param.getValue(), dangerousCharPatterns));
	}
}
