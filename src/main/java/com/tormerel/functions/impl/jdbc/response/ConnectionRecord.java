/*
 * Builds one record element that describes a database connection: its URL, user data, last error
 * and the projects that use it. toElement fills the attributes in a fixed order, with user, error
 * and project details each added by a separate step. A failure while reading user data is logged
 * at debug level and does not stop the record.
 */
package com.tormerel.functions.impl.jdbc.response;

import com.tormerel.comm.xml.AnyElement;
import com.tormerel.core.connectivity.error.MessageFormatter;
import com.tormerel.core.data.connection.ConnectionProvider;
import com.tormerel.core.util.ListCopier;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.jdbc.connection.PooledDbProvider;

import java.io.IOException;
import java.sql.SQLException;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

class ConnectionRecord
{
	private final ConnectionProvider	connection;
	private final List<String>			projects;

	ConnectionRecord( ConnectionProvider connection, List<String> projects )
	{
		this.connection = connection;
		this.projects = ListCopier.copyOf( projects );
	}

	AnyElement toElement()
	{
		AnyElement error = new AnyElement( "record" );
		// Each record gets a fresh random id, so ids differ between calls even for the same
		// connection.
		error.setAttribute( "jsxid", UUID.randomUUID().toString() );
		error.setAttribute( "url", connection.getUrl() );
		error.setAttribute( "login", connection.getHost() );
		addUserInfo( error );
		addErrorInfo( error );
		addProjects( error );
		return error;
	}

	private void addUserInfo( AnyElement error )
	{
		// Any Throwable is swallowed here, so a failure leaves user and possibly driver unset.
		try
		{
			error.setAttribute( "user", connection.getUsername() );
			error.setAttribute( "driver", connection.getUser() );
		}
		catch( Throwable ignore )
		{
			if( Logs.JDBC.isDebugEnabled() )
				ThrowableUtil.logDebug( Logs.JDBC, "Can not get the JDBC remote user", ignore );
		}
	}

	private void addErrorInfo( AnyElement error )
	{
		UncheckedException connectionError = null;
		try
		{
			// The last error may be returned or thrown as an UncheckedException; both cases are
			// handled the same way below.
			connectionError = connection.getLastError();
		}
		catch( UncheckedException ignore )
		{
			connectionError = ignore;
		}

		if( connectionError != null )
		{
			addErrorCode( connectionError, error );
			addErrorMessage( error, connectionError );
		}
		else
		{
			// Without an error, pooled providers report their connection properties in
			// error_message; other providers leave that attribute unset.
			if ( connection instanceof PooledDbProvider)
			{
				error.setAttribute( "error_message", (( PooledDbProvider )connection).buildConnectionProperties());
			}
		}
	}

	private static void addErrorCode( UncheckedException connectionError, AnyElement error )
	{
		String errorCode = connectionError.getId();
		// A missing error id is shown as "?".
		if( errorCode == null )
			error.setAttribute( "error_code", "?" );
		else
			error.setAttribute( "error_code", errorCode );
	}

	private static void addErrorMessage( AnyElement error, UncheckedException connectionError )
	{
		error.setAttribute( "error_message", errorMessageOf( connectionError, connectionError.getCause() ) );
	}

	private static String errorMessageOf( UncheckedException connectionError, Throwable cause )
	{
		String message = null;
        Throwable tmp = cause; 
		// An UncheckedException cause is unwrapped once to its origin. Only SQL, IO or
		// unsupported-operation causes produce a simple message.
		if( tmp instanceof UncheckedException )
			tmp = (( UncheckedException )tmp).getOrigin();

		if( tmp != null && (( tmp instanceof SQLException ) || ( tmp instanceof IOException ) || ( tmp instanceof UnsupportedOperationException )) )
			message = ThrowableUtil.toSimpleMessage( tmp );

		// Any other cause, or a blank simple message, falls back to the error formatted together
		// with its cause.
		if( StringUtils.isBlank( message ) )
			message = MessageFormatter.formatWithCause( connectionError );

		return message;
	}

	private void addProjects( AnyElement error )
	{
		error.setAttribute( "projects", String.join( ", ", this.projects ) );
	}

}
