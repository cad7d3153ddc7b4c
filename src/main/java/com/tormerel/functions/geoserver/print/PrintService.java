package com.tormerel.functions.geoserver.print;

/**
 * PrintService.
 */
public interface PrintService {

    Object getVersion();
    Object getToolConfig();
    Object getSections();
}
