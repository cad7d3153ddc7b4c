/*
 * Describes a request that forwards an incoming servlet request to a redirect target.
 * Implementations supply the servlet request, the extra name/value parameters and the raw redirect
 * URL. The default methods derive everything else from those three: the resolved target URL, the
 * forwarded parameter string, the charset, the content type, the Accept and Referer headers, and
 * the POST body. POST bodies are built from the same parameter string that GET implementations may
 * append to the URL.
 */
package com.tormerel.core.controller.redirect;

import com.google.common.collect.ImmutableList;
import com.tormerel.comm.util.LogBuffer;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.ApplicationServices;
import com.tormerel.core.connectivity.param.IParameterDescription;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.controller.jsp.JspUtil;
import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.http.servlet.HttpRequestUtil;
import com.tormerel.core.util.http.servlet.HttpRequestWrapper;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.ContentBytes;
import com.tormerel.core.util.net.auth.AuthScheme;
import com.tormerel.core.util.net.auth.Authentication;
import com.tormerel.core.util.net.headers.HttpHeaderValue;
import com.tormerel.core.util.net.params.QueryStringUtils;
import com.tormerel.core.util.net.request.Request2;
import com.tormerel.core.util.net.request.RequestMethod;
import com.tormerel.util.EHttpRequestHeader;

import java.util.Collection;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public interface RedirectRequest extends Request2 {

	HttpServletRequest getServletRequest();
	
	List< NvParameter > getNvParameters();
	
	String getRedirectUrl();
	
	/**
	 * Returns null when there is no redirect URL. Otherwise it passes the URL, together with the
	 * base URL of the incoming request, to the application's security manager and returns that
	 * result.
	 */
	default String getResolvedRedirectUrl() {
		String redirectUrl = getRedirectUrl();
		if ( redirectUrl == null ) {
			return null;
		}
		String baseUrl = JspUtil.getBaseURL(getServletRequest());
		return ApplicationServices.getInstance().getSecurityManager().resolveRedirectUrl( redirectUrl, baseUrl );
	}
	
	/**
	 * These descriptions are handed to QueryStringUtils.build together with the parameters. By
	 * default they are the redirect URL and session parameters, and implementations may override
	 * them.
	 */
	default Collection< IParameterDescription< ? > > getRequestParameterDescriptions() {
		return ImmutableList.of( PARAM.redirect_url, PARAM.synergis_session );
	}
	
	/**
	 * Builds the query string from every parameter name of the servlet request, their values, the
	 * implementation's NvParameters and the descriptions above. Any failure is rethrown wrapped.
	 * The method declares no checked exception, so callers such as getPostBody get an unchecked
	 * throwable.
	 */
	default String getRequestParameterString() {
		try {
			IHttpRequestWrapper wrapper = HttpRequestWrapper.fromRequest( getServletRequest() );
			List< String > parameterNames = HttpRequestUtil.getParameterNames( wrapper );
			return QueryStringUtils.build( 
				parameterNames,
				HttpRequestUtil.getParameterValuesMap(wrapper,parameterNames),
				getNvParameters(), 
				getRequestParameterDescriptions()
			);
		} catch ( Exception e ) {
			throw ThrowableUtil.wrap( "Failed to get the client request parameters", e );
		}
	}
	
	/**
	 * Returns null when the request has no encoding or its name cannot be resolved. A failed
	 * lookup is only logged as a warning, so callers must handle null or use the OrDefault
	 * variant.
	 */
	default CharsetType getRequestCharset() {
		final String requestCharacterEncoding = getServletRequest().getCharacterEncoding();
		CharsetType requestCharset = null;
		if ( !Objects.isVoid( requestCharacterEncoding )) {
			try {
				requestCharset = CharsetType.fromName( requestCharacterEncoding );
			} catch ( Exception e ) {
				ThrowableUtil.logWarn( Logs.GEOSERVER, "failed to resolve charset of original request in a redirectable request (nonresolvable: " + requestCharacterEncoding + ")", e );
			}
		}
		return requestCharset;
	}
	
	default CharsetType getRequestCharsetOrDefault() {
		CharsetType requestCharset = getRequestCharset();
		return requestCharset != null ? requestCharset : CharsetType.UTF_8;
	}
	
	default String getContentType() {
		return getServletRequest().getContentType();
	}
	
	default String getAcceptHeader() {
		return getServletRequest().getHeader( "accept" );
	}
	
	default RequestMethod getRequestMethodType() {
		return RequestMethod.valueOf( getServletRequest().getMethod() );
	}
	
	/**
	 * An existing charset is kept: "text/xml; charset=ISO-8859-1" comes back unchanged. With no
	 * Content-Type at all, the result is "text/plain; charset=" plus the request charset, or
	 * UTF_8's name when none resolves.
	 */
	default String getContentTypeWithCharset() {
		String contentType = getContentType();
		if ( contentType == null ) {
			contentType = "text/plain";
		}
		if ( contentType.contains( "charset" )) {
			return contentType;
		}
		return contentType + "; charset=" + getRequestCharsetOrDefault().getCharsetName();
	}
	
	
	/**
	 * Looks the header up under the REFERER_U field name first and falls back to REFERER_L only
	 * when that is void. It can still return null or blank.
	 */
	default String getRefererHeader() {
		String server = getServletRequest().getHeader( EHttpRequestHeader.REFERER_U.getFieldName());
		if (Objects.isVoid(server)) {
			server = getServletRequest().getHeader( EHttpRequestHeader.REFERER_L.getFieldName());
		}
		return server;
	}
	
	 
	/**
	 * Non-POST requests have no body. The parameter string is built eagerly here, so a failure to
	 * read parameters surfaces at this call, while encoding waits until getBytes. If the charset
	 * name is rejected, the bytes fall back to the platform default encoding.
	 */
	@Override
	default ContentBytes getPostBody() {
		if ( getRequestMethod() != RequestMethod.POST ) {
			return null;
		}
		final String parameterString = getRequestParameterString();
		ContentBytes contentBytes = new ContentBytes() {
			@Override
			public byte[] getBytes() {
				final byte[] bytes;
				try {
					bytes = parameterString.getBytes( getRequestCharsetOrDefault().getCharsetName() );
				} catch ( Exception e ) {
					ThrowableUtil.logWarn( Logs.GEOSERVER, "failed to encode redirect request content (charset: " + getRequestCharsetOrDefault().getCharsetName() + "), continuing with system default encoding", e );
					return parameterString.getBytes();
				}
				return bytes;
			}
		};
		return contentBytes;
	}

	/**
	 * Returns at once unless controller debug logging is on. Otherwise it logs the class name, the
	 * resolved URL, one line per HTTP header value and the authentication scheme, or
	 * AuthScheme.NONE when there is none.
	 */
	default void logRequestDetails() {
		if ( !Logs.CONTROLLER.isDebugEnabled() ) {
			return;
		}
		final LogBuffer buffer = new LogBuffer( String.format( "%s: %s", 
			getClass().getSimpleName(), getResolvedRedirectUrl()
		));
		for ( HttpHeaderValue value : getHttpHeader().getValues() ) {
			buffer.newLine( value.getName().getFieldName(), value.getValue() );
		}
		buffer.newLine( String.format( "authentication: %s", getAuthenticationIfApplicable().map( Authentication::getScheme ).orElseGet( () -> AuthScheme.NONE )));
		Logs.CONTROLLER.debug( buffer.toString() );
	}

}
