package com.tormerel.functions.geoserver.print;

/**
 * A print layout template a print profile offers (page layout, map frames and text fields).
 */
public interface PrintTemplate extends PrintProfile, com.tormerel.functions.geoserver.export.PrintTemplate {

    /**
     * Whether the template is offered for printing search results.
     */
    boolean isUseForSearchResult();
}
