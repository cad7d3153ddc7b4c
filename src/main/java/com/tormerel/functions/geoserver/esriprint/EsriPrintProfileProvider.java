package com.tormerel.functions.geoserver.esriprint;

/**
 * EsriPrintProfileProvider.
 */
public interface EsriPrintProfileProvider<T> {
}
