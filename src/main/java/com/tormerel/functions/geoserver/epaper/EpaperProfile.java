package com.tormerel.functions.geoserver.epaper;

/**
 * EpaperProfile.
 */
public interface EpaperProfile {

    String getIdentifier();
    boolean supports(String string);
    Object getOptions();
    Object findOption(String string);
}
