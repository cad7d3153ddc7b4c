package com.tormerel.comm.util;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Builds a log message of several lines: a title, then one "name: value" line per entry.
 */
public class LogBuffer {

	private static final String NL = System.lineSeparator();

	private final StringBuilder buffer;
	private int entries;

	public LogBuffer(String title) {
		this.buffer = new StringBuilder(title == null ? "" : title);
	}

	/** Adds a line "name: value" (indented); collections, maps and arrays are written item by item. */
	public LogBuffer append(String name, Object value) {
		buffer.append(NL).append("  ").append(name).append(": ").append(printValue(value));
		entries++;
		return this;
	}

	/** Adds a line "name value" without indentation. */
	public LogBuffer newLine(String name, Object value) {
		buffer.append(NL).append(name).append(' ').append(printValue(value));
		entries++;
		return this;
	}

	/** Adds a line of text without indentation. */
	public LogBuffer newLine(String text) {
		buffer.append(NL).append(text);
		entries++;
		return this;
	}

	/** True when nothing but the title was added. */
	public boolean isEmpty() {
		return entries == 0;
	}

	/** The value as text; collections and maps in brackets, arrays item by item. */
	public static String printValue(Object value) {
		if (value == null) {
			return "null";
		}
		if (value instanceof Collection) {
			return ((Collection<?>) value).stream().map(LogBuffer::printValue).collect(Collectors.joining(", ", "[", "]"));
		}
		if (value instanceof Map) {
			return ((Map<?, ?>) value).entrySet().stream().map(e -> printValue(e.getKey()) + "=" + printValue(e.getValue()))
					.collect(Collectors.joining(", ", "{", "}"));
		}
		if (value instanceof Object[]) {
			return printArray((Object[]) value);
		}
		if (value.getClass().isArray()) {
			final int n = java.lang.reflect.Array.getLength(value);
			final Object[] boxed = new Object[n];
			for (int i = 0; i < n; i++) {
				boxed[i] = java.lang.reflect.Array.get(value, i);
			}
			return printArray(boxed);
		}
		return String.valueOf(value);
	}

	/** The items, one per line. */
	public static String printArray(Object[] items) {
		if (items == null) {
			return "null";
		}
		return Arrays.stream(items).map(LogBuffer::printValue).collect(Collectors.joining(NL + "    ", "[" + NL + "    ", NL + "]"));
	}

	@Override
	public String toString() {
		return buffer.toString();
	}
}
