package com.tormerel.functions.geoserver.agsrest.domain.column;

/**
 * ColumnDomains.
 */
public interface ColumnDomains {
}
