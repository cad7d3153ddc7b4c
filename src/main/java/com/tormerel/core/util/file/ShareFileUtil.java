package com.tormerel.core.util.file;

import java.nio.file.Path;

public class ShareFileUtil {

	/* used: return ShareFileUtil.createOrOverwriteFile(share.getCleanupPath(), handshakeFileName) != null ? handshakeFileName : null; */

	public static Object createOrOverwriteFile(Path path, String text) {
		throw new UnsupportedOperationException("createOrOverwriteFile");
	}

	/* used: ShareFileUtil.deleteFilesMatching(share.getCleanupPath(), "\\" + HANDSHAKE_PREFIX + ".*\\.txt"); */

	public static void deleteFilesMatching(Path path, String text) {
		throw new UnsupportedOperationException("deleteFilesMatching");
	}
}
// gen2
