package com.tormerel.core.util.file;

import com.tormerel.core.util.logging.Logs;
import com.tormerel.util.StringUtil;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.joda.time.DateTime;

/**
 * File helpers: names, paths, directories, reading and writing files.
 */
public final class FileUtil2 {

	/** Characters that are not allowed in file names on common file systems. */
	private static final String INVALID_FILE_NAME_CHARS = "[\\\\/:*?\"<>|\\p{Cntrl}]";
	private static final String TIMESTAMP_PATTERN = "yyyyMMdd_HHmmss";

	private FileUtil2() {
	}

	/** "~" or "~/..." with the user's home directory in place of the tilde. */
	public static boolean startsWithTilde(String path) {
		return path != null && path.startsWith("~");
	}

	public static String expandHomeDirectory(String path) {
		return startsWithTilde(path) ? System.getProperty("user.home") + path.substring(1) : path;
	}

	public static boolean startsWithBackslash(String path) {
		return path != null && path.startsWith("\\");
	}

	/** A path that starts with one backslash gets a second one, making it a UNC path ("\\host\share"). */
	public static String addLeadingBackslash(String path) {
		if (path == null || path.startsWith("\\\\")) {
			return path;
		}
		return "\\" + path;
	}

	/** The path with forward slashes only, e.g. for URLs of files. */
	public static String normalizePath(String path) {
		return path == null ? null : path.replace('\\', '/');
	}

	/** The extension of the file name (after the last dot, lower case); "" when it has none. */
	public static String getFileExtension(String fileName) {
		if (fileName == null) {
			return "";
		}
		final String name = fileName.substring(Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\')) + 1);
		final int dot = name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ENGLISH);
	}

	/** The file name with the extension appended unless it already ends with it (case ignored). */
	public static String ensureFileExtension(String fileName, String extension) {
		if (extension == null || extension.isEmpty()) {
			return fileName;
		}
		final String ext = extension.startsWith(".") ? extension.substring(1) : extension;
		return fileName.toLowerCase(Locale.ENGLISH).endsWith("." + ext.toLowerCase(Locale.ENGLISH)) ? fileName : fileName + "." + ext;
	}

	/** The name with the characters that file systems do not allow replaced by '_'. */
	public static String sanitizeFileName(String name) {
		return name == null ? null : name.replaceAll(INVALID_FILE_NAME_CHARS, "_").trim();
	}

	/** A unique file name with the extension. */
	public static String generateUniqueName(String extension) {
		return ensureFileExtension(StringUtil.createUID(), extension);
	}

	/** A unique file name "[prefix_][user_]id.extension"; prefix and user may be null. */
	public static String generateFileName(String prefix, String user, String extension) {
		final StringBuilder name = new StringBuilder();
		appendPart(name, prefix);
		appendPart(name, user);
		name.append(StringUtil.createUID());
		return ensureFileExtension(name.toString(), extension);
	}

	/** A file name "[prefix_][user_]yyyyMMdd_HHmmss.extension"; prefix and user may be null. */
	public static String generateTimestampedFileName(String prefix, String user, String extension) {
		final StringBuilder name = new StringBuilder();
		appendPart(name, prefix);
		appendPart(name, user);
		name.append(new SimpleDateFormat(TIMESTAMP_PATTERN).format(new Date()));
		return ensureFileExtension(name.toString(), extension);
	}

	private static void appendPart(StringBuilder name, String part) {
		if (part != null && !part.trim().isEmpty()) {
			name.append(sanitizeFileName(part)).append('_');
		}
	}

	public static void closeQuietly(Closeable closeable) {
		if (closeable == null) {
			return;
		}
		try {
			closeable.close();
		} catch (IOException e) {
			Logs.CONTROLLER.debug("failed to close " + closeable, e);
		}
	}

	public static void copyFile(File source, File target, StandardCopyOption option) {
		try {
			Files.copy(source.toPath(), target.toPath(), option);
		} catch (IOException e) {
			throw new UncheckedIOException("failed to copy " + source + " to " + target, e);
		}
	}

	public static void createDirectories(File directory) {
		try {
			Files.createDirectories(directory.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException("failed to create the directory " + directory, e);
		}
	}

	/** Same as {@link #createDirectories(File)}. */
	public static void ensureDirectory(File directory) {
		createDirectories(directory);
	}

	/**
	 * Creates the relative directory tree (an archive entry's parent path, null for none) below the base directory,
	 * which it must not leave.
	 */
	public static void createDirectoryTree(Path baseDirectory, Path directoryTree) {
		if (directoryTree == null) {
			return;
		}
		final Path directory = baseDirectory.resolve(directoryTree).normalize();
		if (!directory.startsWith(baseDirectory.normalize())) {
			throw new IllegalArgumentException(directory + " does not lie within " + baseDirectory);
		}
		createDirectories(directory.toFile());
	}

	/** Deletes the file if it exists; a failure is logged, not thrown. */
	public static void deleteFileSafely(File file) {
		if (file == null) {
			return;
		}
		try {
			Files.deleteIfExists(file.toPath());
		} catch (IOException | RuntimeException e) {
			Logs.CONTROLLER.warn("failed to delete the file " + file, e);
		}
	}

	/** Deletes the file if it exists; unlike {@link #deleteFileSafely(File)} a failure is thrown. */
	public static void deleteResource(File file) throws IOException {
		if (file != null) {
			Files.deleteIfExists(file.toPath());
		}
	}

	/** Renames the file to the new name in the same directory. */
	public static void renameFile(Path file, String newName) {
		try {
			Files.move(file, file.resolveSibling(newName), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new UncheckedIOException("failed to rename " + file + " to " + newName, e);
		}
	}

	/**
	 * Writes the bytes to the file of that name in the directory (created if needed).
	 *
	 * @return the file written, or null when it could not be written (the failure is logged)
	 */
	public static File writeResource(Path directory, String fileName, byte[] content) {
		try {
			Files.createDirectories(directory);
			final Path file = directory.resolve(fileName);
			Files.write(file, content);
			return file.toFile();
		} catch (IOException | RuntimeException e) {
			Logs.CONTROLLER.warn("failed to write the file " + fileName + " to " + directory, e);
			return null;
		}
	}

	/** The file of the path if it exists, else null. */
	public static File getExistingFile(Path path) {
		return path != null && Files.exists(path) ? path.toFile() : null;
	}

	/** The path if it is a readable file or directory, else null. */
	public static Path getReadablePath(Path path) {
		return path != null && Files.isReadable(path) ? path : null;
	}

	/** The file of the path if it is a regular file with the extension "xml", else null. */
	public static File getXmlFile(Path path) {
		return path != null && Files.isRegularFile(path) && "xml".equals(getFileExtension(path.toString())) ? path.toFile() : null;
	}

	/** The names of the files in the directory (not recursive); empty for a missing directory. */
	public static List<String> listFiles2(String directory) {
		final File[] files = new File(directory).listFiles(File::isFile);
		final List<String> names = new ArrayList<>();
		if (files != null) {
			for (File file : files) {
				names.add(file.getName());
			}
		}
		return names;
	}

	/** The paths, relative to the directory, of all files below it. */
	public static List<String> listFilesRecursive(String directory) {
		final Path base = new File(directory).toPath();
		if (!Files.isDirectory(base)) {
			return new ArrayList<>();
		}
		try (Stream<Path> paths = Files.walk(base)) {
			return paths.filter(Files::isRegularFile).map(p -> base.relativize(p).toString()).collect(Collectors.toList());
		} catch (IOException e) {
			throw new UncheckedIOException("failed to list the files below " + directory, e);
		}
	}

	public static URL toUrl(File file) {
		try {
			return file.toURI().toURL();
		} catch (MalformedURLException e) {
			throw new IllegalArgumentException("no URL for the file " + file, e);
		}
	}

	public static DateTime getCreationTime(File file) {
		return new DateTime(attributes(file).creationTime().toMillis());
	}

	public static DateTime getLastAccessTime(File file) {
		return new DateTime(attributes(file).lastAccessTime().toMillis());
	}

	public static DateTime getLastModifiedTime(File file) {
		return new DateTime(attributes(file).lastModifiedTime().toMillis());
	}

	private static BasicFileAttributes attributes(File file) {
		try {
			return Files.readAttributes(file.toPath(), BasicFileAttributes.class, LinkOption.NOFOLLOW_LINKS);
		} catch (IOException e) {
			throw new UncheckedIOException("failed to read the attributes of " + file, e);
		}
	}
}
