/*
 * Holds the typed project configuration behind a table parameter and supplies the default query
 * check. A table counts as queryable when it has a QUERY section that either enables the query
 * builder or defines query results.
 */
package com.tormerel.core.config.project.table;

import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.config.project.QUERY_Config;

import org.apache.commons.lang3.Validate;

public abstract class ATableConfigParameter<T extends ProjectConfigParameter> implements ITableConfigParameter {

    private final T config;

    ATableConfigParameter(final T config) {
        // Validate.notNull throws NullPointerException for a null config, so getConfig never
        // returns null.
        Validate.notNull(config);
        this.config = config;
    }

    @Override
    public T getConfig() {
        return config;
    }

    @Override
    public boolean canQuery() {

        final QUERY_Config query = getQuery();
        if (query == null) {
            return false;
        }

        return query.isQuerybuilder() || query.getQUERYRESULTS() != null;
    }

}
