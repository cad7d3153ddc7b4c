package com.tormerel.core.util.net.request;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.net.ContentBytes;
import com.tormerel.core.util.net.auth.Authentication;
import com.tormerel.core.util.net.headers.HeaderSet;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.util.net.response.AUrlResponse.RESPONSE_TYPE;
import com.tormerel.core.util.net.url.UrlUtil;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.core.util.net.urlcommunicator.UrlCommunicator;

import java.util.Optional;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 *
 * Basic request class for all request which are based on URLs
 *
 */
public abstract class AbstractUrlRequest extends AbstractRequest {

	/** the communicator which executes the requests */
	private static final UrlCommunicator urlCommunicator = InjectorHolder.getInjector().getInstance(UrlCommunicator.class);

	/** the url of the connection object */
	private final Url urlWorker;

	private final RESPONSE_TYPE responseType;
	private final Optional<Authentication> authentication;
	/**
	 * Starts as the base policy, which is true, and is changed only by executeWithErrorPolicy.
	 */
	private boolean failOnHttpError = super.failOnHttpErrorResponse();

	/**
	 * @param url the URL to connect
	 * @param responseType the content format of the response
	 */
	public AbstractUrlRequest(String url, RESPONSE_TYPE responseType) {
		// Delegates with no authentication and no header set, so the base class creates the
		// default headers.
		this(url, responseType, CharsetType.UTF_8);
	}

	/**
	 * Convenience constructor using UTF-8 encoding and no authentication
	 */
	public AbstractUrlRequest(String url, RESPONSE_TYPE responseType, HeaderSet httpHeader) {
		this(url, responseType, Optional.empty(), httpHeader, CharsetType.UTF_8);
	}

	/**
	 * @param url the URL to connect
	 * @param responseType the content format of the response
	 * @param authentication the credentials of the user for basic/proxy authentication, if any
	 */
	public AbstractUrlRequest(String url, RESPONSE_TYPE responseType, Optional<Authentication> authentication) {
		this(url, responseType, authentication, null, CharsetType.UTF_8);
	}

	/**
	 * @param url the URL to connect
	 * @param responseType the content format of the response
	 * @param encoding the chracter encoding to be used for URL construction
	 */
	public AbstractUrlRequest(String url, RESPONSE_TYPE responseType, CharsetType encoding) {
		this(url, responseType, Optional.empty(), null, encoding);
	}

	private AbstractUrlRequest(String url, RESPONSE_TYPE responseType, Optional<Authentication> authentication,
							   HeaderSet httpHeader, CharsetType encoding) {
		// The headers must be set up by the base constructor before the URL is built, because the
		// base constructor adds the user agent header.
		super(httpHeader);
		// The encoding applies to URL construction and to values encoded later, when parameters
		// are added.
		urlWorker = UrlFactory.INSTANCE.createUrl(url, encoding);
		this.responseType = responseType;
		this.authentication = authentication;
	}

	@Override
	public final Url getUrlWorker() {
		return urlWorker;
	}

	@Override
	public final RequestMethod getRequestMethod() {
		// Final, so every URL based request is sent as GET and getPostBody returning null stays
		// consistent with that.
		return RequestMethod.GET;
	}

	@Override
	public ContentBytes getPostBody() {
		return null;
	}

	@Override
	public Optional<Authentication> getAuthenticationIfApplicable() {
		return authentication;
	}

	@Override
	public boolean failOnHttpErrorResponse() {
		return failOnHttpError;
	}

	/** assigns related data to the parameter of the underlining URL */
	public void addParameter(String name, String value) {
		// The name and value are encoded here, and putParameter replaces an existing equal
		// parameter instead of adding a second one.
		getUrlWorker().putParameter(UrlUtil.createEncodedParam(name, value));
	}

	public AUrlResponse execute() {
		return urlCommunicator.execute(this, responseType);
	}

	/**
	 * Executes the request after assigning {@link #failOnHttpError}
	 *
	 * @param failOnHttpError whether the request fails with a http error code
	 */
	public AUrlResponse executeWithErrorPolicy(boolean failOnHttpError) {
		// The policy stays set on this instance, so later calls to execute also use it.
		this.failOnHttpError = failOnHttpError;
		return urlCommunicator.execute(this, responseType);
	}

	//IGNORE START - generated toString
	@Override
	public String toString() {
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		builder.appendSuper(super.toString());
		builder.append("url", urlWorker);
		builder.append("responseType", responseType);
		builder.append("authentication", authentication);
		return builder.toString();
	}
	//IGNORE END
}
