package com.tormerel.functions.geoserver.esriprint;

/**
 * EsriPrintService.
 */
public interface EsriPrintService {

    Object getSections();
    Object getVersion();
    Object getConfig();
    Object getService();
    Object getServiceInfo();
}
