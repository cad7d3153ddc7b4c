/*
 * Holds the connection configuration for pool implementations and reads the maximum pool size from
 * it.
 */
package com.tormerel.functions.impl.jdbc.pool;

import com.tormerel.core.config.project.DBCONNECT_Config;

/**
 * Abstract base class for the JDBC connection pool implementation
 */
public abstract class BaseConnectionPool implements ConnectionPool
{


    private DBCONNECT_Config config;


    public BaseConnectionPool(final DBCONNECT_Config config)
    {
        super();
        this.config = config;
    }

    

    @Override
    public int getMaxSize()
    {
        // Unboxing throws NullPointerException when the configured maximum is null.
        return config.getConnpool_Max_Size().intValue();
    }

}
