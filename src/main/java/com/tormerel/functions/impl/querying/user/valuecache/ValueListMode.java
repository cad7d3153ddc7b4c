package com.tormerel.functions.impl.querying.user.valuecache;

/**
 *
 * Defines the cache retrieval strategy for value lists associated with search fields.
 * <ul>
 *     <li>{@link #BIG_LIST} – Used for big value lists.</li>
 *     <li>{@link #NORMAL_LIST} – Used for standard value lists.</li>
 * </ul>
 *
 * <p>Each mode maps to a separate cache instance.</p>
 */
public enum ValueListMode {
    /** Cache mode for big value lists. */
    BIG_LIST,

    /** Cache mode for standard search field value lists. */
    NORMAL_LIST
}
