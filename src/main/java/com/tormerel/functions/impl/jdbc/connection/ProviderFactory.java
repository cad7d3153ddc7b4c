/*
 * Chooses the provider class for a database configuration. A DBCONNECT_Config with a pool class
 * gets a PooledDbProvider; any other DBCONNECT_Config gets a DirectDbProvider, or one of the
 * SQLite or MS Access variants picked from the URL. A Dbconnect gets a DecryptingDbProvider whose
 * driver is resolved at once.
 */
package com.tormerel.functions.impl.jdbc.connection;

import com.tormerel.core.config.appli.Dbconnect;
import com.tormerel.core.config.project.DBCONNECT_Config;
import com.tormerel.core.data.connection.ConnectionProvider;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.jdbc.DatabaseType;
import com.tormerel.functions.impl.jdbc.connection.msaccess.MsAccessConnection;
import com.tormerel.functions.impl.jdbc.connection.direct.DirectConnection;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

public class ProviderFactory
{

    private ProviderFactory()
    {
    }



    public static ConnectionProvider createProvider(final DBCONNECT_Config config)
    {
        // A null configuration fails at once with the NullPointerException and message from
        // Validate.
        Validate.notNull(config, "DBCONNECT configuration must not be null");

        if (Logs.JDBC.isTraceEnabled())
        {
            Logs.JDBC.trace("Add the DB Connect Configuration to access " + config.getUrl());
        }

        // Pooling is decided only by whether a pool class is set; its value is not read here.
        if (config.getConnpool_Class() == null)
        {
            return selectProvider(config);
        }
        else
        {
            return createPooledProvider(config);
        }
    }


    public static DecryptingDbProvider createDbconnectProvider(final Dbconnect dbconnect)
    {
        final DecryptingDbProvider provider = new DecryptingDbProvider(dbconnect);
        // A missing driver therefore throws here, and disables the configuration, before any
        // provider is returned.
        provider.getDriver();
        return provider;
    }


    private static DirectDbProvider selectProvider(final DBCONNECT_Config config)
    {
        // SQLite is tested before MS Access; a URL that matches neither, or a blank URL, gets the
        // plain DirectDbProvider.
        if (isSqlite(config))
        {
            return new DirectConnection(config);
        }
        
        if (isMsAccess(config))
        {
            return new MsAccessConnection(config);
        }
        //other connection providers can be handled here.
        return new DirectDbProvider(config);
    }



    private static boolean isSqlite(final DBCONNECT_Config config)
    {
        final String url = config.getUrl();
        // Blank URLs return false before DatabaseType.fromUrl is consulted.
        if (StringUtils.isBlank(url))
        {
            return false;
        }
        return DatabaseType.fromUrl(url) == DatabaseType.SQLITE;
    }
    
    private static boolean isMsAccess(final DBCONNECT_Config config)
    {
        final String url = config.getUrl();
        if (StringUtils.isBlank(url))
        {
            return false;
        }
        return DatabaseType.fromUrl(url) == DatabaseType.MSACCESS;
    }



    private static PooledDbProvider createPooledProvider(final DBCONNECT_Config config)
    {
        return new PooledDbProvider(config);
    }
    
    
}
