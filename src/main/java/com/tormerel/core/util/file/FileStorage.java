package com.tormerel.core.util.file;


import com.tormerel.core.util.ThrowableUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Writes files below the configuration folder.
 */
public final class FileStorage {

	private FileStorage() {
	}

	/**
	 * Writes (or overwrites) the file at the relative path below the configuration folder,
	 * creating missing folders. Paths that leave the configuration folder are rejected.
	 */
	public static void writeConfigBytes(String relativePath, byte[] content) {
		File base = FileUtil.FileLocation.CONFIGURATION.getDirectory();
		File target = FileUtil.FileLocation.CONFIGURATION.resolve(relativePath);
		try {
			if (!target.getCanonicalFile().toPath().startsWith(base.getCanonicalFile().toPath())) {
				throw ThrowableUtil.create("Path outside of the configuration folder: " + relativePath);
			}
			File parent = target.getParentFile();
			if (parent != null) {
				Files.createDirectories(parent.toPath());
			}
			Files.write(target.toPath(), content == null ? new byte[0] : content);
		} catch (IOException e) {
			throw ThrowableUtil.wrap("Failed to write " + target, e);
		}
	}
}
