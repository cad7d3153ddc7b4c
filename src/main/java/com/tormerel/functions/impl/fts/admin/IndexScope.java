package com.tormerel.functions.impl.fts.admin;

/**
 * The scope of index suggestions and searches.
 */
public enum IndexScope {
    /**
     * Where searches and suggestions look.
     */
    GLOBAL,
    THEMATIC,
    THEMATIC_GROUP,
    /**
     * Placeholder scope that does not refer to an actual index.
     */
    FAKE
}
