package com.tormerel.functions.geoserver.epaper;

/**
 * EpaperService.
 */
public interface EpaperService {

    Object getVersion();
    Object getSections();
    Object getConfig();
}
