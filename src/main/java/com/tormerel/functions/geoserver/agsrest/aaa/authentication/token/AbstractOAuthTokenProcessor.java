/*
 * Base for REST operations that obtain an OAuth token. Subclasses supply the raw OAuth response,
 * and processResponse turns it into an OAuthToken. That token holds the refresh token, access
 * token, username and an absolute expiry in milliseconds. getLow runs processResponse, so
 * getTokenInfo and getResult return null until the operation has run.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.token;

import com.tormerel.functions.geoserver.agsrest.operation.RestOperationType;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.beans.comm.Type_Request_Base;
import com.tormerel.comm.beans.comm.Type_Response_Base;
import com.tormerel.comm.beans.tokn.Type_Response_Token_Oauth;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokenserver.TokenServerConnection;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokentype.token.OAuthToken;
import com.tormerel.functions.geoserver.agsrest.operation.OperationType;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation;

/**
 * Base processor for oauth token changes
 */
public abstract class AbstractOAuthTokenProcessor<C extends ACommRest<? extends Type_Request_Base, ? extends Type_Response_Base, ?>>
		extends RestOperation<C> {
	/**
	 * Fallback lifetime used when expires_in cannot be parsed: 10 * 60 * 1000 = 600000 ms.
	 */
	private static final int DEFAULT_EXPIRY_MILLIS = 10 * 60 * 1000; // 10 minutes
	/**
	 * Null until processResponse runs; replaced on each run.
	 */
	private OAuthToken tokenInfo;

	protected AbstractOAuthTokenProcessor(TokenServerConnection tep) {
		super(tep);
	}

	protected abstract Type_Response_Token_Oauth getOAuthResponse();

	@Override
	protected void processResponse() {
		Type_Response_Token_Oauth response = getOAuthResponse();
		String expiryString = response.getExpires_In();

		// The default is set first, so a parse failure still leaves a usable expiry.
		long expiry = System.currentTimeMillis() + DEFAULT_EXPIRY_MILLIS;
		// Example: expires_in "3600" gives now + 3600000 ms. A null or "abc" value throws
		// NumberFormatException, which is caught, keeping now + 600000 ms.
		try {
			// expires_in is given in seconds
			expiry = System.currentTimeMillis() + 1000 * Long.parseLong(expiryString);
		} catch (Exception t) {
			// The exception is logged as a warning and not rethrown, so a bad expiry never fails
			// the token request.
			ThrowableUtil.logWarn(Logs.GEOSERVER, "failed to parse expiry from value provided ("
					+ expiryString + "), continuing with an assumed default value of 10 minutes", t);
		}

		this.tokenInfo = new OAuthToken(
				response.getRefresh_Token(),
				response.getAccess_Token(),
				response.getUsername(),
				expiry);
	}

	public OAuthToken getTokenInfo() {
		return this.tokenInfo;
	}

	@Override
	protected OperationType getOperationType() {
		return OperationType.TokenInfo;
	}

	@Override
	protected void getLow() {
		processResponse();
	}

	@Override
	protected RestOperationType isInclusive() {
		// Returns the same OperationType.TokenInfo as getOperationType.
		return getOperationType();
	}

	/**
	 * The token, as {@link #getTokenInfo()}.
	 */
	public OAuthToken getResult() {
		return getTokenInfo();
	}
}
