/*
 * Collects everything written to a servlet output stream in an in-memory byte buffer instead of
 * sending it, so a subclass's finish can handle the whole body at once. Subclasses read the
 * collected bytes through getBuffer and pass the final bytes to writeContent. writeContent sets
 * Content-Length and writes them to the real response stream. setContentEncoding lets a subclass
 * mark the body as encoded before that write. Nothing written here reaches the client until finish
 * runs.
 */
package com.tormerel.core.controller.filter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletResponse;

public abstract class BufferingOutputStream extends ServletOutputStream {
    private final HttpServletResponse response;
    private final ByteArrayOutputStream buffer;

    public BufferingOutputStream(HttpServletResponse response) {
        this.response = response;
        this.buffer = new ByteArrayOutputStream();
    }

    protected ByteArrayOutputStream getBuffer() {
        return this.buffer;
    }

    /**
     * Must be called before writeContent, since the servlet container ignores headers set after
     * the response is committed.
     */
    public void setContentEncoding(String encoding) {
        if (AFilter.isChronoEnabled()) {
            AFilter.logChrono(this.getClass().getSimpleName() + ", setting content encoding (" + encoding + ")...");
        }

        this.response.setHeader("Content-Encoding", encoding);
    }

    /**
     * A null array writes nothing and sets no Content-Length. Otherwise the header is taken from
     * the array length before the write, so a 512-byte array sends Content-Length 512 and the
     * header is in place before the response commits.
     */
    public void writeContent(byte[] buf) throws IOException {
        if (buf == null) {
            if (AFilter.isChronoEnabled()) {
                AFilter.logChrono(this.getClass().getSimpleName() + ", no content to be written...");
            }

        } else {
            if (AFilter.isChronoEnabled()) {
                AFilter.logChrono(this.getClass().getSimpleName() + ", writing finalized content...");
            }

            this.response.setHeader("Content-Length", String.valueOf(buf.length));
            this.response.getOutputStream().write(buf);
        }
    }

    public abstract void finish() throws IOException;

    /**
     * Writes only go to memory and never block, so the stream always reports itself ready. The
     * write listener used for non-blocking output is ignored.
     */
    public boolean isReady() {
        return true;
    }

    public void setWriteListener(WriteListener writeListener) {
    }

    /**
     * Each write overload only appends to the buffer; the real response stays untouched until
     * finish.
     */
    public void write(int b) throws IOException {
        if (AFilter.isChronoEnabled()) {
            AFilter.logChrono(this.getClass().getSimpleName() + ", writing single byte...");
        }

        this.buffer.write(b);
    }

    public void write(byte[] b) throws IOException {
        if (AFilter.isChronoEnabled()) {
            AFilter.logChrono(this.getClass().getSimpleName() + ", writing byte array...");
        }

        this.buffer.write(b);
    }

    public void write(byte[] b, int off, int len) throws IOException {
        if (AFilter.isChronoEnabled()) {
            AFilter.logChrono(this.getClass().getSimpleName() + ", writing byte array (offset)...");
        }

        this.buffer.write(b, off, len);
    }
}
