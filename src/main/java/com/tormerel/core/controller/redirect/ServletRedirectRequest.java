/*
 * A redirect request backed directly by the servlet request, with no authentication of its own.
 * The constructor copies the Content-Type (always with a charset), Accept and Referer values into
 * the outgoing headers. When the resolved URL matches the RedirectConfigs basic-header check, it
 * also creates a trusted site authentication inside a timed scope. The target URL is taken from an
 * internal request attribute first and from the redirect_url parameter second.
 */
package com.tormerel.core.controller.redirect;

import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.controller.EInternalRequestAttribute;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.util.http.servlet.HttpRequestWrapper;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.net.auth.Authentication;
import com.tormerel.core.util.net.authenticator.AuthenticationFactory;
import com.tormerel.core.util.net.authenticator.ENtlmTrust;
import com.tormerel.core.util.net.url.ConnectionConfig;
import com.tormerel.core.util.net.url.ConnectionMode;
import com.tormerel.core.util.net.url.ConnectorType;
import com.tormerel.core.util.net.headers.HttpHeaderValue;
import com.tormerel.core.util.net.request.AbstractRequest;
import com.tormerel.core.util.net.request.RequestMethod;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.util.EHttpRequestHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ServletRedirectRequest extends AbstractRequest implements RedirectRequest {
	
	private final HttpServletRequest servletRequest;
	/**
	 * Starts empty, and nothing in this class adds to it. getNvParameters returns this same list
	 * object, and the query string builder reads it.
	 */
	private final List< NvParameter > requestParameters = new ArrayList<>();
	
	
	public ServletRedirectRequest( HttpServletRequest servletRequest ) {
		super( null );
		this.servletRequest = servletRequest;
		// Must run after servletRequest is assigned, because every default header value is read
		// from the servlet request.
		addDefaultHeaders();
		if ( RedirectConfigs.matchesBasicHeaderUrl( getResolvedRedirectUrl() )) {
			// The try-with-resources closes the TimedAction when the authentication call returns
			// or throws, so the timing covers only that call.
			try ( TimedAction iwaAction = new TimedAction( "iwa :: redirect-request", Logs.AUTHORIZATION )) {
				AuthenticationFactory.createSiteAuthentication( ENtlmTrust.TRUSTED, getResolvedRedirectUrl(), iwaAction );
			}
		}
	}
	
	private void addDefaultHeaders() {
		addHttpHeaderParameterIgnoreIfExists( HttpHeaderValue.of( EHttpRequestHeader.CONTENT_TYPE, getContentTypeWithCharset() ));
		addHttpHeaderParameterIgnoreIfExists( HttpHeaderValue.of( EHttpRequestHeader.ACCEPT, getAcceptHeader() ));
		addRefererHeader();
	}
	
	/**
	 * The header is added only when non-blank. It is always sent under the REFERER_L name,
	 * whichever spelling the incoming request used.
	 */
	private void addRefererHeader() {
		String refererHeaderValue = getRefererHeader();
		if ( StringUtils.isNotBlank( refererHeaderValue )) {
			addHttpHeaderParameterIgnoreIfExists( HttpHeaderValue.of(  EHttpRequestHeader.REFERER_L, refererHeaderValue ));
		}
	}
	
	@Override
	public HttpServletRequest getServletRequest() {
		return servletRequest;
	}
	
	@Override
	public List< NvParameter > getNvParameters() {
		return requestParameters;
	}
	
	/**
	 * Mirrors the HTTP method of the incoming servlet request.
	 */
	@Override
	public RequestMethod getRequestMethod() {
		return getRequestMethodType();
	}
	
	/**
	 * Always empty, so logRequestDetails reports AuthScheme.NONE for this class.
	 */
	@Override
	public Optional< Authentication > getAuthenticationIfApplicable() {
		return Optional.empty();
	}
	
	@Override
	public ConnectionConfig getConnectionConfig() {
		return ConnectionConfig.of( ConnectorType.CONNECTOR_REDIRECT, ConnectionMode.EXTERNAL_LONG );
	}
	
	@Override
	public Url getUrlWorker() {
		return UrlFactory.INSTANCE.create( getResolvedRedirectUrl() );
	}
	
	@Override
	public String getRedirectUrl() {
		IHttpRequestWrapper wrapper = HttpRequestWrapper.fromRequest( servletRequest );
		String attributeRedirectUrl = wrapper.getAttributeValue( EInternalRequestAttribute.redirect_url );
		final String redirectUrl;
		if ( attributeRedirectUrl != null ) {
			redirectUrl = attributeRedirectUrl;
		} else {
			redirectUrl = wrapper.getParameterValue( PARAM.redirect_url );
			if ( redirectUrl != null && getRequestMethod() == RequestMethod.GET ) {
				// GET requests pass the client's request parameters on in the query string
				return redirectUrl + ( redirectUrl.contains( "?" ) ? "&" : "?" ) + getRequestParameterString();
			}
		}
		return redirectUrl;
	}
	
	@Override
	public String toString() {
		ToStringBuilder builder = new ToStringBuilder( this, ToStringStyle.MULTI_LINE_STYLE );
		builder.appendSuper( super.toString() );
		builder.append( "requestParameters", requestParameters );
		return builder.toString();
	}
	
}
