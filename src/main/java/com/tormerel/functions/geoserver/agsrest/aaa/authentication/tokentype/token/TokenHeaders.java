package com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokentype.token;

import com.tormerel.comm.IToken;
import com.tormerel.core.util.net.headers.HeaderSet;
import com.tormerel.core.util.net.headers.HttpHeaderValue;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.hosttype.TokenType;
import com.tormerel.util.EHttpRequestHeader;

import java.net.HttpURLConnection;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

public class TokenHeaders
{
  private TokenHeaders(){
    // prevent instantiation
  }

  /**
   * set or clear the referer header of the specified connection according to
   * whether the specified token has a referrer.
   */
  public static void applyReferer(final IToken token, final HttpURLConnection conn)
  {
    // A blank referer counts as absent, so whitespace-only values clear the header instead of
    // sending it.
    if (StringUtils.isNotBlank(token.getReferer()))
    {
      conn.setRequestProperty(EHttpRequestHeader.REFERER_L.getFieldName(), token.getReferer());
    }
    else
    {
      // Setting the property to null clears any referer left on the connection by an earlier
      // request.
      conn.setRequestProperty(EHttpRequestHeader.REFERER_L.getFieldName(), null);
    }
  }

  /**
   * Same rule as the connection overload, applied to a header set: add when non-blank, otherwise
   * remove.
   */
  public static void applyReferer(final IToken token, final HeaderSet headers)
  {
    if (StringUtils.isNotBlank(token.getReferer()))
    {
      headers.addHeader(HttpHeaderValue.of(EHttpRequestHeader.REFERER_L, token.getReferer()));
    }
    else
    {
      headers.removeHeader(EHttpRequestHeader.REFERER_L);
    }
  }

  /**
   * Applies the token's header (its referer, which the token is bound to) to the connection; same
   * as {@link #applyReferer(IToken, HttpURLConnection)}.
   */
  public static void apply(final IToken token, final HttpURLConnection conn)
  {
    applyReferer(token, conn);
  }

  /**
   * Applies the token's header (its referer) to the header set; same as
   * {@link #applyReferer(IToken, HeaderSet)}.
   */
  public static void apply(final IToken token, final HeaderSet headers)
  {
    applyReferer(token, headers);
  }

  public static void addTokenHeader(final IToken token, final HeaderSet headers)
  {
    applyReferer(token, headers);
  }

  public static void applyToken(final IToken token, final HeaderSet headers)
  {
    applyReferer(token, headers);
  }

  /**
   * The token standing for "no token": see {@link #unknownToken()}.
   */
  public static IToken empty() {
    return unknownToken();
  }

  public static IToken unknownToken() {
    // Has an empty token and username and expires at -1, so it is already expired and reports -1
    // remaining.
    return new BasicToken(TokenType.UNKNOWN, "", "", Optional.empty(), -1);
  }
}
