/*
 * Response wrapper that replaces the response body with a fixed byte array. Downstream output is
 * buffered and dropped, and finish writes the array through the JsPackerResponseStream that
 * createStream builds.
 */
package com.tormerel.core.controller.filter;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

public class JsPackerResponseWrapper extends BufferingResponseWrapper {
    private final byte[] content;

    public JsPackerResponseWrapper(HttpServletResponse servletResponse, byte[] content) {
        super(servletResponse);
        this.content = content;
    }

    public JsPackerResponseStream createJsPackerStream() throws IOException {
        return new JsPackerResponseStream(this.getOriginalResponse(), this.content);
    }

    @Override
    public BufferingOutputStream createStream() throws IOException {
        return this.createJsPackerStream();
    }
}
