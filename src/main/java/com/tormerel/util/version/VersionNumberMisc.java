package com.tormerel.util.version;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A dotted version number (e.g. 10.8.1), compared part by part; missing parts count as 0. Three
 * special versions stand for a product that is not installed, whose version is unknown or not
 * supported.
 */
public class VersionNumberMisc {

	private static final long NOT_INSTALLED_MARK = -1L;
	private static final long UNKNOWN_MARK = -2L;
	private static final long UNSUPPORTED_MARK = -3L;

	public static final VersionNumberMisc NOT_INSTALLED = new VersionNumberMisc(new long[] { NOT_INSTALLED_MARK });
	public static final VersionNumberMisc UNKNOWN = new VersionNumberMisc(new long[] { UNKNOWN_MARK });
	public static final VersionNumberMisc UNSUPPORTED = new VersionNumberMisc(new long[] { UNSUPPORTED_MARK });

	private static final Pattern NUMBERS = Pattern.compile("\\d+(\\.\\d+)*");

	private final long[] parts;

	public VersionNumberMisc(long[] parts) {
		this.parts = parts == null ? new long[0] : parts.clone();
	}

	public VersionNumberMisc(VersionNumberMisc other) {
		this(other == null ? UNKNOWN.parts : other.parts);
	}

	/**
	 * Reads the first dotted number in the text (e.g. "Version 10.8.1 build 2" gives 10.8.1);
	 * "-1" gives NOT_INSTALLED, a text without a number (or null) UNKNOWN.
	 */
	public static VersionNumberMisc parse(String text) {
		if (text == null) {
			return UNKNOWN;
		}
		final String trimmed = text.trim();
		if ("-1".equals(trimmed) || NOT_INSTALLED.toString().equals(trimmed)) {
			return NOT_INSTALLED;
		}
		if ("-2".equals(trimmed) || UNKNOWN.toString().equals(trimmed)) {
			return UNKNOWN;
		}
		final Matcher m = NUMBERS.matcher(trimmed);
		if (!m.find()) {
			return UNKNOWN;
		}
		final String[] split = m.group().split("\\.");
		final long[] values = new long[split.length];
		try {
			for (int i = 0; i < split.length; i++) {
				values[i] = Long.parseLong(split[i]);
			}
		} catch (NumberFormatException e) {
			return UNKNOWN;
		}
		return new VersionNumberMisc(values);
	}

	public static boolean isUnknown(VersionNumberMisc version) {
		return version == null || version.isMark(UNKNOWN_MARK);
	}

	public static boolean isNotInstalled(VersionNumberMisc version) {
		return version != null && version.isMark(NOT_INSTALLED_MARK);
	}

	public static boolean isUnsupported(VersionNumberMisc version) {
		return version != null && version.isMark(UNSUPPORTED_MARK);
	}

	private boolean isMark(long mark) {
		return parts.length == 1 && parts[0] == mark;
	}

	private boolean isSpecial() {
		return parts.length == 1 && parts[0] < 0;
	}

	/** The parts of the version, e.g. {10, 8, 1}. */
	public long[] getParts() {
		return parts.clone();
	}

	/**
	 * Compares this version with the other, part by part (a missing part counts as 0).
	 */
	public EVersionComparison compareTo(VersionNumberMisc other) {
		final long[] o = other == null ? UNKNOWN.parts : other.parts;
		final int n = Math.max(parts.length, o.length);
		for (int i = 0; i < n; i++) {
			final long a = i < parts.length ? parts[i] : 0L;
			final long b = i < o.length ? o[i] : 0L;
			if (a < b) {
				return EVersionComparison.LESS_THAN;
			}
			if (a > b) {
				return EVersionComparison.GREATER_THAN;
			}
		}
		return EVersionComparison.EQUAL;
	}

	public boolean isEqualOrGreater(VersionNumberMisc other) {
		return compareTo(other) != EVersionComparison.LESS_THAN;
	}

	/**
	 * The dotted version, with at least the given number of parts (missing parts written as 0).
	 */
	public String toString(int minimumParts) {
		if (isMark(NOT_INSTALLED_MARK)) {
			return "not installed";
		}
		if (isMark(UNKNOWN_MARK)) {
			return "unknown";
		}
		if (isMark(UNSUPPORTED_MARK)) {
			return "unsupported";
		}
		final List<String> out = new ArrayList<>();
		for (long p : parts) {
			out.add(Long.toString(p));
		}
		while (out.size() < minimumParts) {
			out.add("0");
		}
		return String.join(".", out);
	}

	@Override
	public String toString() {
		return toString(0);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof VersionNumberMisc)) {
			return false;
		}
		final VersionNumberMisc o = (VersionNumberMisc) obj;
		if (isSpecial() || o.isSpecial()) {
			return Arrays.equals(parts, o.parts);
		}
		return compareTo(o) == EVersionComparison.EQUAL;
	}

	@Override
	public int hashCode() {
		int n = parts.length;
		while (n > 1 && parts[n - 1] == 0L) {
			n--;
		}
		return Arrays.hashCode(Arrays.copyOf(parts, n));
	}
}
