package com.tormerel.core.catalog;

/**
 * An item of the catalog that a resource repository holds and loads.
 */
public interface Resource {
}
