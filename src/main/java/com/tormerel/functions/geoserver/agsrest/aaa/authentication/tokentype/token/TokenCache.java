package com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokentype.token;

import com.tormerel.comm.IToken;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.Tracer;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.trace.Tracing;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.BaseCredentials;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * token cache keyed by credentials. expired tokens are purged whenever the
 * cache is queried.
 */
public class TokenCache< T extends BaseCredentials >
{
  /**
   * Keys need consistent equals and hashCode; a credentials object changed after storing can no
   * longer be found.
   */
  private final Map< T, IToken > tokens = new HashMap<>();

  /**
   * Assumes every stored token is a BasicToken; any other IToken causes a ClassCastException here.
   * Entries with zero or less remaining are dropped.
   */
  protected void purgeExpired()
  {
    synchronized (tokens)
    {
      // Builds a copy and swaps it in rather than removing entries while iterating, which avoids
      // modifying the map mid-loop.
      final Map< T, IToken > unexpired = new HashMap<>();

      for (final Map.Entry<T, IToken> entry : tokens.entrySet())
      {
        if (((BasicToken) entry.getValue()).getRemainingMillis() > 0)
        {
          unexpired.put(entry.getKey(), entry.getValue());
        }
      }
      tokens.clear();
      tokens.putAll(unexpired);
    }
  }

  protected int size(){
  	synchronized (tokens) {
  		purgeExpired();
  		return tokens.size();
		}
	}

  public void store(final T credentials, final IToken token)
  {
    synchronized (tokens)
    {
      // Replaces any token already stored for equal credentials; no expiry check is made on store.
      tokens.put(credentials, token);
    }
  }

  /**
   * find a valid token associated with the specified credentials.
   */
  public Optional<IToken> find(final T credentials)
  {
  	try(final Tracer trace = Tracing.beginOptionalTrace("get stored token")){
  		trace.recordCredentials(credentials);
			// Purge and lookup run under one lock so no expired entry can be returned between
			// them; a token still counts as found even when it is expiring soon.
			synchronized (tokens)
			{
				purgeExpired();
				return trace.recordOptionalResult(Optional.ofNullable(tokens.get(credentials)));
			}
		}
  }

  /**
   * find a valid token for the credentials, as {@link #find(BaseCredentials)}.
   */
  public Optional<IToken> lookup(final T credentials)
  {
    return find(credentials);
  }

  /**
   * store a token for the credentials, as {@link #store(BaseCredentials, IToken)}.
   */
  public void put(final T credentials, final IToken token)
  {
    store(credentials, token);
  }
}
