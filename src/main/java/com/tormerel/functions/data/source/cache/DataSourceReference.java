package com.tormerel.functions.data.source.cache;

import com.tormerel.core.holder.ResourceReferenceImpl;

/**
 * Resource reference to a {@link JdbcTable}.
 */
public class DataSourceReference extends ResourceReferenceImpl<JdbcTable> {

    private static final long serialVersionUID = -1443110980704483157L;

    /**
     * Constructs a new DataSourceReference with a specific {@code key}.
     *
     * @param key
     * the key that this reference is used for.
     */
    public DataSourceReference(Object key) {
	// Binds the key to the JdbcTable type, so the reference only resolves to that resource class.
	super(key, JdbcTable.class);
    }

}
