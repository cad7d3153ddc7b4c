/*
 * Discards whatever downstream code writes. In finish it sends the byte array given at
 * construction instead, with the array length as Content-Length; a null array sends nothing.
 */
package com.tormerel.core.controller.filter;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

public class JsPackerResponseStream extends BufferingOutputStream {
    private final byte[] content;

    public JsPackerResponseStream(HttpServletResponse response, byte[] content) {
        super(response);
        this.content = content;
    }

    public void finish() throws IOException {
        AFilter.logChrono("JsPackerResponseStream, finalizing content...");
        this.writeContent(this.content);
    }
}
