package com.tormerel.functions.impl.geonis.nettrace;

import com.tormerel.functions.geoserver.agsrest.LayerSource;
import com.tormerel.functions.impl.version.VersionInfo;

/**
 * Layer source that also reports version information.
 */
public interface GeonisNetTraceProvider extends LayerSource {

    public VersionInfo getVersionInfo();
}
