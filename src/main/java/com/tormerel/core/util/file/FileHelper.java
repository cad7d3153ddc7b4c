package com.tormerel.core.util.file;

import com.tormerel.core.util.date.ExpiryPeriod;
import com.tormerel.core.util.logging.Logs;

import java.io.File;
import java.io.IOException;
import java.util.regex.Pattern;

/**
 * File helpers of the output folders; the file name and directory helpers are those of
 * {@link FileUtil2}.
 */
public final class FileHelper {

	private FileHelper() {
	}

	public static void createDirectories(File directory) {
		FileUtil2.createDirectories(directory);
	}

	public static void deleteFileSafely(File file) {
		FileUtil2.deleteFileSafely(file);
	}

	public static void deleteResource(File file) throws IOException {
		FileUtil2.deleteResource(file);
	}

	/** See {@link FileUtil2#generateFileName(String, String, String)}. */
	public static String generateFileName(String prefix, String user, String extension) {
		return FileUtil2.generateFileName(prefix, user, extension);
	}

	/** See {@link FileUtil2#generateTimestampedFileName(String, String, String)}. */
	public static String generateTimestampedFileName(String prefix, String user, String extension) {
		return FileUtil2.generateTimestampedFileName(prefix, user, extension);
	}

	public static String generateUniqueName(String extension) {
		return FileUtil2.generateUniqueName(extension);
	}

	/**
	 * Deletes the files of the directory whose names match the include pattern and not the exclude
	 * pattern and which were last changed longer ago than the period.
	 */
	public static void removeOldFiles(File directory, String includeRegex, String excludeRegex, ExpiryPeriod period) {
		final File[] files = directory == null ? null : directory.listFiles(File::isFile);
		if (files == null) {
			return;
		}
		final Pattern include = Pattern.compile(includeRegex);
		final Pattern exclude = excludeRegex == null ? null : Pattern.compile(excludeRegex);
		final long limit = System.currentTimeMillis() - period.getMillis();
		int removed = 0;
		for (File file : files) {
			final String name = file.getName();
			if (include.matcher(name).matches() && (exclude == null || !exclude.matcher(name).matches()) && file.lastModified() < limit) {
				FileUtil2.deleteFileSafely(file);
				removed++;
			}
		}
		if (removed > 0 && Logs.UTIL.isDebugEnabled()) {
			Logs.UTIL.debug(String.format("removed %d old files from %s", removed, directory));
		}
	}
}
