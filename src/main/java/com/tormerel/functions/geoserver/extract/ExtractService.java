package com.tormerel.functions.geoserver.extract;

/**
 * ExtractService.
 */
public interface ExtractService {

    Object getConfig();
    Object getVersion();
    Object getSections();
}
