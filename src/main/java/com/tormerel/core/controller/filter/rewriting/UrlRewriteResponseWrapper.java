package com.tormerel.core.controller.filter.rewriting;

import com.tormerel.core.controller.filter.BufferingOutputStream;
import com.tormerel.core.controller.filter.BufferingResponseWrapper;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletResponse;

/**
 * Buffers a response and, when it is finished, writes it with the URLs rewritten by the mapping
 * (internal prefixes replaced by the external ones). Binary content (images, archives, ...) is
 * written unchanged.
 */
public class UrlRewriteResponseWrapper extends BufferingResponseWrapper<UrlRewriteResponseWrapper.RewriteStream> {

	private final UrlRewriteMap mapping;

	public UrlRewriteResponseWrapper(HttpServletResponse servletResponse, UrlRewriteMap mapping) {
		super(servletResponse);
		this.mapping = mapping;
	}

	@Override
	public RewriteStream createStream() throws IOException {
		return new RewriteStream(getOriginalResponse());
	}

	@Override
	public void setContentLength(int length) {
		// the length changes by the rewriting; it is set when the content is written
	}

	/** How long rewriting the content took; -1 when nothing was written. */
	public long getRewriteDurationMillis() {
		return getStream() == null ? -1L : getStream().durationMillis;
	}

	private boolean isText() {
		final String contentType = getContentType();
		return contentType == null || contentType.startsWith("text/") || contentType.contains("json") || contentType.contains("xml")
				|| contentType.contains("javascript");
	}

	/** The stream that buffers the content and rewrites it on finish. */
	public final class RewriteStream extends BufferingOutputStream {
		private long durationMillis = -1L;

		RewriteStream(HttpServletResponse response) {
			super(response);
		}

		@Override
		public void finish() throws IOException {
			final long start = System.currentTimeMillis();
			final byte[] content = getBuffer().toByteArray();
			if (isText()) {
				final String encoding = UrlRewriteResponseWrapper.this.getCharacterEncoding();
				final Charset charset = encoding == null ? StandardCharsets.UTF_8 : Charset.forName(encoding);
				final String text = new String(content, charset);
				writeContent(mapping.rewriteText(text).getBytes(charset));
			} else {
				writeContent(content);
			}
			durationMillis = System.currentTimeMillis() - start;
		}
	}
}
