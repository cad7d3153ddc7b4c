package com.tormerel.functions.geoserver.esriprint;

/**
 * EsriPrintVersion.
 */
public interface EsriPrintVersion {
}
