/*
 * Provider for a Dbconnect configuration that reads URL, user name and password straight from it
 * and opens each connection directly through DriverManager, with no pool and no read-only step.
 */
package com.tormerel.functions.impl.jdbc.connection;

import com.tormerel.core.config.appli.Dbconnect;

import java.sql.Connection;
import java.sql.SQLException;

import org.apache.commons.lang3.StringUtils;

public class DbconnectProvider extends AbstractJdbcProvider<Dbconnect>
{



    protected DbconnectProvider(Dbconnect dbconnect)
    {
        super(dbconnect);
    }

    @Override
    public final String getUrl()
    {
        return WebrootPaths.resolveWebroot(StringUtils.trim(getConfig().getUrl()));
    }



    @Override
    public String getHost()
    {
        return this.getConfig().getUsrname();
    }



    @Override
    public String getDatabase()
    {
        return this.getConfig().getPwd();
    }



    @Override
    public Connection openConnection() throws SQLException
    {
        // The connection is not marked read-only, unlike those from DirectDbProvider and
        // PooledDbProvider.
        return connectDirect();
    }

}
