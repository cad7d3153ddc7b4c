package com.tormerel.core.util.net;

import com.tormerel.util.IHttpHeader;

/**
 * The program's own headers added to redirected requests; each sends the wire name of the
 * {@link HttpHeaderName} of the same name.
 */
public enum CustomHttpHeader implements IHttpHeader {
	WEBOFFICE_USER_TOKEN(HttpHeaderName.WEBOFFICE_USER_TOKEN),
	X_SYN_CLIENT_ID(HttpHeaderName.X_SYN_CLIENT_ID),
	X_SYN_APPLICATION_ROLES(HttpHeaderName.X_SYN_APPLICATION_ROLES),
	X_SYN_LOGIN(HttpHeaderName.X_SYN_LOGIN),
	X_SYN_GROUPS(HttpHeaderName.X_SYN_GROUPS),
	WEBOFFICE_ASSOCIATED_LOGIN(HttpHeaderName.WEBOFFICE_ASSOCIATED_LOGIN),
	X_SYN_GROUP(HttpHeaderName.X_SYN_GROUP);

	private final HttpHeaderName header;

	CustomHttpHeader(HttpHeaderName header) {
		this.header = header;
	}

	public HttpHeaderName getHeader() {
		return header;
	}

	@Override
	public String getFieldName() {
		return header.getFieldName();
	}
}
