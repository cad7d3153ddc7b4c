/*
 * Maps a metadata request to a Database. It first searches the providers from DataAccess for one
 * whose name equals the webroot resolved from the request URL and whose host matches the request
 * user. When none matches, it builds a provider through ProviderFactory from the request's URL,
 * user and password. resolve is the MetadataSource entry point and returns that Database as its
 * DatabaseDialect.
 */
package com.tormerel.functions.controller.jdbc.metadata;

import com.google.common.util.concurrent.UncheckedExecutionException;
import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.GET_JDBC_METADATA_Client;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.appli.Dbconnect;
import com.tormerel.core.data.DataAccess;
import com.tormerel.core.data.connection.ConnectionProvider;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.jdbc.Database;
import com.tormerel.functions.impl.jdbc.DatabaseDialect;
import com.tormerel.functions.impl.jdbc.connection.AbstractJdbcProvider;
import com.tormerel.functions.impl.jdbc.connection.ProviderFactory;
import com.tormerel.functions.impl.jdbc.connection.WebrootPaths;

/**
 * Returns the {@link Database} of the registered connection provider matching the request's URL and user,
 * or of a newly created provider when none is registered.
 */
public class ConnectionResolver implements MetadataSource {

    private final DataAccess connectionProviders;

    @Inject
    public ConnectionResolver(DataAccess connectionProviders) {
        this.connectionProviders = connectionProviders;
    }

    public Database resolveDatabase(GET_JDBC_METADATA_Client client) {
        ConnectionProvider provider = findOrCreateProvider(client);
        if (provider instanceof AbstractJdbcProvider) {
            AbstractJdbcProvider connectionProvider = (AbstractJdbcProvider) provider;
            return connectionProvider.getDatabaseEntry();
        }
        // Reached when the provider is not an AbstractJdbcProvider, which includes a null
        // provider, since instanceof is false for null.
        throw new UncheckedExecutionException("Wrong or no ConnectionProvider Instance was returned!", null);
    }

    private ConnectionProvider findOrCreateProvider(GET_JDBC_METADATA_Client client) {
        ConnectionProvider provider = findRegisteredProvider(client);
        if (provider != null)
            return provider;

        if (Logs.CLIENT.isTraceEnabled())
            Logs.CLIENT.trace(String.format("JDBC Connection provider not registered yet: %s", client.getUrl()));

        Dbconnect config = newDbconnect(client);
        return ProviderFactory.createDbconnectProvider(config);
    }

    private ConnectionProvider findRegisteredProvider(GET_JDBC_METADATA_Client client) {
        for (ConnectionProvider connection : this.connectionProviders.listConnections()) {
            // The webroot is recomputed from the URL on every iteration; only providers whose name
            // equals it are checked further, and the first match in list order wins.
            if (connection.getName().equals(WebrootPaths.resolveWebroot(client.getUrl()))) {
                // A request with a void user matches a provider with a void host; otherwise the
                // user must equal the host exactly, case included, so user "sa" matches host "sa"
                // but not "SA".
                if (Objects.isVoid(client.getUser()) && Objects.isVoid(connection.getHost())) {
                    return connection;
                }
                if (client.getUser() != null && client.getUser().equals(connection.getHost()))
                    return connection;
            }
        }

        return null;
    }

    private static Dbconnect newDbconnect(GET_JDBC_METADATA_Client client) {
        Dbconnect config = new Dbconnect();
        config.setUrl(client.getUrl());
        config.setUsrname(client.getUser());
        config.setPwd(client.getPwd());
        return config;
    }

    @Override
    public DatabaseDialect resolve(GET_JDBC_METADATA_Client client) {
        return resolveDatabase(client);
    }

}
