/*
 * Builds an XsdResponse by parsing the received bytes as XML Schema, keeping the parser's schema
 * set and namespace prefix mappings together with the response code.
 */
package com.tormerel.core.util.net.response;

import com.tormerel.core.util.net.ContentBytes;
import com.tormerel.core.util.net.MimeType;
import com.tormerel.core.util.net.UrlResponseFactory;
import com.tormerel.core.util.net.request.Request2;
import com.tormerel.core.util.xsd.XsdParser;
import com.tormerel.core.util.xsd.XsdResponse;

import java.io.ByteArrayInputStream;

import org.xml.sax.SAXException;

public class XsdResponseFactory implements UrlResponseFactory {

	@Override
	public XsdResponse create(HttpResponseCode responseCode, String cookie, ContentBytes content, Request2 settings, MimeType mimeType)
		throws SAXException {
		// The request's full URL is handed to the parser along with the bytes; create catches
		// nothing, so any exception from the parser or its getters reaches the caller unwrapped.
		final XsdParser parser = new XsdParser(new ByteArrayInputStream(content.getBytes()), settings.getUrlWorker().getFullUrl());
		// The cookie and the mime type are not passed to XsdResponse.
		return new XsdResponse(responseCode, parser.getSchemaSet(), parser.getPrefixMappings());
	}
}
