package com.tormerel.core.util.net.request;

import com.tormerel.comm.IToken;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.net.headers.HttpHeaderValue;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.util.net.response.AnyResponse;
import com.tormerel.core.util.net.url.ConnectionConfig;
import com.tormerel.core.util.net.url.ConnectionMode;
import com.tormerel.core.util.net.url.ConnectorType;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokentype.token.TokenHeaders;
import com.tormerel.util.EHttpRequestHeader;

/**
 *
 * The default connector implementation with using the internal communicator.
 *
 */
public class DownloadRequest extends AbstractUrlRequest {

	/**
	 * the HTTP request object which should be used for a direct download, the token is applied if present
	 */
	public DownloadRequest(String url, IToken token) {
		// Uses the ANY response type so that the communicator can return an AnyResponse, which
		// downloadResponse requires.
		super(url, AUrlResponse.RESPONSE_TYPE.ANY);

		// Runs after super, because the URL worker must exist before addParameter can be called.
		applyToken(token);
	}

	/**
	 * executes the request and returns the download response, fails if the underlaying response is no downloaded file
	 */
	public AnyResponse downloadResponse() {
		final AUrlResponse rawResponse = super.execute();
		if(rawResponse instanceof AnyResponse) {
			return (AnyResponse) rawResponse;
		} else {
			// Any other response type, such as an error or text response, is turned into an
			// exception instead of being returned.
			throw ThrowableUtil.create("Download failed - unexpected response type: " + rawResponse.getClass());
		}
	}

	@Override
	public ConnectionConfig getConnectionConfig() {
		return ConnectionConfig.of(ConnectorType.CONNECTOR_GET, ConnectionMode.EXTERNAL_SHORT);
	}

	/** prepares the connection by passing the token as cookie, header and URL parameter */
	private void applyToken(IToken token) {
		// A null token leaves the request unauthenticated instead of failing.
		if(token == null) {
			return;
		}

		// pass the token as cookie
		final String cookieValue = "agstoken=" + token.getToken();
		final HttpHeaderValue parameter = HttpHeaderValue.of(EHttpRequestHeader.COOKIE, cookieValue);
		// An existing Cookie header is kept and is not overwritten by the token cookie.
		addHttpHeaderParameterIgnoreIfExists(parameter);

		// add the token related headers
		TokenHeaders.apply(token, getHttpHeader());

		// push the token to the URL
		addParameter("token", token.getToken());
	}

	@Override
	public AUrlResponse execute() {
		// Overridden so that callers of execute also get the type check in downloadResponse.
		return downloadResponse();
	}
}
