/*
 * Base for providers configured by a DBCONNECT_Config: URL, user name and password come from that
 * configuration, and subclasses that open connections mark them read-only through
 * optimizeConnection.
 */
package com.tormerel.functions.impl.jdbc.connection;

import com.tormerel.core.config.project.DBCONNECT_Config;
import com.tormerel.core.util.logging.Logs;

import java.sql.Connection;
import java.sql.SQLException;

import org.apache.commons.lang3.StringUtils;

public abstract class ConfigJdbcProvider extends AbstractJdbcProvider<DBCONNECT_Config>
{


    protected ConfigJdbcProvider(DBCONNECT_Config config)
    {
        super(config);
    }


    @Override
    public final String getUrl()
    {
        // Trims the configured URL, then replaces any webroot placeholder with the web
        // application's real path.
        return WebrootPaths.resolveWebroot(StringUtils.trim(getConfig().getUrl()));
    }



    @Override
    public final String getHost()
    {
        return getConfig().getUsrname();
    }



    @Override
    public final String getDatabase()
    {
        return getConfig().getPwd();
    }



    @Override
    public Connection openConnection() throws SQLException
    {
        // Subclasses that can connect override this; here the error recorded by the last failed
        // reset is thrown.
        throw getLastError();
    }



    protected void optimizeConnection(Connection transientConnection)
    {
        try
        {
            // Mark the connection read-only
            if (transientConnection != null)
            {
                transientConnection.setReadOnly(true);
            }
        }
        catch (SQLException e)
        {
            // A failure to switch to read-only is logged, and it is recorded on the database entry
            // only when isConfigured is true. The connection is neither closed nor withheld from
            // the caller.
            Logs.JDBC.error(String.format("Optimizing the database connection failed: %s", e));
            if (isConfigured())
            {
                getDatabaseEntry().createFailure("Failed optimizing the SQL connection", e);
            }
        }
    }
}
