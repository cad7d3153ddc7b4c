/*
 * Exchanges an existing token for a token for a given federated server. The constructor reads the
 * source token's value, username and referer, and builds the request from the current
 * RequestContext and the connection's endpoint token. After the operation runs, processResponse
 * builds a FEDERATED_SERVER BasicToken. It carries the new token string, the source's username and
 * referer, and the parsed expiry. getTokenInfo and getResult return null before that.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.token;

import com.tormerel.functions.geoserver.agsrest.operation.RestOperationType;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.IToken;
import com.tormerel.comm.beans.tokn.Type_Response_Token;
import com.tormerel.comm.tokens.CommFederatedServerToken;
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
 * Generate a federated server token from a source token
 */
public class FederatedServerTokenProcessor extends RestOperation {
	private static final int DEFAULT_EXPIRY_MILLIS = 10 * 60 * 1000; // 10 minutes
	private final CommFederatedServerToken federatedToken;
	private final String username;
	/**
	 * Read from the source token at construction; the new token reuses this username and referer.
	 */
	private final String referer;

	private BasicToken tokenInfo;

	/**
	 * Construct from context
	 * @param tep req context
	 * @param source the token source required for provisioning of the server token
	 * @param serverUrl the server we want a token for
	 */
	public FederatedServerTokenProcessor(TokenServerConnection tep, IToken source, String serverUrl) {
		super(tep);
		// Dereferences source, so a null source throws NullPointerException here.
		federatedToken = new CommFederatedServerToken(RequestContext.getInstance(), tep.createEndpointToken(), source.getToken(), serverUrl);
		username = source.getUsername();
		referer = source.getReferer();
	}

	protected CommFederatedServerToken getFederatedToken() {
		return federatedToken;
	}

	@Override
	protected void processResponse() {
		Type_Response_Token response = getFederatedToken().getResponseREST();
		String expiryString = response.getExpires();

		// Fallback of now + 600000 ms, kept when parsing below fails.
		long expiry = System.currentTimeMillis() + DEFAULT_EXPIRY_MILLIS;
		try {
			// expires is used as an absolute value, not added to now, as in CommTokenProcessor.
			expiry = Long.parseLong(expiryString);
		} catch (Exception t) {
			ThrowableUtil.logWarn(Logs.GEOSERVER, "failed to parse expiry from value provided ("
					+ expiryString + "), continuing with an assumed default value of 10 minutes", t);
		}

		// Optional.of throws NullPointerException if the source token had no referer, so the
		// source must carry one.
		this.tokenInfo = new BasicToken(
				TokenType.FEDERATED_SERVER,
				response.getToken(),
				this.username,
				Optional.of(this.referer),
				expiry
		);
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
		return getFederatedToken();
	}

	@Override
	protected void getLow() {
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

	/**
	 * The token, as {@link #getTokenInfo()}.
	 */
	public BasicToken getResult() {
		return getTokenInfo();
	}
}
