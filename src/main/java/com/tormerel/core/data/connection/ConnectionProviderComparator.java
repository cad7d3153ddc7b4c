/*
 * Orders connection providers first by name, then by host, then by database. Null providers and
 * null hosts sort first. compare casts both arguments to ConnectionProvider and hands them to
 * compareProviders.
 */
package com.tormerel.core.data.connection;

import java.util.Comparator;

class ConnectionProviderComparator implements Comparator
{
    public int compareProviders( final ConnectionProvider provider1, final ConnectionProvider provider2 )
    {
        if ( provider1 == provider2 )
        {
            return 0;
        }
        if ( provider2 == null )
        {
            return 1;
        }
        if ( provider1 == null )
        {
            return -1;
        }

        // Names are assumed non-null and compared with case-sensitive String ordering.
        int result = provider1.getName().compareTo( provider2.getName() );
        if ( result != 0 )
        {
            return result;
        }

        result = compareUrls( provider1, provider2 );
        return result;
    }

    private static int compareUrls( final ConnectionProvider provider1, final ConnectionProvider provider2 )
    {
        final String url1 = provider1.getHost();
        final String url2 = provider2.getHost();
        if ( url1 == null )
        {
            if ( url2 == null )
            {
                return 0;
            }
            return -1;
        }
        if ( url2 == null )
        {
            return 1;
        }
        int result = url1.compareTo( url2 );
        if ( result == 0 )
        {
            // On equal hosts the tie is broken by the databases' hash codes, which gives a stable
            // but not alphabetical order; if either database is null the result stays 0.
            if ( provider1.getDatabase() != null && provider2.getDatabase() != null )
            {
                result = Integer.compare( provider1.getDatabase().hashCode(), provider2.getDatabase().hashCode() );
            }
        }
        return result;
    }

    @Override
    public int compare( final Object arg0, final Object arg1 )
    {
        return compareProviders( (ConnectionProvider)arg0, (ConnectionProvider)arg1 );
    }
}
