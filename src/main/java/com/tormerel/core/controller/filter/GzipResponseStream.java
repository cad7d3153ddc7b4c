/*
 * Gzips the buffered response body in finish when it is larger than the threshold, and marks the
 * response with Content-Encoding gzip; otherwise it sends the bytes unchanged. It records the size
 * before and after, and the compression time, for the wrapper to report.
 */
package com.tormerel.core.controller.filter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

import javax.servlet.http.HttpServletResponse;

public final class GzipResponseStream extends BufferingOutputStream {
    private int uncompressedSize = 0;
    private int compressedSize = 0;
    private long compressionTimeMs;
    private final int threshold;

    public GzipResponseStream(HttpServletResponse response, int threshold) {
        super(response);
        this.threshold = threshold;
    }

    public void finish() throws IOException {
        AFilter.logChrono("GzipResponseStream, finalizing content...");
        this.getBuffer().flush();
        byte[] uncompressed = this.getBuffer().toByteArray();
        this.uncompressedSize = uncompressed.length;

        byte[] compressed;
        // The comparison is strict: with a threshold of 1024, a 1024-byte body goes out as is and
        // a 1025-byte body is compressed.
        if (this.uncompressedSize > this.threshold) {
            long startTime = System.currentTimeMillis();
            ByteArrayOutputStream compressedByteStream = new ByteArrayOutputStream();
            GZIPOutputStream compressesOutputStream = new GZIPOutputStream(compressedByteStream);
            compressesOutputStream.write(uncompressed);
            // finish writes the gzip trailer into the byte stream, so toByteArray holds complete
            // gzip data.
            compressesOutputStream.finish();
            compressed = compressedByteStream.toByteArray();
            this.setContentEncoding("gzip");
            this.compressionTimeMs = System.currentTimeMillis() - startTime;
        } else {
            // Without compression both sizes end up equal, and compressionTimeMs keeps its default
            // of 0.
            compressed = uncompressed;
        }

        this.compressedSize = compressed.length;
        this.writeContent(compressed);
    }

    public int getUncompressedSize() {
        return this.uncompressedSize;
    }

    public int getCompressedSize() {
        return this.compressedSize;
    }

    public long getCompressionTime() {
        return this.compressionTimeMs;
    }
}
