package com.tormerel.comm;

/**
 * A token that is valid for a short time only.
 */
public interface IShortLivedToken {

	/** The token value sent with requests. */
	String getToken();
}
