package com.tormerel.functions.geoserver.extract;

/**
 * ExtractOptions.
 */
public interface ExtractOptions extends com.tormerel.functions.geoserver.export.PrintElement {
}
