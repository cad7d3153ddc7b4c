/*
 * Lists the SOE-based functionalities a configured service can be registered for, each with a
 * fixed enabled flag. Providers are created only for enabled constants, so ONPREMISE_SERVICE, the
 * only disabled one, never gets a provider.
 */
package com.tormerel.functions.geoserver.agsrest.soe;

/**
 * WebOffice Server Object Extension (SOE) based functionality
 */
public enum Functionality {
    GLOBAL(true),
    REPROJECT_WMTS(true),
    REPROJECT_OSM(true),
    REPROJECT_BING(true),
    REPROJECT_FEATURE_SERVICE(true),
    REPROJECT_HOSTED_SERVICE(true),
    TOOL_UPLOAD_GEODATA(true),
    TOOL_GEOPROCESSING(true),
    TOOL_EDIT(true),

    TOOL_PRINT(true),
    TOOL_EPAPER(true),
    TOOL_EXTRACT(true),
    TOOL_MAP_EXPORT(true),

    ONPREMISE_SERVICE(false)

    ;

    private final boolean enabled;

    Functionality(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
