package com.tormerel.functions.geoserver.extract;

/**
 * ExtractOptions.
 */
public interface ExtractOptions {
}
