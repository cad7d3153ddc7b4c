/*
 * Holds an issued token string with its user, an optional referer and an absolute expiry time. At
 * construction it records how much lifetime was left. Later it compares the current remaining time
 * against a tenth of that to decide whether a refresh is due.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokentype.token;

import com.tormerel.comm.IToken;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.ConnectionInfo;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.hosttype.TokenType;

import java.util.Optional;

public class BasicToken implements  IToken
{
  /**
   * Refresh threshold is one tenth of the lifetime measured at construction.
   */
  private static final double REFRESH_FRACTION = 1d / 10d;

	private final TokenType authType;
  private final String token, username;
  private final Optional< String > referer;
  /**
   * expires is compared with System.currentTimeMillis, so it is an epoch millisecond timestamp;
   * initialRemaining is fixed once in the constructor.
   */
  private final long expires, initialRemaining;

  public BasicToken(final TokenType authType, final String token, final String username,
                    final Optional< String > referer, final long expires)
  {
    this.authType = authType;
    this.token = token;
    this.username = username;
    this.referer = referer;
    this.expires = expires;

    // A token constructed already expired gets initialRemaining of -1.
    initialRemaining = getRemainingMillis();
  }

  public String describe() {
  	ConnectionInfo conn = new ConnectionInfo("token");
  	conn.addTokenType(authType);

  	conn.setUsername(username);
  	referer.ifPresent(conn::setReferer);
  	conn.setExpires(expires);
  	conn.setToken(token);
	return conn.describe();
  }

  @Override
  public String getToken()
  {
    return token;
  }

  @Override
  public String getReferer(){
    // Converts an absent referer to null, as the IToken getter returns a plain String.
    return referer.orElseGet(() -> null);
  }

  @Override
  public String getUsername(){
		return username;
	}

  @Override
  public long getExpires()
  {
    return expires;
  }

  /**
   * Never returns 0: from the exact expiry millisecond onward it returns -1, so callers can treat
   * any value above 0 as still valid.
   */
  public long getRemainingMillis() {
  	final long current = System.currentTimeMillis();
  	if (current < expires) {
  		return expires - current;
  	} else {
  		return - 1;
  	}
  }

  public boolean isExpiringSoon(){
    // Example: built with 3,600,000 ms left, it becomes expiring-soon below 360,000 ms, the last
    // six minutes. If built already expired, the threshold is -0.1 and -1 is below it, so this is
    // true.
    return getRemainingMillis() < initialRemaining * REFRESH_FRACTION;
  }

  @Override
  public String toString() {
    return describe();
  }
}
