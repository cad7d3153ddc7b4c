/*
 * Wraps a servlet response so that downstream code writing through getOutputStream or getWriter
 * fills a buffering stream that the subclass supplies through createStream. The stream, and a
 * UTF-8 PrintWriter over it, are built lazily when either accessor is first called. After the
 * filter chain returns, the owner calls finish to flush the writer and let the stream process and
 * emit the body. Status codes set downstream are passed on and also recorded, so getStatus can
 * report them.
 */
package com.tormerel.core.controller.filter;

import com.tormerel.core.util.CharsetType;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

public abstract class BufferingResponseWrapper<T extends BufferingOutputStream> extends HttpServletResponseWrapper {
    private final HttpServletResponse response;
    private T stream;
    private PrintWriter writer;
    /**
     * Last status set through either setStatus overload; it is 0 until one of them is called.
     */
    private int status;

    public BufferingResponseWrapper(HttpServletResponse servletResponse) {
        super(servletResponse);
        this.response = servletResponse;
    }

    protected HttpServletResponse getOriginalResponse() {
        return this.response;
    }

    protected T getStream() {
        return this.stream;
    }

    public void setStatus(int sc) {
        if (AFilter.isChronoEnabled()) {
            AFilter.logChrono(this.getClass().getSimpleName() + ", setting response status to: " + sc);
        }

        super.setStatus(sc);
        this.status = sc;
    }

    public void setStatus(int sc, String sm) {
        if (AFilter.isChronoEnabled()) {
            AFilter.logChrono(this.getClass().getSimpleName() + ", setting response status to: " + sc + ", message: " + sm);
        }

        super.setStatus(sc, sm);
        this.status = sc;
    }

    public int getStatus() {
        return this.status;
    }

    public abstract T createStream() throws IOException;

    protected void setUpOutput() throws IOException {
        if (AFilter.isChronoEnabled()) {
            AFilter.logChrono(this.getClass().getSimpleName() + ", setting up output...");
        }

        this.stream = this.createStream();
        // The writer encodes characters as UTF-8 into the same buffering stream, so text output
        // and byte output end up in one body.
        this.writer = new PrintWriter(new OutputStreamWriter(this.stream, CharsetType.UTF_8.getCharsetName()));
    }

    /**
     * The writer is flushed first so that characters still held by the PrintWriter and its encoder
     * reach the buffer before the stream reads it; in the reverse order, trailing text would be
     * missing from the body. If no output was ever requested, both fields are null and nothing is
     * written.
     */
    public void finish() throws IOException {
        if (AFilter.isChronoEnabled()) {
            AFilter.logChrono(this.getClass().getSimpleName() + ", request for finalizing content received...");
        }

        if (this.writer != null) {
            this.writer.flush();
        }

        if (this.stream != null) {
            this.stream.finish();
        }

    }

    /**
     * Either accessor builds both the stream and the writer through setUpOutput on its first call.
     */
    public ServletOutputStream getOutputStream() throws IOException {
        if (this.stream == null) {
            this.setUpOutput();
        }

        return this.stream;
    }

    public PrintWriter getWriter() throws IOException {
        if (this.writer == null) {
            this.setUpOutput();
        }

        return this.writer;
    }
}
