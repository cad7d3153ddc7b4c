package com.tormerel.functions.impl.fts;

/**
 * Defines the scope for the loaded FTS search services.
 */
public enum SearchScope {
    /**
     * Include only global services
     */
    GLOBAL, 
    
    /**
     * Include only services for the current thematic
     */
    THEMATIC, 
    
    /**
     * Include both global and thematic services.
     */
    ANY
}
