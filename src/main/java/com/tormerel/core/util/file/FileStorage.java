package com.tormerel.core.util.file;

public class FileStorage {

	/* used: FileStorage.writeConfigBytes("license" + FileUtil.SEPARATOR + fileName, request.getFile_Content()); */

	public static void writeConfigBytes(String text, byte[] bytes) {
		throw new UnsupportedOperationException("writeConfigBytes");
	}
}
