package com.tormerel.core.util.net;

import com.tormerel.core.util.net.request.Request2;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.util.net.response.HttpResponseCode;

import org.xml.sax.SAXException;

/**
 * Factory method for an implementation of a UrlResponse object.
 *
 * @param <T>
 *            the type of UrlResponse
 */
@FunctionalInterface
public interface UrlResponseFactory<T extends AUrlResponse> {

   /**
    * Tries to create a UrlResponse object.
    *
    * @param responseCode
    *           the HTTP response code of the request to the url
    * @param redirectLocation
    *           the url, where to is redirected
    * @param content
    *           the content of the response of the url request
    * @param request
    *           the request object of the url
    * @param mimeType
    *           The MIME type according to the Content-Type header
    * @return the created object
    * @throws SAXException
    *           if an XML error occurs while creating the response
    */
   T create( HttpResponseCode responseCode, String redirectLocation, ContentBytes content, Request2 request,
         MimeType mimeType ) throws SAXException;
}
