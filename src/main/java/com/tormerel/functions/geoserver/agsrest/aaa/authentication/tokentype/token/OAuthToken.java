/*
 * Specialises BasicToken for OAuth by fixing the host token type to OAUTH, with no referer, and
 * adding a client id. It keeps an expiry Date used by toString.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokentype.token;

import com.tormerel.functions.geoserver.agsrest.aaa.authentication.hosttype.TokenType;

import java.util.Date;
import java.util.Optional;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class OAuthToken extends BasicToken
{
  /**
   * username shadows the superclass field, but the constructor passes the same value to both, so
   * either getter returns it.
   */
  private final String clientId, username;
  private final Date expiresDate;

  public OAuthToken(final String clientId, final String token, final String username,
                    final long expires)
  {
    super(TokenType.OAUTH, token, username, Optional.empty(), expires);
    this.clientId = clientId;
    this.username = username;
    // The Date wraps the same epoch milliseconds as expires and is used only for toString.
    this.expiresDate = new Date(expires);
  }

  public String getClientId()
  {
    return clientId;
  }

  @Override
  public String getUsername(){
  	return username;
  }

  public BasicToken asBasicToken() {
  	// The copy drops the client id and measures its own initialRemaining at this call, so its
  	// expiring-soon threshold can be smaller than this token's.
  	return new BasicToken(TokenType.OAUTH, getToken(), getUsername(), Optional.empty(), getExpires());
  }

  @Override
  public String toString() {
    // This output omits the client id, unlike the ConnectionInfo-based describe inherited from
    // BasicToken.
    final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
    builder.append( "token", getToken() );
    builder.append("username", username);
    builder.append("expires", expiresDate);
    return builder.toString();
  }
}
