/*
 * Base for outgoing requests that owns a header set and a tracker per instance. The constructor
 * fills the headers in order: the caller's set or a new default set, then a browser User-Agent,
 * then Accept-Encoding when the project config asks for compression. Later header changes go
 * through the overwrite or ignore-if-exists methods, which work on the same set that getHttpHeader
 * returns.
 */
package com.tormerel.core.util.net.request;

import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.DEFAULTS_COMMON_Config;
import com.tormerel.core.util.net.headers.DefaultHeaderSet;
import com.tormerel.core.util.net.headers.HeaderSet;
import com.tormerel.core.util.net.headers.HttpHeaderValue;
import com.tormerel.core.util.tracking.DefaultRequestTracker;
import com.tormerel.core.util.tracking.RequestTracker;
import com.tormerel.util.EHttpRequestHeader;

import java.util.Collection;
import java.util.Optional;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 *
 * Basic request implementation
 *
 */
public abstract class AbstractRequest implements Request2 {

	private final RequestTracker tracker = new DefaultRequestTracker();

	private final HeaderSet httpHeader;

	/**
	 * @param headers the connection specific headers, a default header set is used if <code>null</code>
	 */
	public AbstractRequest(HeaderSet headers) {
		// A null argument gets a new DefaultHeaderSet, so httpHeader is never null in the rest of
		// the class.
		httpHeader = Optional.ofNullable(headers).orElseGet(DefaultHeaderSet::new);
		// we simulate FireFox as our UserAgent
		httpHeader.appendHeader(HttpHeaderValue.of(EHttpRequestHeader.USER_AGENT, "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:40.0) Gecko/20100101 Firefox/40.1"));

		// The config is read on each construction, so a config change affects only requests built
		// after it.
		if(isEnabledCompressionAcceptanceHeader()) {
			// we accept compressed content
			httpHeader.appendHeader(HttpHeaderValue.of(EHttpRequestHeader.ACCEPT_ENCODING, "gzip,deflate"));
		}
	}

	@Override
	public RequestTracker getTracker() {
		return tracker;
	}

	@Override
	public boolean failOnHttpErrorResponse() {
		// Default policy; AbstractUrlRequest overrides it with a field that executeWithErrorPolicy
		// can change.
		return true;
	}

	@Override
	public final HeaderSet getHttpHeader() {
		return httpHeader;
	}

	@Override
	public final void addHttpHeaderParameterOverwriteIfExists(HttpHeaderValue parameter) {
		// Calling addHeader here and appendHeader in the ignore-if-exists methods is what
		// separates the two interface contracts.
		httpHeader.addHeader(parameter);
	}

	@Override
	public void addHttpHeaderParameterIgnoreIfExists(HttpHeaderValue parameter) {
		getHttpHeader().appendHeader(parameter);
	}

	@Override
	public void addHttpHeaderParametersIgnoreIfExists(Collection<HttpHeaderValue> parameters) {
		getHttpHeader().addHeaders(parameters);
	}

	protected static boolean isEnabledCompressionAcceptanceHeader() {
		// Without a group project config, a newly built default config decides.
		final DEFAULTS_COMMON_Config defaultsConfig = GroupProjectSession.getGroupProjectConfig(DEFAULTS_COMMON_Config.class).orElseGet
					  (DEFAULTS_COMMON_Config::new);
		return defaultsConfig.isDemand_Http_Compression();
	}

	//IGNORE START - generated toString
	@Override
	public String toString() {
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		builder.append("httpHeader", getHttpHeader());
		return builder.toString();
	}
	//IGNORE END
}
