/*
 * Adds one connection record to a client for a connection provider, listing the configuration
 * sources the provider is defined in. addRecord reads the primary key values from the connection's
 * settings and appends a marker for the kind of configuration. It adds a ConnectionRecord element
 * only when the resulting list is non-empty.
 */
package com.tormerel.functions.impl.jdbc.response;

import com.tormerel.comm.beans.wocomm_cs.Data_Client;
import com.tormerel.core.config.BundleConfigParameter;
import com.tormerel.core.data.connection.ConnectionProvider;
import com.tormerel.functions.impl.jdbc.connection.VersionedDbProvider;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;

class ConfigSourceRecorder
{
	private final ConnectionProvider	connection;

	ConfigSourceRecorder( ConnectionProvider connection )
	{
		this.connection = connection;
	}

	void addRecord( Data_Client client )
	{
		// A null connection adds nothing to the client.
		if( connection == null )
			return;

		List<String> configNameSource = connection.getSettings().getPrimaryKeyValue();
		// Versioned DB providers are checked before bundle configs, so a versioned provider gets
		// the DB marker whatever its config is; any other provider gets no marker.
		addConfigNames( configNameSource );

		// With no names and no marker, the connection is left out of the report.
		if ( !CollectionUtils.isEmpty( configNameSource ) )
			client.getAnies().add( new ConnectionRecord( connection, configNameSource ).toElement() );
	}

	private void addConfigNames( List<String> configNameSource )
	{
		if( connection instanceof VersionedDbProvider )
			addDbConfig( configNameSource );
		else if( connection.getConfig() instanceof BundleConfigParameter )
			addApplicationConfig( configNameSource );
	}

	private static boolean addApplicationConfig( List<String> configNameSource )
	{
		return configNameSource.add( "(application_config.xml)" );
	}

	private void addDbConfig( List<String> configNameSource )
	{
		StringBuilder configNames = new StringBuilder( "(application_config.xml : UM-DB" );
		// Connection properties, when present, go after a space inside the parentheses, as in
		// "(application_config.xml : UM-DB props)".
		if (( (VersionedDbProvider)connection).getConnectionProperties() != null )
		{
			configNames.append( " " + ( (VersionedDbProvider)connection).getConnectionProperties().toString() );
		}
		configNames.append( ")" );
		configNameSource.add( configNames.toString() );
	}

}
