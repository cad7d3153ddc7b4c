/*
 * Requests a token with a username and password and turns the reply into a BasicToken of the token
 * type given by the caller. The constructor builds the request from the current RequestContext and
 * the connection's endpoint token. getLow runs processResponse, which reads the token string and
 * expiry from the reply. It combines them with the username and referer kept from construction.
 * getTokenInfo returns null until that has run.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.token;

import com.tormerel.functions.geoserver.agsrest.operation.RestOperationType;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.beans.tokn.Type_Response_Token;
import com.tormerel.comm.tokens.CommToken;
import com.tormerel.core.security.credentials.Password;
import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokenserver.TokenServerConnection;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.hosttype.TokenType;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokentype.token.BasicToken;
import com.tormerel.functions.geoserver.agsrest.operation.OperationType;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation;

import java.util.Optional;

/**
 * Handle getting a esri token
 */
public class CommTokenProcessor extends RestOperation {
	private static final int DEFAULT_EXPIRY_MILLIS = 10 * 60 * 1000; // 10 minutes

	private final String username;
	/**
	 * Kept as an Optional for the resulting token; the request itself receives null when it is
	 * empty.
	 */
	private final Optional<String> referer;
	private final CommToken commToken;
	private final TokenType tokenType;

	/**
	 * Null until processResponse runs.
	 */
	private BasicToken tokenInfo;

	/**
	 * Construct from context
	 *
	 * @param tokenType resulting token type
	 * @param tep       req context
	 * @param username  username
	 * @param password  password
	 * @param referer   referer
	 */
	public CommTokenProcessor(
			TokenType tokenType,
			TokenServerConnection tep,
			String username,
			Password password,
	                          Optional<String> referer) {
		super(tep);
		this.username = username;
		this.referer = referer;

		// An absent referer is passed to the request as null through orElseGet; the password is
		// passed as its toString() value.
		this.commToken = new CommToken(RequestContext.getInstance(), tep.createEndpointToken(),
				username, password.toString(), referer.orElseGet(() -> null));
		this.tokenType = tokenType;
	}

	protected CommToken getCommToken() {
		return commToken;
	}

	@Override
	protected void processResponse() {
		Type_Response_Token response = getCommToken().getResponseREST();
		String expiryString = response.getExpires();

		// Fallback of now + 600000 ms, kept when parsing below fails.
		long expiry = System.currentTimeMillis() + DEFAULT_EXPIRY_MILLIS;
		try {
			// Unlike the OAuth processor, expires is used as an absolute value, not added to the
			// current time. For example, "5000" becomes an expiry of 5000 as it stands, and null
			// or non-numeric text keeps the fallback.
			expiry = Long.parseLong(expiryString);
		} catch (Exception t) {
			ThrowableUtil.logWarn(Logs.GEOSERVER, "failed to parse expiry from value provided ("
					+ expiryString + "), continuing with an assumed default value of 10 minutes", t);
		}

		this.tokenInfo = new BasicToken(
				this.tokenType,
				response.getToken(),
				this.username,
				this.referer,
				expiry
		);
	}

	/**
	 * Static and independent of any instance; always returns WESTERN_EUROPEAN.
	 */
	public static CharsetType getCharsetType() {
		return CharsetType.WESTERN_EUROPEAN;
	}

	public BasicToken getTokenInfo() {
		return this.tokenInfo;
	}

	@Override
	protected OperationType getOperationType() {
		return OperationType.TokenInfo;
	}

	@Override
	protected ACommRest getComm() {
		return getCommToken();
	}

	@Override
	protected void getLow() {
		// Running the operation fills tokenInfo from the reply of the request returned by getComm.
		processResponse();
	}

	@Override
	protected RestOperationType isInclusive() {
		return getOperationType();
	}

	@Override
	protected ACommRest buildRest() {
		return getComm();
	}
}
