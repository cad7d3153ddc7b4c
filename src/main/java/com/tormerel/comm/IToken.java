package com.tormerel.comm;

/**
 * A token that authenticates requests to a map server: its value, the referer it was issued for,
 * the user and the time it expires.
 */
public interface IToken extends IShortLivedToken {

	/** The referer the token is bound to, null if none. */
	String getReferer();

	String getUsername();

	/** The expiry time in milliseconds since the epoch. */
	long getExpires();
}
