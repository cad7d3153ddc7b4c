/*
 * Exposes a connection URL as a value source for two columns. The identifier key yields the full
 * URL, and the authentication key yields a string joined with "::" that is built from the URL's
 * authentication. Each evaluate call recomputes its value from the stored URL. Any other column
 * yields null.
 */
package com.tormerel.functions.impl;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.util.n.EnvironmentCipher;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.auth.Authentication;
import com.tormerel.core.util.net.request.RequestMethod;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.weboffice.commons.crypto.ApplicationEnvironmentType;

import org.apache.commons.lang3.StringUtils;

/**
 * Value source mapping the URL and the authentication information of a
 * connection.
 * 
 */
public class NetworkAuthenticationResolver implements ValueSource
{

	/** the connection information. */
	private final Url connection;

	/**
	 * Creates a new implementation from the given connection information.
	 * 
	 * @param connection
	 *            the connection information.
	 */
	NetworkAuthenticationResolver(Url connection)
	{
		// The constructor is package-private; AuthenticationDescriptor creates one instance for
		// each descriptor.
		this.connection = connection;
	}

	@Override
	public String getIdentifier()
	{
		return connection.getFullUrl();
	}

	@Override
	public Object evaluate(DataColumn column)
	{
		// Columns are matched with equals against the static keys that AuthenticationDescriptor
		// declares.
		if (column.equals(AuthenticationDescriptor.identifierKey))
		{
			return connection.getFullUrl();
		}
		else if (column.equals(AuthenticationDescriptor.authenticationKey))
		{
			Authentication auth = connection.getAuthentication();
			if (auth == null)
			{
				return null;
			}
			// The authorization value is always computed for the normalized URL and a GET request.
			String scheme = auth.getScheme().getValue();
			String authValue = auth.getAuthorizationValue(connection.getNormalizedUrl(), RequestMethod.GET);
			switch (auth.getScheme())
			{
				case BASIC:
				{
					// For BASIC the result has two segments, e.g. scheme "S" and value "v" give
					// "S::v".
					return  String.format("%s::%s" //
							, scheme //
							, authValue);
				}
				case DIGEST:
				{
					/*
					 * DIGEST value consists of scheme, user, encrypted password
					 * and authorization value.
					 */
					if (auth.getCredentials() == null)
					{
						Logs.NET.warn("No credentials found for DIGEST authentication :: resource: " + connection.getNormalizedUrl());
						return null;
					}
					String user = auth.getCredentials().getUserName();
					StringBuilder passwordValue = new StringBuilder();

					// The password is encrypted for the WEBOFFICE_USER environment only when it is
					// not blank; a blank password leaves that segment empty, e.g. "S::user::::v".
					if (StringUtils.isNotBlank(auth.getCredentials().getPassword().toString()))
					{
						EnvironmentCipher cipher = InjectorHolder.getInjector().getInstance(EnvironmentCipher.class);
						String encryptedPassword = cipher.encrypt(auth.getCredentials().getPassword().toString(),
								ApplicationEnvironmentType.WEBOFFICE_USER);
						passwordValue.append(encryptedPassword);
					}
					
					return String.format("%s::%s::%s::%s"
							, scheme
							, user
							, passwordValue
							, authValue);
				}
				default:
				{
					// Any scheme other than BASIC or DIGEST is logged and yields null.
					Logs.NET.warn("Invalid authentication type received: " + auth.getScheme());
					return null;
				}
			}
		}

		// Reached only for columns that match neither key.
		return null;
	}

}
