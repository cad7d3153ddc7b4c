package com.tormerel.core.util.file;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Builds file names that are safe on every file system.
 */
public final class FileNameUtil {

	private FileNameUtil() {
	}

	/**
	 * A new unique file name "prefix_yyyyMMddHHmmss_xxxxxxx.ext". The prefix defaults to "file";
	 * the extension is taken from a media type ("image/png" gives "png") or used as given, and is
	 * left out when there is none. The second argument is a suffix added after the random part
	 * (ignored when null).
	 */
	public static String generateFileName(Object prefix, Object suffix, String typeOrExtension) {
		StringBuilder name = new StringBuilder();
		name.append(prefix == null ? "file" : replaceNonAlphanumeric(prefix.toString()));
		name.append('_').append(new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()));
		name.append('_').append(UUID.randomUUID().toString(), 0, 7);
		if (suffix != null) {
			name.append('_').append(replaceNonAlphanumeric(suffix.toString()));
		}
		String extension = extensionOf(typeOrExtension);
		if (!extension.isEmpty()) {
			name.append('.').append(extension);
		}
		return name.toString();
	}

	private static String extensionOf(String typeOrExtension) {
		if (typeOrExtension == null) {
			return "";
		}
		String ext = typeOrExtension.trim();
		int slash = ext.lastIndexOf('/');
		if (slash >= 0) {
			ext = ext.substring(slash + 1);
		}
		int parameters = ext.indexOf(';');
		if (parameters >= 0) {
			ext = ext.substring(0, parameters);
		}
		if ("jpeg".equalsIgnoreCase(ext)) {
			ext = "jpg";
		} else if (ext.toLowerCase(Locale.ROOT).startsWith("svg+")) {
			ext = "svg";
		}
		return ext.replaceAll("[^A-Za-z0-9]", "").toLowerCase(Locale.ROOT);
	}

	/**
	 * Replaces every character except letters, digits, '.', '-' and '_' by '_' (e.g.
	 * "My File.shp" gives "My_File.shp"); null gives "".
	 */
	public static String replaceNonAlphanumeric(String text) {
		return text == null ? "" : text.replaceAll("[^A-Za-z0-9._-]", "_");
	}
}
