package com.tormerel.functions.geoserver.agsrest.column.provider;

/**
 * DomainSetBuilder.
 */
public interface DomainSetBuilder {

    /**
     * Whether a domain set belongs to a field type or to a subtype.
     */
    enum Kind {
        SUBTYPE,
        TYPE
    }
}
