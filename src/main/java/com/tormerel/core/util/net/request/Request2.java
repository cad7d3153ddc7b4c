package com.tormerel.core.util.net.request;

import com.tormerel.core.util.net.ContentBytes;
import com.tormerel.core.util.net.auth.Authentication;
import com.tormerel.core.util.net.auth.AuthenticationAware;
import com.tormerel.core.util.net.headers.HeaderSet;
import com.tormerel.core.util.net.headers.HttpHeaderValue;
import com.tormerel.core.util.net.url.ConnectionConfig;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.core.util.tracking.RequestTracker;

import java.util.Collection;
import java.util.Optional;

/**
 *
 * An abstraction of a connection which includes all necessary information for establishing and closing the connection/stream.
 *
 */
public interface Request2 extends AuthenticationAware {

	/** retrieves the url object of the underlining request */
	Url getUrlWorker();

	/** retrieves the request mehthod of the underlining request */
	RequestMethod getRequestMethod();

	/** defines the body of a POST request */
	ContentBytes getPostBody();

	/**
	 * Redeclared here so the contract sits beside the other request properties; it is never null
	 * in AbstractUrlRequest.
	 */
	@Override
	Optional<Authentication> getAuthenticationIfApplicable();

	/** retrieves the global applicable properties of the connection. The properties may be overwritten by the caller */
	ConnectionConfig getConnectionConfig();

	/** the tracker of the initiated request */
	RequestTracker getTracker();

	/** describes whether a HTTP Error response (>= 400 HTTP Status) will be accepted as valid response or not */
	boolean failOnHttpErrorResponse();

	/**
	 * Decides whether HTTP Redirects should be handled automatically
	 */
	default boolean isRedirectEnabled() {
		// Redirects are followed unless an implementation overrides this.
		return true;
	}

	/**
	 * returns a HttpHeader which can be used for adding headers or modifying existing headers
	 */
	HeaderSet getHttpHeader();

	/**
	 * Required to add header parameters regardless whether the other headers already contain the same
	 *
	 * @see {@link #getHttpHeader()}
	 */
	void addHttpHeaderParameterOverwriteIfExists(HttpHeaderValue parameter);

	/**
	 * Required to add header parameters in case there is not yet a value, existing parameters will be kept
	 *
	 * @see {@link #getHttpHeader()}
	 */
	void addHttpHeaderParameterIgnoreIfExists(HttpHeaderValue parameter);

	/** Same as {@link #addHttpHeaderParameterIgnoreIfExists(HttpHeaderValue)}. */
	default void addHttpHeaderParameterIgnoreIfExists(com.tormerel.core.util.net.header.HttpHeaderParameter parameter) {
		addHttpHeaderParameterIgnoreIfExists(parameter.toHeaderValue());
	}

	/** @see {@link #addHttpHeaderParameterIgnoreIfExists(HttpHeaderValue)} */
	void addHttpHeaderParametersIgnoreIfExists(Collection<HttpHeaderValue> parameters);
}
