/*
 * Builds a client with one record per connection provider, in list order, using a
 * ConfigSourceRecorder for each provider. Providers that are null, or whose list of configuration
 * names stays empty, add no record.
 */
package com.tormerel.functions.impl.jdbc.response;

import com.tormerel.comm.beans.wocomm_cs.Data_Client;
import com.tormerel.core.data.connection.ConnectionProvider;
import com.tormerel.core.util.ListCopier;
import com.tormerel.gui.builders2.ClientFactory;

import java.util.List;

public class ConnectionReport
{
    private final List<ConnectionProvider> connections;

    public ConnectionReport( List<ConnectionProvider> connections )
    {
        this.connections = ListCopier.copyOf( connections );
    }

    public Data_Client buildClient()
    {
        Data_Client client = ClientFactory.createClient();
        for( ConnectionProvider connection : connections )
            new ConfigSourceRecorder( connection ).addRecord( client );

        return client;
    }

}
