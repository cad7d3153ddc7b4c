/*
 * Builds the registry key string for a provider by joining host, database and name with a
 * double-at delimiter.
 */
package com.tormerel.core.data.connection;

import org.apache.commons.lang3.StringUtils;

public class ProviderKey
{
    private static final String DELIMITER = "@@";
    private final String host;
    private final String database;
    private final String name;

    public ProviderKey( final String name, final String host, final String database )
    {
        this.name = name;
        // A null host becomes empty and surrounding whitespace is trimmed; database and name are
        // kept as given.
        this.host = StringUtils.trimToEmpty( host );
        this.database = database;
    }

    public String toKey()
    {
        final StringBuilder sb = new StringBuilder( host );
        sb.append( DELIMITER );
        sb.append( database );
        sb.append( DELIMITER );
        // Example: name "pg", host " db1 ", database "sales" gives "db1@@sales@@pg"; a null
        // database appends the text "null".
        sb.append( name );
        return sb.toString();
    }

	/** Same as {@link #toKey()}. */
	public String build() {
		return toKey();
	}
}
