package com.tormerel.functions.geoserver;

import com.tormerel.core.data.query.sql.SqlDialect;
import com.tormerel.core.util.IObjectCopy;

/**
 * Interface for a queryable data source.
 */
public interface QueryableSource extends IObjectCopy, Toggleable {
    /**
     * @return the name used as identifier
     */
    String getName();

    /**
     * Formats a string according to the given dialect for use in a SQL query.
     *
     * @param format the query dialect
     * @return a string conforming to the dialect
     */
    String formatQuery(SqlDialect format);

    /**
     * The filter expression of the source, as {@link #getName()}; empty when nothing is filtered.
     */
    default String getExpression() {
        return getName();
    }

    /**
     * Whether the source marks its layer to be drawn anew (its expression changed since it was last
     * applied), as {@link #isEnabled()}.
     */
    default boolean isBasemap() {
        return isEnabled();
    }
}
