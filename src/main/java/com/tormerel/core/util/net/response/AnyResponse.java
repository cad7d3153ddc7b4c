/*
 * Wraps a response body as raw bytes together with a RESPONSE_TYPE chosen by the caller rather
 * than fixed by the class, so one class can stand for any content kind. Whether the body is
 * non-empty is computed once in the constructor. toText decodes the bytes on demand into a string
 * with rejoined line breaks.
 */
package com.tormerel.core.util.net.response;

import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.net.ContentBytes;
import com.tormerel.core.util.net.MimeType;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class AnyResponse extends AUrlResponse {

	private final boolean contentPresent;

	private final AUrlResponse.RESPONSE_TYPE responseType;

	/**
	 * The response message
	 */
	private final ContentBytes content;

	public AnyResponse(final HttpResponseCode responseCode, final ContentBytes content, RESPONSE_TYPE responseType, MimeType mimeType) {
		super(responseCode, mimeType);
		this.content = content;
		this.responseType = responseType;
		// Content and its byte array must be non-null here; a zero-length array makes hasContent
		// false.
		this.contentPresent = content.getBytes().length > 0;
	}

	public boolean hasContent() {
		return contentPresent;
	}

	/**
	 * @return the raw response content to be written to a file, for example. If the response specifies a charset / encoding, the content is <b>not</b> converted to Java's systems default and <b>not</b> to
	 *         UTF-8
	 */
	public ContentBytes getContent() {
		return this.content;
	}

	@Override
	public RESPONSE_TYPE getResponseType() {
		return responseType;
	}

	public String toText() {
		final StringBuffer resultString = new StringBuffer();
		// Decodes with the system default charset named by CharsetType, not any charset declared
		// by the response, so bodies in another encoding can come out altered.
		try (ByteArrayInputStream in = new ByteArrayInputStream(content.getBytes());
			InputStreamReader isr = new InputStreamReader(in, CharsetType.SYSTEM_DEFAULT.getCharsetName());
			BufferedReader bfr = new BufferedReader(isr);) {
			String s;
			// readLine drops each line terminator and lines are rejoined with FileUtil.NEW_LINE,
			// so "a\r\nb\n" becomes "a", NEW_LINE, "b".
			while ((s = bfr.readLine()) != null) {
				// A separator goes only between lines, which is why a trailing line break is not
				// kept.
				if (resultString.length() > 0) {
					resultString.append(FileUtil.NEW_LINE);
				}
				resultString.append(s);
			}
			return resultString.toString();
		} catch (final Exception e) {
			// The message carries the text decoded before the failure, to help locate where
			// decoding stopped.
			throw ThrowableUtil.wrap(
				"failed to convert response of type AnyResponse to a string. content=" + content + ", resultString (as far as was possible)="
					+ resultString.toString(),
				e);
		}
	}

	@Override
	public String toString() {
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		builder.appendSuper(super.toString());
		builder.append("hasContent", contentPresent);
		return builder.toString();
	}
}
