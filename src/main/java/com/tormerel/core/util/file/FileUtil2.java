package com.tormerel.core.util.file;
import java.net.URL;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import org.joda.time.DateTime;

public class FileUtil2 {

	/* used: normalizedConfigurationPath = FileUtil2.addLeadingBackslash(configurationPath); */

	public static String addLeadingBackslash(String text) {
		throw new UnsupportedOperationException("addLeadingBackslash");
	}

	/* used: FileUtil2.closeQuietly(buffer); */

	public static void closeQuietly(Object value) {
		throw new UnsupportedOperationException("closeQuietly");
	}

	/* used: FileUtil2.copyFile(uploaded, tmpLocal.toFile(), StandardCopyOption.REPLACE_EXISTING); */

	public static void copyFile(File file, File file2, StandardCopyOption standardCopyOption) {
		throw new UnsupportedOperationException("copyFile");
	}

	/* used: FileUtil2.createDirectories(directory); */

	public static void createDirectories(File file) {
		throw new UnsupportedOperationException("createDirectories");
	}

	/* used: FileUtil2.createDirectoryTree(destDir, parentDir); */

	public static void createDirectoryTree(Path path, Path path2) {
		throw new UnsupportedOperationException("createDirectoryTree");
	}

	/* used: FileUtil2.deleteFileSafely(new File(temporaryPath())); */

	public static void deleteFileSafely(File file) {
		throw new UnsupportedOperationException("deleteFileSafely");
	}

	/* used: FileUtil2.deleteResource(OutputManager.createBytesFile(content.toString().getBytes(), save_Path, fileName.toString()).getFile()); */

	public static void deleteResource(File file) {
		throw new UnsupportedOperationException("deleteResource");
	}

	/* used: FileUtil2.ensureDirectory(destDir.toFile()); */

	public static void ensureDirectory(File file) {
		throw new UnsupportedOperationException("ensureDirectory");
	}

	/* used: return FileUtil2.ensureFileExtension(profileId, FILE_EXTENSION); */

	public static String ensureFileExtension(String text, String text2) {
		throw new UnsupportedOperationException("ensureFileExtension");
	}

	/* used: normalizedConfigurationPath = FileUtil2.expandHomeDirectory(configurationPath); */

	public static String expandHomeDirectory(String text) {
		throw new UnsupportedOperationException("expandHomeDirectory");
	}

	/* used: name = FileUtil2.generateFileName(null, null, attachment.getType()); */

	public static String generateFileName(Object value, Object value2, String text) {
		throw new UnsupportedOperationException("generateFileName");
	}

	/* used: timestamped = FileUtil2.generateTimestampedFileName(project.getTitle(), SessionUsers.getCurrent() */

	public static String generateTimestampedFileName(Object value, String text, String text2) {
		throw new UnsupportedOperationException("generateTimestampedFileName");
	}

	/* used: final String temporaryFilename = FileUtil2.generateUniqueName(UploadMimeType.PDF.getExtension()); */

	public static String generateUniqueName(String text) {
		throw new UnsupportedOperationException("generateUniqueName");
	}

	/* used: timestamp.setCreated(FileUtil2.getCreationTime(file).toString(TIMESTAMP_FORMAT)); */

	public static Object getCreationTime(File file) {
		throw new UnsupportedOperationException("getCreationTime");
	}

	/* used: final File f = FileUtil2.getExistingFile(p); */

	public static File getExistingFile(Path path) {
		throw new UnsupportedOperationException("getExistingFile");
	}

	/* used: EImageFormat eIf = EImageFormat.fromExtension(FileUtil2.getFileExtension(imageResponse)); */

	public static String getFileExtension(String text) {
		throw new UnsupportedOperationException("getFileExtension");
	}

	/* used: timestamp.setAccessed(FileUtil2.getLastAccessTime(file).toString(TIMESTAMP_FORMAT)); */

	public static Object getLastAccessTime(File file) {
		throw new UnsupportedOperationException("getLastAccessTime");
	}

	/* used: timestamp.setModified(FileUtil2.getLastModifiedTime(file).toString(TIMESTAMP_FORMAT)); */

	public static DateTime getLastModifiedTime(File file) {
		throw new UnsupportedOperationException("getLastModifiedTime");
	}

	/* used: final Path definitionsPath = FileUtil2.getReadablePath(schemaPath); */

	public static Path getReadablePath(Path path) {
		throw new UnsupportedOperationException("getReadablePath");
	}

	/* used: File xml = FileUtil2.getXmlFile(inputPath); */

	public static File getXmlFile(Path path) {
		throw new UnsupportedOperationException("getXmlFile");
	}

	/* used: for (String f2 : FileUtil2.listFiles2(extractDir)) { */

	public static java.util.List<String> listFiles2(String text) {
		throw new UnsupportedOperationException("listFiles2");
	}

	/* used: return FileUtil2.listFilesRecursive(tempDirectory); */

	public static List<String> listFilesRecursive(String text) {
		throw new UnsupportedOperationException("listFilesRecursive");
	}

	/* used: client.setCustomer_Image(FileUtil2.normalizePath(config.getCustomerlogo())); */

	public static String normalizePath(String text) {
		throw new UnsupportedOperationException("normalizePath");
	}

	/* used: FileUtil2.renameFile(Paths.get(extractDir, f2), renameMap.get(f2)); */

	public static void renameFile(Path path, String text) {
		throw new UnsupportedOperationException("renameFile");
	}

	/* used: return FileUtil2.sanitizeFileName(fileName) + ".pdf"; */

	public static Object sanitizeFileName(String text) {
		throw new UnsupportedOperationException("sanitizeFileName");
	}

	/* used: if (FileUtil2.startsWithBackslash(zipFilename)) { */

	public static boolean startsWithBackslash(String text) {
		throw new UnsupportedOperationException("startsWithBackslash");
	}

	/* used: if (FileUtil2.startsWithTilde(configurationPath)) { */

	public static boolean startsWithTilde(String text) {
		throw new UnsupportedOperationException("startsWithTilde");
	}

	/* used: final Schema schema = compileSchema(FileUtil2.toUrl(xsd)); */

	public static URL toUrl(File file) {
		throw new UnsupportedOperationException("toUrl");
	}

	/* used: if (FileUtil2.writeResource(dataShare.getCleanupPath(), zipName, zipBytes) != null) { */

	public static boolean writeResource(Path path, String text, byte[] bytes) {
		throw new UnsupportedOperationException("writeResource");
	}
}
// gen2
