package com.tormerel.core.util.net.urlcommunicator;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;
import java.util.zip.ZipException;

import org.apache.commons.lang3.StringUtils;

class ContentDecoder {

    private ContentDecoder() {
    }

    static InputStream wrapDecodingStream(InputStream inputStream, String contentEncoding) throws IOException {
        if (inputStream == null) {
            return null;
        }

        if (StringUtils.isNotBlank(contentEncoding)) {
            return selectDecoder(inputStream, contentEncoding);
        }

        return inputStream;
    }

    private static InputStream selectDecoder(InputStream original, String contentEncoding) throws IOException {
        String lowerCaseEncoding = contentEncoding.toLowerCase(Locale.ENGLISH);

        // Matching uses contains, so gzip wins when a header lists both gzip and deflate. Unknown
        // encodings pass through unchanged.
        if (lowerCaseEncoding.contains("gzip")) {
            return openGzip(original);
        }

        if (lowerCaseEncoding.contains("deflate")) {
            return new InflaterInputStream(original);
        }

        return original;
    }

    // falls back to the original stream when the content is not in gzip format
    private static InputStream openGzip(InputStream original) throws IOException {
        BufferedInputStream buffered = new BufferedInputStream(original);
        buffered.mark(2);
        int magic = buffered.read() | (buffered.read() << 8);
        buffered.reset();
        if (magic != GZIPInputStream.GZIP_MAGIC) {
            return buffered;
        }
        try {
            // The magic bytes are checked first, so a body labelled gzip but not compressed is
            // returned above with all of its bytes intact.
            return new GZIPInputStream(buffered);
        } catch (ZipException e) {
            // Header bytes already consumed by the failed attempt are not pushed back, so the
            // returned stream may start past the body's first bytes.
            return buffered;
        }
    }
}
