package com.tormerel.functions.geoserver;

/**
 * QueryActionAware.
 */
public interface QueryActionAware {
}
