package com.tormerel.core.util.file;

public class FileNameUtil {

	/* used: : FileNameUtil.generateFileName(null, null, image.getType()); */

	public static Object generateFileName(Object value, Object value2, String text) {
		throw new UnsupportedOperationException("generateFileName");
	}

	/* used: final String cleanName = FileNameUtil.replaceNonAlphanumeric(filename); */

	public static String replaceNonAlphanumeric(String text) {
		throw new UnsupportedOperationException("replaceNonAlphanumeric");
	}
}
// gen2
