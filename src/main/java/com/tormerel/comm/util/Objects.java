package com.tormerel.comm.util;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Null and emptiness checks.
 */
public final class Objects {

	private Objects() {
	}

	/**
	 * True when the value holds nothing: null, an empty or blank text, an empty collection, map,
	 * array or optional.
	 */
	public static boolean isVoid(Object value) {
		if (value == null) {
			return true;
		}
		if (value instanceof CharSequence) {
			return value.toString().trim().isEmpty();
		}
		if (value instanceof Collection) {
			return ((Collection<?>) value).isEmpty();
		}
		if (value instanceof Map) {
			return ((Map<?, ?>) value).isEmpty();
		}
		if (value instanceof Optional) {
			return !((Optional<?>) value).isPresent();
		}
		if (value.getClass().isArray()) {
			return Array.getLength(value) == 0;
		}
		return false;
	}

	public static boolean isNull(Object value) {
		return value == null;
	}

	public static boolean nonNull(Object value) {
		return value != null;
	}

	/**
	 * The value itself.
	 *
	 * @throws NullPointerException with the message if the value is null
	 */
	public static <T> T requireNonNull(T value, String message) {
		if (value == null) {
			throw new NullPointerException(message);
		}
		return value;
	}

	/** The elements that are of the type, in order. */
	public static <T> List<T> getElementsOfType(Collection<?> elements, Class<T> type) {
		final List<T> result = new ArrayList<>();
		if (elements != null) {
			for (Object element : elements) {
				if (type.isInstance(element)) {
					result.add(type.cast(element));
				}
			}
		}
		return result;
	}

	/**
	 * The values as texts: a text array as it is, a collection or array item by item, any other
	 * value as one text; null gives an empty array.
	 */
	public static String[] getAsStringArray(Object values) {
		if (values == null) {
			return new String[0];
		}
		if (values instanceof String[]) {
			return (String[]) values;
		}
		final List<String> result = new ArrayList<>();
		if (values instanceof Collection) {
			for (Object v : (Collection<?>) values) {
				result.add(v == null ? null : String.valueOf(v));
			}
		} else if (values.getClass().isArray()) {
			for (int i = 0; i < Array.getLength(values); i++) {
				final Object v = Array.get(values, i);
				result.add(v == null ? null : String.valueOf(v));
			}
		} else {
			result.add(String.valueOf(values));
		}
		return result.toArray(new String[0]);
	}
}
