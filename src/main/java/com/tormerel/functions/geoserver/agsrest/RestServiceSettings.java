package com.tormerel.functions.geoserver.agsrest;

import com.tormerel.core.config.project.RESOURCE_BUNDLE;

/**
 * The settings of a REST service that its configuration entry gives: its display name, its key,
 * the content and tiling flags, and the metadata values.
 */
public interface RestServiceSettings {

    /**
     * The configured name of the service.
     */
    RESOURCE_BUNDLE getServiceNameBundle();

    /**
     * Whether the service key is the given name.
     */
    boolean matchesServiceKey(String name);

    /**
     * Whether the content of the service is checked.
     */
    boolean isCheckContent();

    /**
     * Whether blank tiles of the service are shown.
     */
    boolean isShowBlankTile();

    /**
     * Makes the service ignore its tiling scheme.
     */
    void disableTilingScheme();

    /**
     * The metadata short info of the service.
     */
    Object getShortInfoValue();

    /**
     * The metadata base URL of the service.
     */
    Object getBaseUrlValue();
}
