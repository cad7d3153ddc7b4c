/*
 * Holds connection providers in a map keyed by strings and returns them by key or by
 * configuration. register builds its key from name, host and database through ProviderKey, while
 * lookups by configuration and getKey use ConnectionKeys.buildKey. getKey can store a null value
 * to reserve a key, so the methods that walk the values filter nulls. closeAll closes each
 * provider and then empties the map.
 */
package com.tormerel.core.data.connection;

import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.jdbc.connection.ConnectionKeys;

import java.sql.Driver;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.log4j.Level;

public class ConnectionProviderRegistry
{

    /**
     * Values may be null for keys reserved by getKey but not yet registered.
     */
    private Map<String, ConnectionProvider> providers = new HashMap<>();

    public ConnectionProvider getProvider( final String key )
    {
        return providers.get( key );
    }

    public <T extends ConfigParameter> ConnectionProvider getProvider( final T config )
    {
        return getProvider( ConnectionKeys.buildKey( config ) );
    }

    public List<ConnectionProvider> getAllProviders()
    {

        // Reserved keys have null values and are dropped; sorting works on the new list and leaves
        // the map unchanged.
        final List<ConnectionProvider> serverList = providers.values().stream().filter( Objects::nonNull ).collect( Collectors.toList() );
        Collections.sort( serverList, new ConnectionProviderComparator() );
        return serverList;
    }

    public synchronized void register( final ConnectionProvider provider )
    {
        // A second provider with the same name, host and database replaces the first under the
        // same key.
        final String key = new ProviderKey( provider.getName(), provider.getHost(), provider.getDatabase() ).toKey();
        providers.put( key, provider );
    }

    public synchronized String getKey( final ConfigParameter config )
    {
        final String key = ConnectionKeys.buildKey( config );
        if ( providers.containsKey( key ) )
        {
            // The loop returns the String instance stored in the map that equals the freshly built
            // key.
            for ( final String hostName : providers.keySet() )
            {
                if ( key.equals( hostName ) )
                {
                    return hostName;
                }
            }
        }
        else
        {
            // reserve the key in the registry
            providers.put( key, null );
        }
        // A reserved key is returned as well; getProvider on it yields null until a provider is
        // stored under the same string.
        return key;
    }

    public synchronized void closeAll()
    {
        for ( final String key : providers.keySet() )
        {
            try
            {
                final ConnectionProvider provider = getProvider( key );
                if ( provider != null )
                {
                    provider.closeConnections();
                }
            }
            catch ( final Exception ex )
            {
                // A failure while closing one provider is only logged at warning level and does
                // not stop the loop, so the remaining providers are still closed before the map is
                // cleared.
                if ( Logs.JDBC.isEnabledFor( Level.WARN ) )
                {
                    ThrowableUtil.logWarn( Logs.JDBC, "Failed to close a connection provider", ex );
                }
            }
        }
        providers.clear();
    }

    public Driver getDriver( final String url )
    {
        // Returns the driver of the first non-null provider whose accepts returns true; if several
        // accept, HashMap iteration order decides which one wins.
        return providers.values().stream().filter( Objects::nonNull ).filter( p -> p.accepts( url ) ).map( ConnectionProvider::getDriver )
                .findFirst().orElseGet( () -> null );
    }

    @Override
    public String toString()
    {
        final ToStringBuilder builder = new ToStringBuilder( this, ToStringStyle.SHORT_PREFIX_STYLE );
        builder.append( providers );
        return builder.toString();
    }
}
