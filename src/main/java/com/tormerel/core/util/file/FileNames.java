package com.tormerel.core.util.file;

public class FileNames {

	/* used: final String alias = FileNames.sanitizeFileName(res.getObjektDetail().getBEZEICH()); */

	public static String sanitizeFileName(String text) {
		throw new UnsupportedOperationException("sanitizeFileName");
	}
}
