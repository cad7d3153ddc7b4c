/*
 * Lists the WFS versions, each pairing a version number with the WfsCapabilitiesParser subclass
 * returned by getRequestClass. getServiceConfig reports ServiceType.WFS for every constant.
 */
package com.tormerel.functions.geoserver.wfs.request;

import com.tormerel.functions.geoserver.ogc.ServiceType;
import com.tormerel.functions.geoserver.ogc.capabilities.OgcService;
import com.tormerel.functions.geoserver.wfs.WfsCapabilitiesParser;
import com.tormerel.functions.geoserver.wfs.v110.Wfs110Server;
import com.tormerel.functions.geoserver.wfs.server.WfsServer;
import com.tormerel.util.version.VersionNumberMisc;

public enum WfsVersion implements OgcService<WfsVersion> {
    /**
     * Declaration order puts 2.0.0 first, so values() yields 2.0.0 before 1.1.0 and ordinal()
     * follows that order.
     */
    WFS_2_0_0(new VersionNumberMisc(new long[]{2, 0, 0}), WfsServer.class), WFS_1_1_0(new VersionNumberMisc(new long[]{1, 1, 0}), Wfs110Server.class);

    private final VersionNumberMisc version;
    /**
     * Returned by getRequestClass. It is fixed per constant: WfsServer for 2.0.0 and Wfs110Server
     * for 1.1.0.
     */
    private final Class<? extends WfsCapabilitiesParser> contextClass;

    WfsVersion(VersionNumberMisc version, Class<? extends WfsCapabilitiesParser> contextClass) {
        this.version = version;
        this.contextClass = contextClass;
    }

    @Override
    public Class<? extends WfsCapabilitiesParser> getRequestClass() {
        return contextClass;
    }

    @Override
    public VersionNumberMisc getVersion() {
        return version;
    }

    @Override
    public ServiceType getServiceConfig() {
        return ServiceType.WFS;
    }
}
