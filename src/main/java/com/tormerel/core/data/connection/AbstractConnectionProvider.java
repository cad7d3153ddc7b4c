/*
 * Base for connection providers that keeps one configuration object and a set of configuration
 * references, and gives each provider an identity built from its name, host and database. The
 * constructor stores the configuration and registers it in the references through applySettings,
 * and getSettings exposes those references afterwards. hashCode and equals are final and use the
 * same three values, so two providers of the same class with equal name, host and database act as
 * the same key in maps and sets.
 */
package com.tormerel.core.data.connection;

import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.ConfigParameterReferences;
import com.tormerel.core.util.UncheckedException;

public abstract class AbstractConnectionProvider<T extends ConfigParameter> implements ConnectionProvider
{
    private final T config;
    private final ConfigParameterReferences settings;

    protected AbstractConnectionProvider( final T config )
    {
        this.config = config;
        // The references must exist before applySettings runs, because that call adds to
        // getSettings().
        this.settings = new ConfigParameterReferences();
        applySettings( this.config );
    }

    @Override
    public final T getConfig()
    {
        return config;
    }

    @Override
    public String getDisplayName()
    {
        return getName();
    }

    @Override
    public UncheckedException check()
    {
        // Returns null once config.check() returns; anything that call throws reaches the caller
        // unchanged.
        config.check();
        return null;
    }

    @Override
    public ConfigParameterReferences getSettings()
    {
        return settings;
    }

    @Override
    public void applySettings( final ConfigParameter config )
    {
        getSettings().addReference( config );
    }

    @Override
    public final int hashCode()
    {
        // getName() must not be null here or in equals; host and database may be null, and each
        // null adds 0 to the hash.
        final int prime = 31;
        int result = 1;
        result = prime * result + getName().hashCode();
        result = prime * result + ( getHost() == null ? 0 : getHost().hashCode() );
        result = prime * result + ( getDatabase() == null ? 0 : getDatabase().hashCode() );
        return result;
    }

    @Override
    public final boolean equals( final Object obj )
    {
        if ( this == obj )
        {
            return true;
        }
        // Requires the exact same runtime class, so instances of two different subclasses are
        // never equal, even with matching name, host and database.
        if ( obj == null || getClass() != obj.getClass() )
        {
            return false;
        }
        return matchesProvider( obj );
    }

    private boolean matchesProvider( final Object obj )
    {
        final AbstractConnectionProvider<?> other = (AbstractConnectionProvider<?>)obj;
        if ( !getName().equals( other.getName() ) )
        {
            return false;
        }
        return matchesUrl( other );
    }

    /**
     * Null host equals only null host; when both hosts are null the database is still compared.
     */
    private boolean matchesUrl( final AbstractConnectionProvider<?> server )
    {
        final String host = server.getHost();
        if ( host == null )
        {
            return getHost() == null && matchesUser( server );
        }
        if ( !host.equals( getHost() ) )
        {
            return false;
        }
        return matchesUser( server );
    }

    private boolean matchesUser( final AbstractConnectionProvider<?> server )
    {
        final String db = server.getDatabase();
        if ( db == null )
        {
            return getDatabase() == null;
        }
        return db.equals( getDatabase() );
    }
}
