package com.tormerel.functions.impl;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DisplayableColumnSet;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.iterator.TypedRowIterator;
import com.tormerel.core.util.net.url2.Url;

/**
 * Row source with a single row providing the URL and the authentication of a
 * connection.
 * 
 */
public class AuthenticationDescriptor implements TypedRowIterator
{
	/** the http_Identifier field. */
	public static final DataColumn identifierKey = new UrlField();

	/** the http_auth field. */
	public static final DataColumn authenticationKey = new HttpAuthField();

	/** the name of the connection. */
	private final String identifier;

	/** the network connection. */
	private final NetworkAuthenticationResolver authentication;

	/**
	 * Creates a new instance from the identifying parameters.
	 * 
	 * @param identifier
	 *            the connection name
	 * @param url
	 *            the connection definition
	 */
	public AuthenticationDescriptor(String identifier, Url url)
	{
		this.identifier = identifier;
		this.authentication = new NetworkAuthenticationResolver(url);
	}

	/**
	 * Returns the identifier of this record source.
	 * 
	 * @return the connection identifier.
	 */
	public String getIdentifier()
	{
		return identifier;
	}

	/**
	 * Returns the authentication descriptor of this network record.
	 * 
	 * @return an authentication object for the current identifier.
	 */
	public NetworkAuthenticationResolver getAuthentication()
	{
		return authentication;
	}

	@Override
	public int size2()
	{
		// Always exactly one row, namely the connection resolver.
		return 1;
	}

	@Override
	public DisplayableColumnSet getDataSet()
	{
		// There is no column set; callers must rely on the two static columns.
		return null;
	}

	@Override
	public boolean next2()
	{
		// next2 never advances; callers read the only row through current without calling next2
		// first.
		return false;
	}

	@Override
	public ValueSource current()
	{
		return getAuthentication();
	}

	@Override
	public void reset()
	{
	}

}
