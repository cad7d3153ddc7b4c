/*
 * Turns raw response bytes into a DomResponse that holds both the parsed DOM Document and the
 * decoded text. The charset is chosen first: UTF-8 when the bytes begin with a byte order mark,
 * which is stripped, otherwise the encoding named in the XML declaration, falling back to UTF-8.
 * The text is then parsed with a single shared namespace-aware builder factory from XmlSecurity,
 * which also backs the public parseDocument helper.
 */
package com.tormerel.core.util.net.response.dom;

import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.ContentBytes;
import com.tormerel.core.util.net.MimeType;
import com.tormerel.core.util.net.UrlResponseFactory;
import com.tormerel.core.util.net.request.Request2;
import com.tormerel.core.util.net.response.HttpResponseCode;
import com.tormerel.core.util.parsers.XmlSecurity;
import com.tormerel.core.util.xml.sax.SaxUtil;

import java.io.IOException;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class DomResponseFactory implements UrlResponseFactory {

	/**
	 * Lazy groups stop at the first closing quote, so <?xml version="1.0" encoding="ISO-8859-1"?>
	 * yields ISO-8859-1. Single-quoted values, or a declaration split over lines, do not match,
	 * since . excludes line breaks.
	 */
	private static final Pattern ENCODING_PATTERN = Pattern.compile("<\\?xml.*?encoding=\"(.*?)\".*?\\?>");

	/**
	 * Static, so it is shared by every instance and by both parseDocument overloads.
	 */
	private static DocumentBuilderFactory documentBuilderFactory = XmlSecurity.newNamespaceAwareDocumentBuilderFactory();

	public DomResponseFactory() {
		// public constructor
	}

	@Override
	public DomResponse create(HttpResponseCode responseCode, String cookie, ContentBytes content, Request2 settings, MimeType mimeType) {
		try {
			final byte[] bytes = content.getBytes();
			if (SaxUtil.hasBom(bytes)) {
				// remove the BOM before parsing
				return createResponse(responseCode, SaxUtil.stripBom(bytes), CharsetType.UTF_8, settings);
			} else {
				// the encoding is taken from the xml declaration
				return createResponse(responseCode, bytes, getEncodingOrDefault(content), settings);
			}
		} catch (final Exception e) {
			// Every failure, including charset and parse errors, is rethrown as XmlParseException
			// carrying the response code.
			throw new XmlParseException(e, responseCode);
		}
	}

	/**
	 * Goes through XmlSecurity.parseXml without a DTD flag; on failure the message embeds the
	 * whole content, is logged at debug level and is wrapped.
	 */
	public static Document parseDocument(final String content) {
		try {
			return XmlSecurity.parseXml(documentBuilderFactory, content);
		} catch (SAXException | IOException | ParserConfigurationException e) {
			final String errorMessage = "Can not parse the content string: " + content;
			if (Logs.UTIL.isDebugEnabled()) {
				Logs.UTIL.debug(errorMessage);
			}
			throw ThrowableUtil.wrap(errorMessage, e);
		}
	}

	/**
	 * Like the public method, but calls parseXmlChecked with the loadDtds flag; createResponse
	 * always passes false.
	 */
	private static Document parseDocument(final String content, boolean loadDtds) {
		try {
			return XmlSecurity.parseXmlChecked(documentBuilderFactory, content, loadDtds);
		} catch (SAXException | IOException | ParserConfigurationException e) {
			final String errorMessage = "Can not parse the content string: " + content;
			if (Logs.UTIL.isDebugEnabled()) {
				Logs.UTIL.debug(errorMessage);
			}
			throw ThrowableUtil.wrap(errorMessage, e);
		}
	}

	/**
	 * try to detect the encoding declared in the xml-declaration, which is assumed to end at the first '&gt;'. if detection fails, return utf-8 as encoding.
	 * 
	 * @param content
	 * @return the detected encoding or utf-8
	 */
	private static CharsetType getEncodingOrDefault(final ContentBytes content) {
		return Optional.ofNullable(detectEncoding(content)).orElseGet(() -> CharsetType.UTF_8);
	}

	private static CharsetType detectEncoding(final ContentBytes content) {
		CharsetType encoding = null;
		try {
			final byte[] rawBytes = content.getBytes();
			// Counts bytes up to and including the first '>', or all bytes if there is none; for
			// <?xml ... ?><a/> the prefix ends at the '>' of '?>'.
			int possibleEnd = 0;
			for (final byte b : rawBytes) {
				possibleEnd++;
				if (b == '>') {
					break;
				}
			}
			// Decoded with the platform default charset, since the real encoding is not yet known.
			final String possibleHeader = new String(rawBytes, 0, possibleEnd);
			final Matcher matcher = ENCODING_PATTERN.matcher(possibleHeader);
			if (matcher.find() && matcher.groupCount() == 1) {
				encoding = CharsetType.fromName(matcher.group(1));
			}
		} catch (final Exception e) {
			ThrowableUtil.logWarn(Logs.ENCODING, "failed to get encoding from the xml declaration", e);
		}
		return encoding;
	}

	private static DomResponse createResponse(final HttpResponseCode responseCode, final byte[] data, final CharsetType encoding, final Request2 settings)
		throws IOException {
		// An unknown charset name raises UnsupportedEncodingException, an IOException, which
		// create wraps.
		final String response = new String(data, encoding.getCharsetName());
		// Every response XML is checked against the DTD URL whitelist; settings must not be null.
		final Document responseDocument = parseDocument(response, false);
		return new DomResponse(responseCode, responseDocument, response, settings);
	}
}
