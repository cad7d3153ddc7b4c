/*
 * Supplies database connections from a connection pool that is built from the provider's config
 * the first time it is needed. getPool creates and caches the pool. If creation fails, it logs the
 * failure and keeps it as the last error, leaving the pool null so that a later call tries again.
 * openConnection goes through getPool and throws that stored error when no pool exists.
 * closeConnections closes the pool and clears it, so the next use builds a fresh one.
 */
package com.tormerel.functions.impl.jdbc.connection;

import com.tormerel.core.config.project.DBCONNECT_Config;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.impl.jdbc.pool.ConnectionPool;
import com.tormerel.functions.impl.jdbc.pool.ConnectionPoolFactory;

import java.sql.Connection;
import java.sql.SQLException;

public class PooledDbProvider extends ConfigJdbcProvider
{


    /**
     * Null until getPool succeeds, and null again after closeConnections.
     */
    private ConnectionPool    pool;
    /**
     * Holds the most recent pool creation failure; a later successful creation does not clear it.
     */
    private UncheckedException poolError;



    public PooledDbProvider(final DBCONNECT_Config config)
    {
        super(config);
    }

@Override
public boolean isShared() 
{
    return true;
}



    @Override
    public String getUser()
    {
        final String passWord = super.getUser();
        final ConnectionPool props = getPool();
        
            if (props != null)
            {
                // Example: base user "app" and pool name "P1" give "app, Pool P1"; with no base
                // user only the pool name is returned.
                return (passWord != null ? passWord + ", Pool " : "") + props.getName();
            }
            else if (passWord == null)
            {
                return JdbcDiagnostics.describe(props);
            }

        return passWord;
    }



    public ConnectionPool getPool()
    {
        if (this.pool == null)
        {
            try
            {
                this.pool =     ConnectionPoolFactory.createPool(this.getConfig());

            }
            catch (final UncheckedException e)
            {
                e.log();
                this.poolError = e;
            }
        }

        return this.pool;
    }



    @Override
    public UncheckedException getLastError()
    {
        return this.poolError;
    }



    public String getPoolDescription()
    {
    	String connectionProperties = null;

        // Reads the field directly, so this returns null rather than creating a pool when none
        // exists yet.
        if (this.pool != null)
        {
        	connectionProperties = this.pool.getDescription();
        }
        return connectionProperties;
    }



    @Override
    public void closeConnections()
    {
        if (this.pool == null)
        {
            return;
        }
        this.pool.close();
        // Dropping the reference makes the next getPool call build a new pool.
        this.pool = null;
    }



    @Override
    public Connection openConnection() throws SQLException
    {
        final ConnectionPool myPool = getPool();
        if (myPool == null)
        {
            throw getLastError();
        }
        final Connection c = myPool.connect(this.getHost(), this.getDatabase());
        // Applies the tuning to every connection handed out, including reused pooled ones.
        optimizeConnection(c);
        return c;
    }



    @Override
    public String getIdentifier()
    {
        return "Connection Pool to " + this.getUrl();
    }

    
	@Override
	public String toString()
	{
		return "Connection Pool to " + this.getUrl();
	}
	

    /**
     * The description of the connection pool; same as {@link #getPoolDescription()}.
     */
    public String buildConnectionProperties()
    {
        return getPoolDescription();
    }
}
