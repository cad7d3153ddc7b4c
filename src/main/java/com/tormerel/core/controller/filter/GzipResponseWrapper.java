/*
 * Response wrapper whose buffering stream is a GzipResponseStream, so a filter can compress the
 * body after the chain and then read the size and timing figures. Each figure getter returns -1
 * when nothing requested an output stream or writer, because no stream exists then.
 */
package com.tormerel.core.controller.filter;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

public class GzipResponseWrapper extends BufferingResponseWrapper {
    private final int threshold;

    public GzipResponseWrapper(HttpServletResponse servletResponse, int threshold) {
        super(servletResponse);
        this.threshold = threshold;
    }

    public GzipResponseStream createGzipStream() throws IOException {
        return new GzipResponseStream(this.getOriginalResponse(), this.threshold);
    }

    /**
     * Ignored so that a length set downstream for the uncompressed body never reaches the
     * response; writeContent sets the real length on the original response.
     */
    public void setContentLength(int length) {
    }

    public int getUncompressedSize() {
        return this.getStream() == null ? -1 : ((GzipResponseStream) this.getStream()).getUncompressedSize();
    }

    public int getCompressedSize() {
        return this.getStream() == null ? -1 : ((GzipResponseStream) this.getStream()).getCompressedSize();
    }

    public long getCompressionTime() {
        return this.getStream() == null ? -1L : ((GzipResponseStream) this.getStream()).getCompressionTime();
    }

    @Override
    public BufferingOutputStream createStream() throws IOException {
        return this.createGzipStream();
    }

	/** Same as {@link #finish()}: compresses and writes the buffered output. */
	public void finishResponse() throws IOException {
		finish();
	}
}
