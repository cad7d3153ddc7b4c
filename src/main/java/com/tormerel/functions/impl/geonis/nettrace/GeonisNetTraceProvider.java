package com.tormerel.functions.impl.geonis.nettrace;

import com.tormerel.core.config.ConfigParameterReferences;
import com.tormerel.functions.geoserver.agsrest.LayerSource;
import com.tormerel.functions.impl.nettrace.layers.FeatureReference;
import com.tormerel.functions.impl.nettrace.analysis.NetTraceSessionState;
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

    /**
     * Runs the net trace of the given session state on the service and gives the features found.
     */
    Iterable<FeatureReference> applyVersion(NetTraceSessionState trace);

    /**
     * The references to the project configurations that use this provider, as {@link #getConfig()}.
     */
    public default ConfigParameterReferences getEndpoint() {
        return getConfig();
    }
}
