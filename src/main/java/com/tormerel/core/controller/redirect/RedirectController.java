/*
 * Proxies a client request to the redirect target and streams the answer back. The factory builds
 * a RedirectRequest from the servlet request, and the injected UrlCommunicator executes it. Only
 * whitelisted response headers, plus a recognised MIME type, are copied before the body bytes are
 * written to the client.
 */
package com.tormerel.core.controller.redirect;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.controller.BaseRequestController;
import com.tormerel.core.modelandview.ModelAndViewHolder;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.http.servlet.ResponseWrapper2;
import com.tormerel.core.util.net.MimeType;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.util.net.response.AnyResponse;
import com.tormerel.core.util.net.urlcommunicator.ResponseContentReader;
import com.tormerel.core.util.net.urlcommunicator.UrlCommunicator;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletOutputStream;

import org.apache.commons.lang3.StringUtils;

public final class RedirectController extends BaseRequestController {
	
	/**
	 * Lower-case names of the only upstream response headers that are passed on to the client;
	 * everything else is dropped.
	 */
	private final static List< String > ALLOWED_RESPONSE_HEADERS = new ArrayList< String >();
	static {
		ALLOWED_RESPONSE_HEADERS.add( "content-type" );
		ALLOWED_RESPONSE_HEADERS.add( "content-disposition" );
	}
	


	@Override
	public ModelAndViewHolder processRequest(IHttpRequestWrapper request, ResponseWrapper2 response) throws IOException {
		RedirectRequest redirectRequest = RedirectRequestFactory.buildRedirectRequest( request.getServletRequest() );
		// The cast relies on RESPONSE_TYPE.ANY producing an AnyResponse.
		AnyResponse proxyResponse = (AnyResponse) InjectorHolder.getInjector().getInstance(UrlCommunicator.class).execute( redirectRequest, AUrlResponse.RESPONSE_TYPE.ANY );
		// A null response writes nothing to the client, and the method still returns null.
		if ( proxyResponse != null ) {
			byte[] bytes = proxyResponse.getContent().getBytes();
			// Both streams are closed by try-with-resources, so the client output stream is closed
			// once the body is written.
			try (InputStream istream = new ByteArrayInputStream( bytes );
				 ServletOutputStream clientOutStream = response.getServletResponse().getOutputStream()) {
				Map< String, String > mappedResponseHeaderMap = proxyResponse.getOriginalHeaderFields();
				for ( Map.Entry< String, String > mappedResponseHeaderEntry : mappedResponseHeaderMap.entrySet() ) {
					String headerName = mappedResponseHeaderEntry.getKey();
					// Header names are lower-cased before the whitelist lookup, so "Content-Type"
					// and "CONTENT-TYPE" both pass.
					if ( StringUtils.isNotBlank(headerName) && ALLOWED_RESPONSE_HEADERS.contains( headerName.toLowerCase( Locale.getDefault() ))) {
						response.getServletResponse().addHeader( headerName, mappedResponseHeaderEntry.getValue() );
					}
				}
				// a recognized mime type of the response is also sent as content-type
				MimeType receivedMimeType = proxyResponse.getMimeType();
				if ( receivedMimeType != null && receivedMimeType != MimeType.UNRECOGNIZED ) {
					// Uses addHeader, not setHeader, so a copied upstream content-type and this
					// one can both be sent.
					response.getServletResponse().addHeader( "content-type", receivedMimeType.getMimeType() );
				}
				// Reads the body back from an in-memory copy of the response content, bounded by
				// its byte length.
				byte[] b = ResponseContentReader.readContent(istream, bytes.length).getBytes();
				
				clientOutStream.write( b );
			}
		}
		// Null is returned because the response body has already been written directly to the
		// servlet output stream.
		return null;
	}

	

}
