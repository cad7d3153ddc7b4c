package com.tormerel.core.util.file;

/**
 * File names from user-given text.
 */
public final class FileNames {

	private FileNames() {
	}

	/**
	 * Removes the characters that Windows or Unix file systems do not allow (\ / : * ? " &lt; &gt; |
	 * and control characters), trims the result and drops trailing dots; null or a name with
	 * nothing left gives "unnamed".
	 */
	public static String sanitizeFileName(String text) {
		if (text == null) {
			return "unnamed";
		}
		String cleaned = text.replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "").trim();
		while (cleaned.endsWith(".")) {
			cleaned = cleaned.substring(0, cleaned.length() - 1).trim();
		}
		return cleaned.isEmpty() ? "unnamed" : cleaned;
	}
}
