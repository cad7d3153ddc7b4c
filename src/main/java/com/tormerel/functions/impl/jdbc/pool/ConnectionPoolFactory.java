/*
 * Creates the connection pool for a DBCONNECT_Config.
 */
package com.tormerel.functions.impl.jdbc.pool;

import com.tormerel.core.config.project.DBCONNECT_Config;
import com.tormerel.functions.impl.jdbc.oracle.UcpConnectionPool;

/**
 * Factory for JDBC connection pool implementations
 */
public class ConnectionPoolFactory
{
    public static final int DEFAULT_POOL_TYPE = 1;



    private ConnectionPoolFactory()
    {
    }



    /**
     * Each call builds a new UcpConnectionPool whatever the configuration holds; PooledDbProvider
     * keeps the one it receives.
     */
    public static ConnectionPool createPool(final DBCONNECT_Config dbConnectConfig)
    {
        // Default pool implementation
        return new UcpConnectionPool(dbConnectConfig);
		
    }


    
}
