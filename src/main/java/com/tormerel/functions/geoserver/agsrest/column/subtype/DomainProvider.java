package com.tormerel.functions.geoserver.agsrest.column.subtype;

/**
 * DomainProvider.
 */
public interface DomainProvider {
}
