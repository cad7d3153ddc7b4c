/*
 * Provider that opens a new DriverManager connection from its DBCONNECT_Config on each call and
 * marks it read-only.
 */
package com.tormerel.functions.impl.jdbc.connection;

import com.tormerel.core.config.project.DBCONNECT_Config;

import java.sql.Connection;
import java.sql.SQLException;

public class DirectDbProvider extends ConfigJdbcProvider
{



    public DirectDbProvider(final DBCONNECT_Config config)
    {
        super(config);
    }



    
    @Override
    public Connection openConnection() throws SQLException
    {
    	final Connection c = connectDirect();
        // A failed read-only switch is only logged, so the connection is still returned.
        optimizeConnection(c);
        return c;
    }

}
