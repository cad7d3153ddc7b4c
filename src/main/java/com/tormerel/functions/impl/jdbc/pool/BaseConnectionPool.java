package com.tormerel.functions.impl.jdbc.pool;

import com.tormerel.core.config.project.DBCONNECT_Config;

/**
 * Abstract base class for the JDBC connection pool implementation
 */
public abstract class BaseConnectionPool implements ConnectionPool
{


    private DBCONNECT_Config config;


    public BaseConnectionPool()
    {
        super();
    }

    

    @Override
    public int getMaxSize()
    {
        // Throws a NullPointerException, because config is never assigned in this class.
        return config.getConnpool_Max_Size().intValue();
    }

}
