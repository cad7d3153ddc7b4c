package com.tormerel.core.util.net.urlcommunicator;

import com.tormerel.core.util.net.ContentBytes;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.util.Locale;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

/**
 * Reads the body of a response completely.
 */
public final class ResponseContentReader {

	private static final int BUFFER_SIZE = 8192;

	private ResponseContentReader() {
	}

	/** Reads the stream to its end; the expected length only sizes the buffer. */
	public static ContentBytes readContent(InputStream inputStream, int expectedLength) {
		try {
			final byte[] bytes = readAll(inputStream, expectedLength);
			return () -> bytes;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Reads the body of the connection's response, the error body for an error status. A "gzip"
	 * or "deflate" content encoding is decoded; any other is read as it is.
	 */
	public static ContentBytes readResponse(HttpURLConnection connection, String contentEncoding) throws IOException {
		InputStream in;
		try {
			in = connection.getInputStream();
		} catch (IOException e) {
			in = connection.getErrorStream();
			if (in == null) {
				throw e;
			}
		}
		if (in == null) {
			return () -> new byte[0];
		}
		final String encoding = contentEncoding != null ? contentEncoding.trim().toLowerCase(Locale.ENGLISH) : "";
		if ("gzip".equals(encoding) || "x-gzip".equals(encoding)) {
			in = new GZIPInputStream(in);
		} else if ("deflate".equals(encoding)) {
			in = new InflaterInputStream(in);
		}
		try (InputStream body = in) {
			final byte[] bytes = readAll(body, connection.getContentLength());
			return () -> bytes;
		}
	}

	private static byte[] readAll(InputStream in, int expectedLength) throws IOException {
		final ByteArrayOutputStream out = new ByteArrayOutputStream(expectedLength > 0 ? expectedLength : BUFFER_SIZE);
		final byte[] buffer = new byte[BUFFER_SIZE];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
