package com.tormerel.functions.impl.geonis.nettrace;

import com.tormerel.functions.geoserver.agsrest.LayerSource;
import com.tormerel.functions.impl.version.VersionInfo;

/**
 * Layer source that also reports version information.
 */
public interface GeonisNetTraceProvider extends LayerSource {

    /**
     * The version of the net trace service; same as {@link #getProjectKey()}, a provider
     * implements one of the two.
     */
    public default VersionInfo getVersionInfo() {
        return getProjectKey();
    }

    /**
     * Same as {@link #getVersionInfo()}.
     */
    public default VersionInfo getProjectKey() {
        return getVersionInfo();
    }
}
