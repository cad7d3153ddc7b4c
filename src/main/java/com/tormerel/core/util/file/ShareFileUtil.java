package com.tormerel.core.util.file;

import com.tormerel.core.util.ThrowableUtil;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Pattern;

/**
 * File operations in a shared (exchange) folder.
 */
public final class ShareFileUtil {

	private ShareFileUtil() {
	}

	/**
	 * Creates the empty file in the folder (creating the folder if needed), replacing an existing
	 * one; returns its path, or null when it cannot be written.
	 */
	public static Path createOrOverwriteFile(Path folder, String fileName) {
		try {
			Files.createDirectories(folder);
			Path file = folder.resolve(fileName);
			Files.write(file, new byte[0]);
			return file;
		} catch (IOException | RuntimeException e) {
			ThrowableUtil.wrap("Failed to create " + fileName + " in " + folder, e).log();
			return null;
		}
	}

	/**
	 * Deletes the files directly in the folder whose names match the regular expression; files
	 * that cannot be deleted are logged and kept. A missing folder is ignored.
	 */
	public static void deleteFilesMatching(Path folder, String fileNameRegex) {
		if (folder == null || !Files.isDirectory(folder)) {
			return;
		}
		Pattern pattern = Pattern.compile(fileNameRegex);
		try (DirectoryStream<Path> files = Files.newDirectoryStream(folder)) {
			for (Path file : files) {
				if (Files.isRegularFile(file) && pattern.matcher(file.getFileName().toString()).matches()) {
					try {
						Files.delete(file);
					} catch (IOException e) {
						ThrowableUtil.wrap("Failed to delete " + file, e).log();
					}
				}
			}
		} catch (IOException e) {
			ThrowableUtil.wrap("Failed to list " + folder, e).log();
		}
	}
}
