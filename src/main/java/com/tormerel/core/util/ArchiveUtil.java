/*
 * Turns byte arrays and files into in-memory ZIP archives and unpacks ZIP, LPK and 7z content into
 * directories. The public readers all go through the private extractArchive. It picks an archive
 * family from the file extension and first copies a backslash-prefixed path to a local temporary
 * file. It then lets the mime type choose ZIP or 7z decoding from the archive bytes, and checks
 * each entry name with ensureWithinDirectory before writing. The listing and re-zipping methods
 * extract into a new "upload_" temporary directory on each call and read the result back through
 * FileUtil2. Failures surface as exceptions from ThrowableUtil, with IOExceptions wrapped.
 */
package com.tormerel.core.util;

import com.tormerel.core.util.file.ArchiveType;
import com.tormerel.core.util.file.UploadMimeType;
import com.tormerel.core.util.file.FileUtil2;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipFile;
import org.apache.commons.compress.utils.IOUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

public class ArchiveUtil {

    private ArchiveUtil() {
        // no op
    }

    /**
     * Wraps the bytes as the only entry of a new ZIP archive, named by a random UUID string, so
     * two calls on the same bytes give different entry names; null or empty input is rejected
     * before any stream is opened.
     */
    public static byte[] compress(byte[] archiveContent) {

        if (ArrayUtils.isEmpty(archiveContent)) {
            throw ThrowableUtil.create("archiveContent is empty");
        }

        try (final ByteArrayOutputStream fos = new ByteArrayOutputStream();
                        final ZipOutputStream zipOut = new ZipOutputStream(fos, Charset.forName("UTF-8"))) {
            final ZipEntry zipEntry = new ZipEntry(UUID.randomUUID().toString());
            zipOut.putNextEntry(zipEntry);
            zipOut.write(archiveContent, 0, archiveContent.length);
            zipOut.closeEntry();
            // finish writes the archive's closing records into the byte stream before toByteArray
            // reads it; the streams are closed only after the return value is taken, so without
            // this call the returned bytes would lack those records.
            zipOut.finish();
            return fos.toByteArray();
        } catch (final IOException e1) {
            throw ThrowableUtil.wrap("Error while writing a compressed archive", e1);
        }
    }

    /**
     * Zips the listed files of the folder into one in-memory archive, using each given name, which
     * may contain subfolders, as its entry name. A name whose file does not exist or is not
     * readable is skipped without error, so a call with no usable names, or none at all, still
     * returns an empty archive.
     */
    public static byte[] zipFiles(final String sourceFolder, String... fileNamesToZip) {
        Validate.notBlank(sourceFolder);
        try (final ByteArrayOutputStream fos = new ByteArrayOutputStream();
                        final ZipOutputStream zipOut = new ZipOutputStream(fos, Charset.forName("UTF-8"))) {

            if (ArrayUtils.isNotEmpty(fileNamesToZip)) {
                for (String fileName : fileNamesToZip) {
                    Path filePath = Paths.get(sourceFolder, fileName);
                    if (filePath.toFile().exists() && Files.isReadable(filePath)) {
                        zipOut.putNextEntry(new ZipEntry(fileName));
                        // Each file is read fully into memory before it is written to its entry.
                        zipOut.write(Files.readAllBytes(filePath));
                        zipOut.closeEntry();
                    }
                }
            }
            zipOut.finish();
            return fos.toByteArray();
        } catch (final IOException e1) {
            throw ThrowableUtil.wrap("Error while writing a compressed archive", e1);
        }
    }

    /**
     * The named file of the source folder as ZIP archive bytes: an archive (ZIP or LPK by its
     * extension) is extracted into a temporary directory and its files are zipped again; any
     * other file is zipped as the single entry.
     *
     * @param sourceFolder folder that holds the file (absolute path)
     * @param fileName name of the file within the source folder
     * @return the bytes of the ZIP archive
     */
    public static byte[] extractArchive(final String sourceFolder, final CharSequence fileName) {
        Validate.notBlank(sourceFolder);
        Validate.notBlank(fileName);
        final Path folder = Paths.get(sourceFolder);
        // Rejects a file name such as '../x.zip' that normalizes to a path outside the source
        // folder, before anything is read.
        ensureWithinDirectory(folder, fileName.toString());
        final Path source = folder.resolve(fileName.toString());
        // The name is lower-cased first, so 'DATA.ZIP' counts as an archive; any other extension
        // is zipped unchanged as a single entry named after the file.
        if (!FilenameUtils.isExtension(fileName.toString().toLowerCase(Locale.ENGLISH), "zip", "lpk")) {
            return zipFiles(sourceFolder, fileName.toString());
        }
        try {
            // Each call extracts into a new temporary directory; the names returned by
            // listFilesRecursive are then resolved against that directory and zipped again.
            final Path tempDirectory = Files.createTempDirectory("upload_");
            extractArchive(source.toString(), tempDirectory.toString());
            final List<String> entries = FileUtil2.listFilesRecursive(tempDirectory.toString());
            return zipFiles(tempDirectory.toString(), entries.toArray(new String[entries.size()]));
        } catch (final IOException e) {
            throw ThrowableUtil.wrap("Error while reading from the compressed archive '" + source + "': ", e);
        }
    }

    /**
     * Same as extractAndRename with no rename map, so the extracted names stay as they are in the
     * archive.
     */
    public static void extract(File archiveFile, String extractDir) {
        extractAndRename(archiveFile, extractDir, null);
    }

    /**
     * Extracts the archive into extractDir and afterwards renames only those items listed by
     * FileUtil2.listFiles2 whose exact name is a key of renameMap, using the mapped value as the
     * new name. A null or empty map skips the renaming step.
     */
    public static void extractAndRename(File archiveFile, String extractDir, Map<String, String> renameMap) {
        if (StringUtils.isBlank(extractDir)) {
            throw ThrowableUtil.create("extractPath");
        }
        // Optional.of throws a NullPointerException for a null archive, before anything is
        // extracted.
        final File arhch = Optional.of(archiveFile).get();

        try {
            extractArchive(arhch.toString(), extractDir);
            if (MapUtils.isNotEmpty(renameMap)) {
                try (final TimedAction log2 = new TimedAction("ArchiveUtil :: renaming files @ root level...", Logs.UTIL)) {
                    for (String f2 : FileUtil2.listFiles2(extractDir)) {
                        if (renameMap.containsKey(f2)) {
                            log2.addMessage(String.format("renaming '%s' to '%s'", f2, renameMap.get(f2)));
                            FileUtil2.renameFile(Paths.get(extractDir, f2), renameMap.get(f2));
                        }
                    }
                }
            }
        } catch (final IOException e) {
            throw ThrowableUtil.wrap("Error while reading from the compressed archive '" + arhch + "': ", e);
        }
    }

    /**
     * list of files and directories recursively (relative paths)
     * 
     * @param arhch filename of a compressed archive (absolute path)
     * @return list of files and directories recursively (relative paths)
     */
    public static List<String> listEntries(File arhch) {
        final File theArchive = Optional.of(arhch).get();
        try {
            // A new temporary directory is made per call, so repeated listings never see each
            // other's files.
            String tempDirectory = Files.createTempDirectory("upload_").toString();
            extractArchive(theArchive.toString(), tempDirectory);
            return FileUtil2.listFilesRecursive(tempDirectory);
        } catch (IOException e) {
            throw ThrowableUtil.wrap("Error while reading from the compressed archive '" + theArchive + "': ", e);
        }
    }

    /**
     * top level only list of files and directories recursively (relative paths)
     * 
     * @param arhch filename of a compressed archive (absolute path)
     * @return list of files and directories recursively (relative paths) - top level only
     */

    public static List<String> listTopLevelEntries(File arhch) {
        final File theArchive = Optional.of(arhch).get();
        try {
            String tempDirectory = Files.createTempDirectory("upload_").toString();
            extractArchive(theArchive.toString(), tempDirectory);
            // Reads the extracted directory through FileUtil2.listFiles2 instead of
            // listFilesRecursive.
            return FileUtil2.listFiles2(tempDirectory);
        } catch (IOException e) {
            throw ThrowableUtil.wrap("Error while reading from the compressed archive '" + theArchive + "': ", e);
        }
    }

    /**
     * Extracts contents of archive {@code zipFilename} into {@code destDirname} (creates {@code destDirname} if
     * necessary)
     * 
     * @param zipFilename full path to a compressed archive (absolute path)
     * @param destDirname extract directory path (where archive file will be uncompressed) (absolute path)
     * @throws IOException if the file data cannot be read
     */

    private static void extractArchive(String zipFilename, String destDirname) throws IOException {
        // Both paths must be non-blank; the destination is created before the archive type is
        // checked, so a rejected archive can still leave an empty destination directory behind.
        if (StringUtils.isBlank(zipFilename)) {
            throw ThrowableUtil.create("zipFilename");
        }
        if (StringUtils.isBlank(destDirname)) {
            throw ThrowableUtil.create("destDirname");
        }
        try (final TimedAction log = new TimedAction(String.format("ArchiveUtil :: uncompressing content of archive '%s'...", zipFilename), Logs.UTIL)) {
            final Path destDir = Paths.get(destDirname);
            FileUtil2.ensureDirectory(destDir.toFile());
            // The family is chosen by extension alone, ZIP before LPK; anything else ends the call
            // through logAndThrow, which always throws, so archiveMime is non-null after this
            // check.
            final UploadMimeType archiveMime = detectArchiveType(zipFilename);
            if (archiveMime == null) {
                logAndThrow(log, String.format("unsupported archive file extension: %s", zipFilename));
            }
            // Backslash-prefixed names are first copied to a local temporary file; other names are
            // used in place.
            final Path tmpLocal = resolveLocalArchive(zipFilename);
            // The whole archive is read into memory so the mime type can choose the decoding from
            // its bytes; a null result ends the call.
            final ArchiveType compression = archiveMime.toArchiveType(Files.readAllBytes(tmpLocal));
            if (compression == null) {
                logAndThrow(log, String.format("no compression found for archive file: %s", zipFilename));
            }
            log.addMessage("archive file extraction directory: " + destDir);
            log.addMessage("archive file compression: " + compression);
            switch (compression) {
                case ZIP:
                    try (final ZipFile zipFile = new ZipFile(tmpLocal.toFile())) {

                        final Enumeration<ZipArchiveEntry> entries = zipFile.getEntries();
                        while (entries.hasMoreElements()) {
                            final ZipArchiveEntry e = entries.nextElement();
                            // Every entry name is checked before anything is written for it. For
                            // example, with destination /tmp/x the entry '../y' normalizes to
                            // /tmp/y, which is outside /tmp/x, so extraction stops with an
                            // exception while earlier entries stay on disk.
                            ensureWithinDirectory(destDir, e.getName());
                            if (e.isDirectory()) {
                                FileUtil2.ensureDirectory(destDir.resolve(e.getName()).toFile());
                                continue;
                            }
                            // Parent folders are created for file entries as well, since an
                            // archive need not hold directory entries ahead of the files inside
                            // them.
                            Path entryPath = Paths.get(e.getName());
                            Path parentDir = entryPath.getParent();
                            if (parentDir != null) {
                                // create the parent directories of the entry below the destination
                                FileUtil2.createDirectoryTree(destDir, parentDir);
                            }
                            Path outputPath = destDir.resolve(entryPath);
                            try (final FileOutputStream os = new FileOutputStream(outputPath.toFile());
                                            final InputStream is = zipFile.getInputStream(e);) {
                                log.addMessage(String.format("extracting ZIP file content '%s' to %s", e.getName(), outputPath));
                                // The entry is streamed straight into the file, and both streams
                                // close before the next entry is opened.
                                IOUtils.copy(is, os);
                            }
                        }
                    }
                    break;
                case SEVENZ:
                    try (final SevenZFile zipFile = new SevenZFile(tmpLocal.toFile())) {

                        // 7z entries are read in sequence: getNextEntry moves the decoder forward,
                        // and read then returns bytes of the current entry only.
                        SevenZArchiveEntry e = zipFile.getNextEntry();
                        while (e != null) {
                            ensureWithinDirectory(destDir, e.getName());
                            if (e.isDirectory()) {
                                FileUtil2.ensureDirectory(destDir.resolve(e.getName()).toFile());
                                // The cursor must advance here too, or the loop would revisit the
                                // same directory entry forever.
                                e = zipFile.getNextEntry();
                                continue;
                            }
                            Path entryPath = Paths.get(e.getName());
                            // Unlike the ZIP branch, this branch passes the parent path without a
                            // null check.
                            FileUtil2.createDirectoryTree(destDir, entryPath.getParent());
                            Path outputPath = destDir.resolve(entryPath);
                            try (final FileOutputStream os = new FileOutputStream(outputPath.toFile());) {
                                log.addMessage(String.format("extracting 7z file content '%s' to %s", e.getName(), outputPath));
                                // The buffer is sized to the entry's declared size, and read is
                                // repeated because one call may return fewer bytes. For example, a
                                // 10-byte entry read as 6 and then 4 bytes ends with off at 10. A
                                // negative count before the buffer is full means the data ended
                                // early.
                                byte[] content = new byte[(int) e.getSize()];
                                int off = 0;
                                while (off < content.length) {
                                    final int n = zipFile.read(content, off, content.length - off);
                                    if (n < 0) {
                                        throw new IOException("unexpected end of 7z entry: " + e.getName());
                                    }
                                    off += n;
                                }
                                os.write(content);

                                // The next entry is fetched only after this entry's bytes have
                                // been consumed and written.
                                e = zipFile.getNextEntry();
                            }
                        }
                    }
                    break;
                default:
                    // Reached for any compression value other than ZIP and SEVENZ.
                    logAndThrow(log, String.format("unsupported archive file compression: %s", zipFilename));
                    break;
            }
        }
    }

    /**
     * Compares normalized absolute paths by name elements, so with base /data/out an entry that
     * resolves to /data/outside is rejected, even though its text starts with /data/out.
     */
    private static void ensureWithinDirectory(Path destDir, String entryName) {
        final Path base = destDir.toAbsolutePath().normalize();
        final Path target = base.resolve(entryName).normalize();
        if (!target.startsWith(base)) {
            throw ThrowableUtil.create(String.format("archive entry '%s' lies outside of the extraction directory", entryName));
        }
    }

    private static Path resolveLocalArchive(String zipFilename) {
        Path source = null;
        try {
            if (FileUtil2.startsWithBackslash(zipFilename)) {
                // Each backslash is doubled before the text is parsed as a file: URL and turned
                // into a File. That file is then copied into a new 'fromshare_' temporary
                // directory under its own name, replacing any file already there, and the copy is
                // returned.
                final String cancer = "file:" + zipFilename.replace("\\", "\\\\");
                URI uri = new URL(cancer).toURI();
                File uploaded = new File(uri);
                final Path tmpLocal = Files.createTempDirectory("fromshare_").resolve(uploaded.toPath().getFileName());
                FileUtil2.copyFile(uploaded, tmpLocal.toFile(), StandardCopyOption.REPLACE_EXISTING);
                source = tmpLocal;
            } else {
                source = Paths.get(zipFilename);
            }
        } catch (final Exception e) {
            // Any failure, including a malformed URL or URI, is rethrown wrapped by ThrowableUtil.
            throw ThrowableUtil.wrap(e);
        }
        return source;
    }

    private static UploadMimeType detectArchiveType(String zipFilename) {
        // Only the extension is compared here; the content is inspected later by toArchiveType.
        if (UploadMimeType.ZIP.matchesExtension(zipFilename)) {
            return UploadMimeType.ZIP;
        } else if (UploadMimeType.LPK.matchesExtension(zipFilename)) {
            return UploadMimeType.LPK;
        }
        return null;
    }

    /**
     * Records the message on the action before throwing, so the reason shows both in the log and
     * in the exception.
     */
    private static void logAndThrow(final TimedAction log, String msg) {
        log.addMessage(msg);
        throw ThrowableUtil.create(msg);
    }
}
