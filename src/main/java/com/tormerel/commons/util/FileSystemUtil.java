package com.tormerel.commons.util;

/**
 * File name and path helpers.
 */
public final class FileSystemUtil {

	private FileSystemUtil() {
	}

	/**
	 * True when the value looks like a file path with the given separator: at least two non-empty
	 * segments joined by the separator, without a URL scheme (e.g. "data/maps/a.mxd").
	 */
	public static boolean isFilePathWithSeperator(String value, String separator) {
		if (value == null || separator == null || separator.isEmpty() || !value.contains(separator)) {
			return false;
		}
		if (value.contains("://") || value.contains(" ")) {
			return false;
		}
		int segments = 0;
		for (String segment : value.split(java.util.regex.Pattern.quote(separator))) {
			if (!segment.isEmpty()) {
				segments++;
			}
		}
		return segments >= 2;
	}

	/** The file name without its directory and its last extension, e.g. "a/b/map.tfw" gives "map". */
	public static String getFilenameWithoutExtension(String path) {
		if (path == null) {
			return null;
		}
		final int slash = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
		final String name = path.substring(slash + 1);
		final int dot = name.lastIndexOf('.');
		return dot > 0 ? name.substring(0, dot) : name;
	}
}
