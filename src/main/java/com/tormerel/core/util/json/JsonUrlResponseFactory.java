/*
 * Builds JsonUrlResponse objects for the network layer through the UrlResponseFactory contract,
 * passing the status, cookie, body and MIME type straight through.
 */
package com.tormerel.core.util.json;

import com.tormerel.core.util.net.ContentBytes;
import com.tormerel.core.util.net.MimeType;
import com.tormerel.core.util.net.UrlResponseFactory;
import com.tormerel.core.util.net.request.Request2;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.util.net.response.HttpResponseCode;

import org.xml.sax.SAXException;

public class JsonUrlResponseFactory implements UrlResponseFactory {
    /**
     * The request argument is not used; the constructor takes the MIME type before the cookie,
     * which is the reverse of this method's order.
     */
    public JsonUrlResponse createResponse(HttpResponseCode responseCode, String cookieValue, ContentBytes content, Request2 request, MimeType contentMimeType) {
        return new JsonUrlResponse(responseCode, contentMimeType, cookieValue, content);
    }

    @Override
    public AUrlResponse create(HttpResponseCode responseCode, String cookieValue, ContentBytes content, Request2 request, MimeType contentMimeType) throws SAXException {
        return this.createResponse(responseCode, cookieValue, content, request, contentMimeType);
    }
}
