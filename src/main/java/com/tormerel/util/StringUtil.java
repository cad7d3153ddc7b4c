package com.tormerel.util;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.UUID;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * String helpers.
 */
public final class StringUtil {

	private static final Pattern UUID_FORMAT = Pattern
			.compile("\\{?[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}\\}?");

	private StringUtil() {
	}

	/** A new unique id: a random UUID, lower case, without braces. */
	public static String createUID() {
		return UUID.randomUUID().toString();
	}

	/** True for a UUID, with or without braces. */
	public static boolean isUuidFormat(String text) {
		return text != null && UUID_FORMAT.matcher(text.trim()).matches();
	}

	public static boolean isEmpty(String text) {
		return text == null || text.isEmpty();
	}

	public static boolean isBlank(String text) {
		return text == null || text.trim().isEmpty();
	}

	/** True for null, a blank text and the text "null" (in any case). */
	public static boolean isNullExtended(String text) {
		return isBlank(text) || "null".equalsIgnoreCase(text.trim());
	}

	/** {@link #isNullExtended(String)} for a value's text; true for null. */
	public static boolean isNullExtended(Object value) {
		return value == null || isNullExtended(value.toString());
	}

	/**
	 * Formats the message: {0}, {1}, ... are replaced by the arguments (MessageFormat); without
	 * arguments the template is returned as it is.
	 */
	public static String getMessage(String template, Object... args) {
		if (template == null) {
			return null;
		}
		if (args == null || args.length == 0) {
			return template;
		}
		try {
			return MessageFormat.format(template.replace("'", "''"), args);
		} catch (IllegalArgumentException e) {
			return template + " " + Arrays.toString(args);
		}
	}

	/**
	 * Appends the value to the builder, separated by ", " from what it holds already; a
	 * collection or array is appended item by item.
	 */
	public static void appendToSb(StringBuilder sb, Object value) {
		final String text;
		if (value instanceof Collection) {
			text = ((Collection<?>) value).stream().map(String::valueOf).collect(Collectors.joining(", "));
		} else if (value instanceof Object[]) {
			text = Arrays.stream((Object[]) value).map(String::valueOf).collect(Collectors.joining(", "));
		} else {
			text = String.valueOf(value);
		}
		if (sb.length() > 0) {
			sb.append(", ");
		}
		sb.append(text);
	}

	/**
	 * Joins the items: prefix, then each item enclosed in itemPrefix and itemSuffix, separated by
	 * the separator, then suffix.
	 */
	public static String concat(String separator, String prefix, String suffix, String itemPrefix, String itemSuffix,
			Object... items) {
		final StringBuilder b = new StringBuilder(prefix == null ? "" : prefix);
		if (items != null) {
			for (int i = 0; i < items.length; i++) {
				if (i > 0) {
					b.append(separator);
				}
				b.append(itemPrefix).append(items[i]).append(itemSuffix);
			}
		}
		return b.append(suffix == null ? "" : suffix).toString();
	}

	/** The items separated by ", ", e.g. "a, b". */
	public static String concatCommaNoBrackets(Object... items) {
		return concat(", ", "", "", "", "", flatten(items));
	}

	/** The items separated by ", " in brackets, e.g. "[a, b]". */
	public static String concatCommaWithBrackets(Object... items) {
		return concat(", ", "[", "]", "", "", flatten(items));
	}

	/** A single collection or array argument stands for its items. */
	private static Object[] flatten(Object[] items) {
		if (items != null && items.length == 1) {
			if (items[0] instanceof Collection) {
				return ((Collection<?>) items[0]).toArray();
			}
			if (items[0] instanceof Object[]) {
				return (Object[]) items[0];
			}
		}
		return items;
	}

}
