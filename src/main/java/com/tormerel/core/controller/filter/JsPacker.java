/*
 * Servlet filter that joins an ordered list of source files into one target file and serves that
 * content. init builds a FileStamp snapshot for the target and for each content path, then packs
 * once. On every request, doFilter checks whether the target is missing or any source is newer or
 * changed since its snapshot. When a repack succeeds, the fresh bytes are written straight to the
 * response and the chain is skipped; otherwise the request passes down the chain. Repacking
 * refreshes each source snapshot, which clears the changed state checked on the next request.
 */
package com.tormerel.core.controller.filter;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.date.DateFormatHelper;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.http.servlet.ResponseWrapper2;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Pattern;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class JsPacker extends AFilter {

    private static final String TARGET_PARAM = "target";
    private static final String CONTENT_PARAM = "content";
    private static final Pattern COMMA_PATTERN = Pattern.compile(",");

    /**
     * Target snapshot; only its File and its toString are used afterwards, so staleness is judged
     * against the live target timestamp.
     */
    private FileStamp packedFile;
    /**
     * Insertion order from the content parameter sets the order of concatenation. FileStamp keeps
     * identity equality, so a path listed twice yields two entries and is packed twice.
     */
    private Set<FileStamp> contentFiles;

    @Override
    public void init(FilterConfig config) throws ServletException {

        try (TimedAction timedAction = new TimedAction("JsPacker, init...", Logs.CONTROLLER)) {

            final ServletContext servletContext = config.getServletContext();
            final String targetParam = config.getInitParameter(TARGET_PARAM);
            this.packedFile = new FileStamp(servletContext.getRealPath(targetParam));

            if (isChronoEnabled()) {
                timedAction.addMessage(String.format("JsPacker, target - filepath %s, filestamp %s", targetParam,
                        packedFile));
            }

            this.contentFiles = new LinkedHashSet<>();
            final String contentParam = config.getInitParameter(CONTENT_PARAM);
            if (contentParam != null) {
                // Entries are split on commas and trimmed, so "a.js, b.js" gives a.js and b.js; a
                // missing parameter leaves the set empty, and the packed file then holds nothing.
                for (String contentFile : COMMA_PATTERN.split(contentParam)) {
                    this.contentFiles.add(new FileStamp(servletContext.getRealPath(contentFile.trim())));
                }
            }
            // Create initial packed-file
            recreatePackedFile(timedAction);
        }
    }

    @Override
    public void doFilter(IHttpRequestWrapper wrapper, ResponseWrapper2 response, FilterChain chain)
            throws IOException, ServletException {

        if (isChronoEnabled()) {
            logChrono("JsPacker, (" + getRequestUrl(wrapper) + "), doFilter entered...");
        }

        if (needsRepack()) {

            // Repacking runs on the request thread; the returned bytes are the same content just
            // written to disk.
            final byte[] packedJsData = recreatePackedFile(getChrono());

            // Null means the old target could not be deleted; the request then falls through to
            // the chain, which serves whatever is on disk.
            if (packedJsData != null) {

                logChrono("JsPacker, setting up response wrapper...");
                // The packed bytes are handed to the wrapper directly, so this response never
                // reaches the chain or the file on disk.
                final JsPackerResponseWrapper packingResponse = new JsPackerResponseWrapper(
                        response.getServletResponse(), packedJsData);
                // Get the output handle and capture the output
                packingResponse.getOutputStream();

                // Set the status
                packingResponse.setStatus(HttpServletResponse.SC_OK);

                // Finalize the content
                logChrono("JsPacker, about to finalize content...");
                packingResponse.finish();
                logChrono("JsPacker, done!");
                return;
            }
        } else {
            logChrono("JsPacker, needsRecreate=false, filterChain.doFilter(...) start");
        }
        // Reached when nothing is stale or when the repack returned null.
        chain.doFilter(wrapper.getServletRequest(), response.getServletResponse());
        logChrono("JsPacker, done!");
    }

    private boolean needsRepack() {
        File target = packedFile.getFile();

        // A missing target forces a repack regardless of the state of the sources.
        if (!target.exists()) {

            if (isChronoEnabled()) {
                logChrono(String.format("JsPacker, file %s does not exist, repacking necessary",
                        target.getAbsolutePath()));
            }
            return true;
        }

        return isStale(target);
    }

    private boolean isStale(File target) {
        // Stops at the first stale source, so later sources are neither checked nor logged.
        for (final FileStamp stamp : contentFiles) {
            if (isFileStale(target, stamp))
                return true;
        }
        return false;
    }

    private static boolean isFileStale(File target, FileStamp stamp) {

        // Compares the snapshot from the last repack with the target's live time: a snapshot of
        // 2000 ms against a target at 1000 ms counts as stale.
        if (stamp.getLastModified() > target.lastModified()) {

            if (isChronoEnabled()) {
                logChrono("JsPacker, file " + stamp.getFile().getAbsolutePath()
                        + " has a timestamp larger than the target file, repacking necessary");
            }
            return true;
        }

        // Catches edits made after the last repack, where the live existence or timestamp differs
        // from the snapshot, including a source that appeared or vanished.
        if (stamp.isChanged()) {

            if (isChronoEnabled()) {
                logChrono("JsPacker, file " + stamp.getFile().getAbsolutePath() + " (to be packed into "
                        + target.getAbsolutePath() + ") was changed, repacking necessary");
            }
            return true;
        }
        return false;
    }

    /**
     * Writes the new content to the target file and to an in-memory copy at the same time, and
     * returns the copy. Any exception is rethrown wrapped, and the finally block logs completion
     * in every case, including the null return.
     */
    private byte[] recreatePackedFile(TimedAction timedAction)   {

        try {
            timedAction.addMessage("JsPacker, recreating packed file...");

            File target = packedFile.getFile();
            byte[] dataCache = null;

            // Uses the platform default charset to encode the separator.
            final byte[] newLineData = FileUtil.NEW_LINE.getBytes();

            // make sure directories exist which we want to write into
            target.mkdirs();

            // This null return is the only failure that does not throw; doFilter treats it as
            // "serve from the chain".
            if (target.exists() && !target.delete()) {
                return null;
            }

            final FileOutputStream fileOutputStream = new FileOutputStream(target);
            final ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            final FileDescriptor fileDescriptor = fileOutputStream.getFD();

            final byte[] buffer = new byte[1024];
            int read = 0;

            for (final FileStamp stamp : contentFiles) {
                if (isChronoEnabled()) {
                    timedAction.addMessage(String.format("JsPacker, packing file %s", stamp.getFile()
                            .getAbsolutePath()));
                }
                // Refreshing just before reading resets the snapshot, so a source that stays
                // untouched afterwards is no longer reported as changed.
                stamp.refresh();
                // A missing source contributes no bytes but still gets its separators.
                if (stamp.wasPresent()) {
                    final FileInputStream inputStream = new FileInputStream(stamp.getFile());
                    while ((read = inputStream.read(buffer)) > 0) {
                        fileOutputStream.write(buffer, 0, read);
                        byteStream.write(buffer, 0, read);
                    }
                    inputStream.close();
                }
                // Two separators follow every entry: with a one-byte NEW_LINE, sources of 10 and 5
                // bytes give 10+2+5+2 = 19 bytes.
                fileOutputStream.write(newLineData);
                byteStream.write(newLineData);
                fileOutputStream.write(newLineData);
                byteStream.write(newLineData);
            }
            fileOutputStream.flush();
            // Forces the written bytes to the storage device before the stream is closed.
            fileDescriptor.sync();
            fileOutputStream.close();
            byteStream.flush();

            dataCache = byteStream.toByteArray();
            byteStream.close();
            return dataCache;
        } catch (Exception e) {
            throw ThrowableUtil.wrap("failed to create the packed file", e);
        } finally {
            timedAction.addMessage("JsPacker, recreating packed file, done!");
        }
    }

    /**
     * Snapshot of a file's existence and modification time, compared against the live file to
     * detect changes; after construction, only refresh moves the snapshot forward.
     */
    private static class FileStamp {
        private final File file;
        private boolean existed;
        /**
         * File.lastModified returns 0 for a missing file, so a missing source snapshots as 0.
         */
        private long lastModified;

        FileStamp(String path) {
            this.file = new File(path);
            this.refresh();
        }

        public boolean isChanged() {

            // A file that appeared or vanished counts as changed even when the times match.
            if (file.exists() != existed) {
                return true;
            }

            return file.lastModified() != lastModified;
        }

        public void refresh() {
            this.existed = file.exists();
            this.lastModified = file.lastModified();
        }

        public File getFile() {
            return file;
        }

        public long getLastModified() {
            return lastModified;
        }

        public boolean wasPresent() {
            return existed;
        }

        @Override
        public String toString() {
            final ToStringBuilder sb = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);

            sb.append("last modified at", DateFormatHelper.formatMillis(lastModified));
            sb.append("exists", existed);
            // Reads the live file, so the printed value can differ between calls.
            sb.append("wasChanged", isChanged());

            return sb.toString();

        }
    }
}
