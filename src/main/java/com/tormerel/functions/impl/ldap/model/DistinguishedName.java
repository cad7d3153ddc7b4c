package com.tormerel.functions.impl.ldap.model;

import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * Represents a distinguished name (DN), it is the fully qualified name pointing to an object within an organization. It
 * can be compared to a path name in NTFS.
 * 
 */
public class DistinguishedName {

	private static final Pattern LEADING_HASH_PATTERN = Pattern.compile("^#");

	/**
	 * Matches a single leading or a single trailing space, which in a DN value must be escaped.
	 */
	private static final Pattern EDGE_SPACE_PATTERN = Pattern.compile("^ | $");

	/**
	 * Each of these is prefixed with a backslash; the '\\' prefix in the pattern makes the regex
	 * treat '+' literally.
	 */
	private static final char[] SPECIAL_CHARS = { '+', '"', '<', '>', ';', '/' };

	private final String value;

	public DistinguishedName(String value) {
		this.value = value;
	}

	public DistinguishedName(DistinguishedName dn) {
		this.value = dn.value;
	}

	/**
	 * The hash ignores case and spaces, like equals, so equal DNs hash alike.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		if (value != null) {
			for (char c : value.toCharArray()) {
				if (c != ' ') {
					result = prime * result + Character.toLowerCase(Character.toUpperCase(c));
				}
			}
		}
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if ((obj == null) || (getClass() != obj.getClass())) {
			return false;
		}
		DistinguishedName other = (DistinguishedName) obj;
		return equalsIgnoringSpaces(other);
	}

	private boolean equalsIgnoringSpaces(DistinguishedName other) {
		if (this.value == null) {
			if (other.value != null) {
				return false;
			}
		} else if (other.value == null
				|| !this.value.replace(" ", "").equalsIgnoreCase(other.value.replace(" ", ""))) {
			return false;
		}
		return true;
	}

	public boolean isEmpty() {
		return StringUtils.isBlank(this.value);
	}

	public DistinguishedName escape() {
		// Blank values, including null, become an empty DN instead of being escaped.
		if (this.isEmpty()) {
			return new DistinguishedName("");
		}
		String string = this.value;
		String escaped = LEADING_HASH_PATTERN.matcher(string).replaceAll("\\\\#");
		String escaped2 = EDGE_SPACE_PATTERN.matcher(escaped).replaceAll("\\\\ ");
		for (char character : SPECIAL_CHARS) {
			escaped2 = escaped2.replaceAll("\\" + character, "\\\\" + character);
		}
		return new DistinguishedName(escaped2);
	}

	@Override
	public String toString() {
		return this.value;
	}
}
